/*
 * Shows an image in a view from either a drawable resource or a URL, using a vector-aware loader
 * for SVG addresses and Glide for the rest, and renders a drawable resource into a bitmap.
 */
package com.bralato.social.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou

import de.hdodenhof.circleimageview.CircleImageView

object UiHelper {

    fun bindImage(context: Context, avatar: CircleImageView, res: Int?, url: String?) {
        // A resource id wins over the URL; if the drawable cannot be found the method returns with
        // the view unchanged and the URL is not tried.
        if (res != null) {
            val drawable = AppCompatResources.getDrawable(context, res) ?: return
            avatar.setImageDrawable(drawable)
        } else {
            // Any URL containing ".svg" anywhere, not only at its end, goes to GlideToVectorYou;
            // when both arguments are null nothing is loaded.
            if (url != null && url.contains(".svg")) {
                GlideToVectorYou.init()
                        .with(context)
                        .load(Uri.parse(url), avatar)
            } else if (url != null) {
                Glide.with(context)
                        .load(Uri.parse(url))
                        .into(avatar)
            }
        }
    }

    /**
     * Same rules as the CircleImageView overload, for a plain ImageView.
     */
    fun bindImage(context: Context, avatar: ImageView, res: Int?, url: String?) {
        if (res != null) {
            val drawable = AppCompatResources.getDrawable(context, res) ?: return
            avatar.setImageDrawable(drawable)
        } else {
            if (url != null && url.contains(".svg")) {
                GlideToVectorYou.init()
                        .with(context)
                        .load(Uri.parse(url), avatar)
            } else if (url != null) {
                Glide.with(context)
                        .load(Uri.parse(url))
                        .into(avatar)
            }
        }

    }

    fun getBitmap(context: Context, res: Int): Bitmap? {
        val drawable: Drawable = ContextCompat.getDrawable(context, res) ?: return null
        // The bitmap takes the drawable's intrinsic size, so a drawable reporting a width or
        // height of zero or less, such as -1, makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
