/*
 * Collects the views of the depre_audio_uploader layout, rooted at a FrameLayout: a
 * FillProgressLayout, two FrameLayouts, an ImageView, a LinearLayout, a TextView, a plain View and
 * a WidgetRecordRipple. Callers get an instance from inflate, which creates the tree and delegates
 * to bind, or from bind on an existing tree. bind checks the eight children in a fixed order. It
 * returns a binding only when every one is found and otherwise throws with the missing view's
 * resource name.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.bralato.social.widgets.WidgetRecordRipple;
import com.devzone.fillprogresslayout.FillProgressLayout;

public final class DepreAudioUploaderBinding implements ViewBinding {

    /**
     * Same reference as audioUploader, since both come from the single cast root.
     */
    private final FrameLayout rootView;

    public final FrameLayout audioUploader;

    public final FillProgressLayout audioUploaderProgress;

    public final FrameLayout audioUploaderRecordBtn;

    public final ImageView audioUploaderRecordIcon;

    public final LinearLayout audioUploaderRecordLl;

    public final TextView audioUploaderRecordMessage;

    public final View audioUploaderRecordRing;

    public final WidgetRecordRipple audioUploaderRecordRipple;

    public final FrameLayout audioUploaderSendBtn;

    /**
     * Arguments are matched by position. audioUploaderRecordBtn and audioUploaderSendBtn are both
     * FrameLayout, so exchanging them in bind's call would compile yet bind each field to the
     * other view.
     */
    private DepreAudioUploaderBinding(FrameLayout rootView, FrameLayout audioUploader,
                                      FillProgressLayout audioUploaderProgress,
                                      FrameLayout audioUploaderRecordBtn, ImageView audioUploaderRecordIcon,
                                      LinearLayout audioUploaderRecordLl, TextView audioUploaderRecordMessage,
                                      View audioUploaderRecordRing, WidgetRecordRipple audioUploaderRecordRipple,
                                      FrameLayout audioUploaderSendBtn) {
        this.rootView = rootView;
        this.audioUploader = audioUploader;
        this.audioUploaderProgress = audioUploaderProgress;
        this.audioUploaderRecordBtn = audioUploaderRecordBtn;
        this.audioUploaderRecordIcon = audioUploaderRecordIcon;
        this.audioUploaderRecordLl = audioUploaderRecordLl;
        this.audioUploaderRecordMessage = audioUploaderRecordMessage;
        this.audioUploaderRecordRing = audioUploaderRecordRing;
        this.audioUploaderRecordRipple = audioUploaderRecordRipple;
        this.audioUploaderSendBtn = audioUploaderSendBtn;
    }

    /**
     * Returns the FrameLayout root, the view to place in a container.
     */
    @Override
    public @NonNull FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root detached and without layout params from any container.
     */
    public static @NonNull DepreAudioUploaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, as the root is attached afterwards
     * with parent.addView. Inflating with false keeps the return value the new root, which bind
     * needs.
     */
    public static @NonNull DepreAudioUploaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.depre_audio_uploader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a FrameLayout fails the cast with ClassCastException. Before each lookup,
     * id is set to the ID being sought, so a null result breaks out with it intact. If only the
     * ripple is missing, the first six lookups pass, id holds the ripple's ID and the send button
     * is never searched.
     */
    public static @NonNull DepreAudioUploaderBinding bind(@NonNull View rootView) {
        FrameLayout audioUploader = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.audio_uploader_progress;
            FillProgressLayout audioUploaderProgress = ViewBindings.findChildViewById(rootView, id);
            if (audioUploaderProgress == null) {
                break missingId;
            }

            id = R.id.audio_uploader_record_btn;
            FrameLayout audioUploaderRecordBtn = ViewBindings.findChildViewById(rootView, id);
            if (audioUploaderRecordBtn == null) {
                break missingId;
            }

            id = R.id.audio_uploader_record_icon;
            ImageView audioUploaderRecordIcon = ViewBindings.findChildViewById(rootView, id);
            if (audioUploaderRecordIcon == null) {
                break missingId;
            }

            id = R.id.audio_uploader_record_ll;
            LinearLayout audioUploaderRecordLl = ViewBindings.findChildViewById(rootView, id);
            if (audioUploaderRecordLl == null) {
                break missingId;
            }

            id = R.id.audio_uploader_record_message;
            TextView audioUploaderRecordMessage = ViewBindings.findChildViewById(rootView, id);
            if (audioUploaderRecordMessage == null) {
                break missingId;
            }

            id = R.id.audio_uploader_record_ring;
            View audioUploaderRecordRing = ViewBindings.findChildViewById(rootView, id);
            if (audioUploaderRecordRing == null) {
                break missingId;
            }

            id = R.id.audio_uploader_record_ripple;
            WidgetRecordRipple audioUploaderRecordRipple = ViewBindings.findChildViewById(rootView, id);
            if (audioUploaderRecordRipple == null) {
                break missingId;
            }

            id = R.id.audio_uploader_send_btn;
            FrameLayout audioUploaderSendBtn = ViewBindings.findChildViewById(rootView, id);
            if (audioUploaderSendBtn == null) {
                break missingId;
            }

            return new DepreAudioUploaderBinding((FrameLayout) rootView, audioUploader, audioUploaderProgress,
                    audioUploaderRecordBtn, audioUploaderRecordIcon, audioUploaderRecordLl, audioUploaderRecordMessage,
                    audioUploaderRecordRing, audioUploaderRecordRipple, audioUploaderSendBtn);
        }
        // Only a break reaches this throw; getResourceName turns the int ID into a readable name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
