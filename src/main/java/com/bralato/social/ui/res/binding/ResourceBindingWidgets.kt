/*
 * Data binding adapters that turn layout attributes into view updates: Glide or direct image
 * loading, dynamic backgrounds, active and inactive button styling, text input helper state and
 * image tint. @JvmStatic lets generated binding code call them as static methods. The extension
 * functions treat the receiver as the bound view. Nullable inputs are checked first, and a null
 * leaves the view unchanged.
 */
package com.bralato.social.ui.res.binding

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.bralato.social.R
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.makeramen.roundedimageview.RoundedImageView

import kotlin.jvm.JvmStatic

object ResourceBindingWidgets: AnkoLogger {

    /**
     * Two overloads share this attribute. Data binding picks the most specific view type, so
     * RoundedImageView uses this one and other ImageViews use the overload below. A null url keeps
     * the current image.
     */
    @BindingAdapter("app:bindGlideUrl")
    @JvmStatic
    fun setBindGlideUrl(view: RoundedImageView, url: String?) {
        if (null != url) {
            Glide.with(view.context)
                .load(url)
                 .into(view)
        }
    }

    /**
     * Treats src as a resource id but loads it through Glide rather than directly.
     */
    @BindingAdapter("app:bindGlideSrc")
    @JvmStatic
    fun setBindGlideSrc(view: ImageView, src: Int?) {
        if (null != src) {
            Glide.with(view.context)
                .load(src)
                .into(view)
        }
    }




    @BindingAdapter("app:bindGlideUrl")
    @JvmStatic
    fun setBindGlideUrl(view: ImageView, url: String?) {
        if (null != url) {
            Glide.with(view.context)
                .load(url)
                .into(view)
        }
    }

    /**
     * Sets the resource synchronously on the view, with no Glide request.
     */
    @BindingAdapter("app:bindSrc")
    @JvmStatic
    fun setBindSrc(view: ImageView, src: Int?) {
        if (null != src) {
            view.setImageResource(src)
        }
    }

    /**
     * src is non-null, so the bound expression must always give a resource id.
     */
    @BindingAdapter("app:backgroundDynamic")
    @JvmStatic
    fun setBackgroundDynamic(view: View, src: Int) {
        view.setBackgroundResource(src)
    }

    /**
     * Both branches set tint, text colour, elevation, stroke width and stroke colour. A switch
     * between states therefore leaves no styling from the other state: true gives a filled primary
     * button raised by offset_2, false gives a transparent outlined button at offset_0.
     */
    @BindingAdapter("app:bindActivated")
    @JvmStatic
    fun MaterialButton.setBindActivated(activated: Boolean) {
        if(activated){
            this.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorPrimary))
            this.setTextColor(ContextCompat.getColorStateList(context, R.color.md_white_1000))
            this.elevation = this.resources.getDimension(R.dimen.offset_2)
            this.strokeWidth = 0
            this.strokeColor = ContextCompat.getColorStateList(context, R.color.transparent)
        } else{
            // getDimension returns pixels as a float, and toInt truncates it for strokeWidth.
            this.strokeWidth = this.resources.getDimension(R.dimen.offset_1).toInt()
            this.strokeColor = ContextCompat.getColorStateList(context, R.color.material_on_surface_disabled)
            this.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.transparent))
            this.setTextColor(ContextCompat.getColorStateList(context, R.color.material_on_surface_emphasis_medium))
            this.elevation = this.resources.getDimension(R.dimen.offset_0)
        }


    
    }




    /**
     * With requireAll false, the adapter runs when either attribute is bound, and an unbound one
     * arrives as null.
     */
    @BindingAdapter(
        value = ["app:bindErrorText", "app:bindSuccessText"],
        requireAll = false
    )
    @JvmStatic
    fun TextInputLayout.setBindHelper(errorText:String?, successText:String?) {
        // The error text wins. If both texts are non-empty, the error is shown and the success
        // text is ignored.
        if(null != errorText &&  errorText.toString().length > 0){
            this.setError(errorText)
        } else if(null !=  successText && successText.toString().length >0){
            this.setEndIconVisible(true)
        }  else {
            ResourceBindingWidgets.info { "setBindHelper 3: $errorText" }
            this.setError(null)
            this.setEndIconVisible(false)
        }
    }




    @BindingAdapter("app:tint")
    @JvmStatic
    fun ImageView.setImageTint(color: Int) {
        // The colour int goes straight to setColorFilter, which tints using SRC_ATOP blending.
        setColorFilter(color)
    }
}
