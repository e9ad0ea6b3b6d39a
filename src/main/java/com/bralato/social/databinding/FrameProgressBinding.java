/*
 * Binds the frame_progress layout: a FrameLayout root with a ProgressBar and a CardView below it.
 * inflate creates the tree and defers to bind. bind requires both children and throws with the
 * missing one's resource name if either cannot be found.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class FrameProgressBinding implements ViewBinding {

    /**
     * Shares its object with frameProgress; both are the cast root.
     */
    private final FrameLayout rootView;

    public final FrameLayout frameProgress;

    public final ProgressBar progressView;

    public final CardView tbProgressCard;

    private FrameProgressBinding(FrameLayout rootView, FrameLayout frameProgress,
                                 ProgressBar progressView, CardView tbProgressCard) {
        this.rootView = rootView;
        this.frameProgress = frameProgress;
        this.progressView = progressView;
        this.tbProgressCard = tbProgressCard;
    }

    @Override
    public @NonNull FrameLayout getRoot() {
        return rootView;
    }

    public static @NonNull FrameProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching happens only through parent.addView, so parent must be non-null when
     * attachToParent is true.
     */
    public static @NonNull FrameProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frame_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs a FrameLayout root. If progress_view is absent, the block exits with id still on it
     * and the card is not searched. If only the card is missing, id holds tb_progress_card's ID.
     */
    public static @NonNull FrameProgressBinding bind(@NonNull View rootView) {
        FrameLayout frameProgress = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.progress_view;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.tb_progress_card;
            CardView tbProgressCard = ViewBindings.findChildViewById(rootView, id);
            if (tbProgressCard == null) {
                break missingId;
            }

            return new FrameProgressBinding((FrameLayout) rootView, frameProgress, progressView, tbProgressCard);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
