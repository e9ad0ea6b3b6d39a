// Stand-in for GlideToVectorYou (com.github.twocoffeesoneteam.glidetovectoryou): shows an SVG
// in an ImageView. Glide fetches the file (network, content or file Uri, with its caches), and
// AndroidSVG (com.caverock:androidsvg) turns it into a picture drawn by the view.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GlideToVectorYou {

    private static final String TAG = "GlideToVectorYou";

    private Context mContext;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Context context) {
        mContext = context;
        return this;
    }

    /** Loads in the background; on failure the view keeps its image and the error is logged. */
    public void load(Uri uri, ImageView imageView) {
        Glide.with(mContext).asFile().load(uri).into(new CustomViewTarget<ImageView, File>(imageView) {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                try (InputStream in = new FileInputStream(resource)) {
                    SVG svg = SVG.getFromInputStream(in);
                    // Pictures are not drawn by hardware-accelerated canvases before API 28.
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    view.setImageDrawable(new PictureDrawable(svg.renderToPicture()));
                } catch (IOException | SVGParseException e) {
                    Log.w(TAG, "Could not read the SVG at " + uri, e);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Log.w(TAG, "Could not load " + uri);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
