/*
 * Holds typed references into the depre_chat_message_box layout, whose CardView root contains two
 * FrameLayouts, a LinearLayout, a RoundedImageView, a FillProgressLayout and a
 * FloatingActionButton. Both inflate overloads build the tree and pass its root to bind. bind
 * resolves the six children by ID and returns a binding only if all exist; otherwise it throws
 * with the first absent view's resource name.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.devzone.fillprogresslayout.FillProgressLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DepreChatMessageBoxBinding implements ViewBinding {

    /**
     * Points at the same CardView as chatMessageBox, as bind passes one cast root twice.
     */
    private final CardView rootView;

    public final CardView chatMessageBox;

    public final FrameLayout chatMessageBoxAttachBtn;

    public final LinearLayout chatMessageBoxContainer;

    public final FrameLayout chatMessageBoxImageLoader;

    public final RoundedImageView chatMessageBoxImageLoaderImage;

    public final FillProgressLayout chatMessageBoxImageLoaderProgress;

    public final FloatingActionButton chatMessageSendFab;

    /**
     * Parameters are positional. chatMessageBoxAttachBtn and chatMessageBoxImageLoader share the
     * FrameLayout type, so a swap in bind's call would compile while crossing the two fields.
     */
    private DepreChatMessageBoxBinding(CardView rootView, CardView chatMessageBox,
                                       FrameLayout chatMessageBoxAttachBtn, LinearLayout chatMessageBoxContainer,
                                       FrameLayout chatMessageBoxImageLoader, RoundedImageView chatMessageBoxImageLoaderImage,
                                       FillProgressLayout chatMessageBoxImageLoaderProgress,
                                       FloatingActionButton chatMessageSendFab) {
        this.rootView = rootView;
        this.chatMessageBox = chatMessageBox;
        this.chatMessageBoxAttachBtn = chatMessageBoxAttachBtn;
        this.chatMessageBoxContainer = chatMessageBoxContainer;
        this.chatMessageBoxImageLoader = chatMessageBoxImageLoader;
        this.chatMessageBoxImageLoaderImage = chatMessageBoxImageLoaderImage;
        this.chatMessageBoxImageLoaderProgress = chatMessageBoxImageLoaderProgress;
        this.chatMessageSendFab = chatMessageSendFab;
    }

    @Override
    public @NonNull CardView getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree; the caller must add getRoot() to a container itself.
     */
    public static @NonNull DepreChatMessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must not be null if attachToParent is true, because attaching happens later through
     * parent.addView rather than in the inflater call.
     */
    public static @NonNull DepreChatMessageBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.depre_chat_message_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException unless rootView is a CardView. The lookups run in a fixed order
     * with id updated before each, so after a null result id names that view. When the image
     * loader frame is missing, the attach button and container pass, id is the image loader ID,
     * and the image, progress and fab lookups are skipped.
     */
    public static @NonNull DepreChatMessageBoxBinding bind(@NonNull View rootView) {
        CardView chatMessageBox = (CardView) rootView;

        int id;
        missingId: {
            id = R.id.chat_message_box_attach_btn;
            FrameLayout chatMessageBoxAttachBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageBoxAttachBtn == null) {
                break missingId;
            }

            id = R.id.chat_message_box_container;
            LinearLayout chatMessageBoxContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageBoxContainer == null) {
                break missingId;
            }

            id = R.id.chat_message_box_image_loader;
            FrameLayout chatMessageBoxImageLoader = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageBoxImageLoader == null) {
                break missingId;
            }

            id = R.id.chat_message_box_image_loader_image;
            RoundedImageView chatMessageBoxImageLoaderImage = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageBoxImageLoaderImage == null) {
                break missingId;
            }

            id = R.id.chat_message_box_image_loader_progress;
            FillProgressLayout chatMessageBoxImageLoaderProgress = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageBoxImageLoaderProgress == null) {
                break missingId;
            }

            id = R.id.chat_message_send_fab;
            FloatingActionButton chatMessageSendFab = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageSendFab == null) {
                break missingId;
            }

            return new DepreChatMessageBoxBinding((CardView) rootView, chatMessageBox, chatMessageBoxAttachBtn,
                    chatMessageBoxContainer, chatMessageBoxImageLoader, chatMessageBoxImageLoaderImage,
                    chatMessageBoxImageLoaderProgress, chatMessageSendFab);
        }
        // Reached only through a break, with id set by the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
