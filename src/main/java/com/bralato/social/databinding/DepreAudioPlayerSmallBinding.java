/*
 * Holds references to the views of the depre_audio_player_small layout: a LinearLayout root with a
 * FrameLayout, an ImageView, a plain View and a Slider beneath it. Inflation produces the root and
 * hands it to bind. bind finds the four children by ID and builds the binding only when none is
 * missing; otherwise it throws with the missing view's resource name.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.slider.Slider;

public final class DepreAudioPlayerSmallBinding implements ViewBinding {

    /**
     * Identical to audioPlayerSmall; both are the root passed to bind.
     */
    private final LinearLayout rootView;

    public final LinearLayout audioPlayerSmall;

    public final FrameLayout audioPlayerSmallBtn;

    public final ImageView audioPlayerSmallIcon;

    public final View audioPlayerSmallRing;

    public final Slider audioPlayerSmallSeekbar;

    private DepreAudioPlayerSmallBinding(LinearLayout rootView, LinearLayout audioPlayerSmall, FrameLayout audioPlayerSmallBtn, ImageView audioPlayerSmallIcon, View audioPlayerSmallRing, Slider audioPlayerSmallSeekbar) {
        this.rootView = rootView;
        this.audioPlayerSmall = audioPlayerSmall;
        this.audioPlayerSmallBtn = audioPlayerSmallBtn;
        this.audioPlayerSmallIcon = audioPlayerSmallIcon;
        this.audioPlayerSmallRing = audioPlayerSmallRing;
        this.audioPlayerSmallSeekbar = audioPlayerSmallSeekbar;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull DepreAudioPlayerSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent cannot be null, because the inflated root is added through
     * parent.addView. With false, parent only supplies layout params.
     */
    public static @NonNull DepreAudioPlayerSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.depre_audio_player_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a LinearLayout root. id tracks the lookup in progress, so a null result exits the
     * block with that ID. If the icon is absent, the button lookup succeeds, id is left at the
     * icon ID, and the ring and seekbar are not searched.
     */
    public static @NonNull DepreAudioPlayerSmallBinding bind(@NonNull View rootView) {
        LinearLayout audioPlayerSmall = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.audio_player_small_btn;
            FrameLayout audioPlayerSmallBtn = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayerSmallBtn == null) {
                break missingId;
            }

            id = R.id.audio_player_small_icon;
            ImageView audioPlayerSmallIcon = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayerSmallIcon == null) {
                break missingId;
            }

            id = R.id.audio_player_small_ring;
            View audioPlayerSmallRing = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayerSmallRing == null) {
                break missingId;
            }

            id = R.id.audio_player_small_seekbar;
            Slider audioPlayerSmallSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayerSmallSeekbar == null) {
                break missingId;
            }

            return new DepreAudioPlayerSmallBinding((LinearLayout) rootView, audioPlayerSmall, audioPlayerSmallBtn,
                    audioPlayerSmallIcon, audioPlayerSmallRing, audioPlayerSmallSeekbar);
        }
        // Only a break reaches here; the message carries the resource name of the view that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
