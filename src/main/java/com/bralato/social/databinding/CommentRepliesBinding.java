/*
 * Gives typed access to the views of the comment_replies layout: a LinearLayout root with a back
 * button frame, a bottom offset view, a header TextView and a RecyclerView found beneath it.
 * Either inflate overload builds the view tree and passes its root to bind. Callers that already
 * hold a tree call bind directly. bind resolves every child by ID and constructs the binding only
 * if all four exist; otherwise it throws.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class CommentRepliesBinding implements ViewBinding {

    /**
     * Same object as commentReplies, because bind passes the cast root for both; getRoot hands
     * this one out.
     */
    private final LinearLayout rootView;

    public final LinearLayout commentReplies;

    public final FrameLayout commentRepliesBackBtn;

    public final View commentRepliesBottomOffset;

    public final TextView commentRepliesHeader;

    public final RecyclerView commentRepliesRecyclerView;

    private CommentRepliesBinding(LinearLayout rootView, LinearLayout commentReplies, FrameLayout commentRepliesBackBtn, View commentRepliesBottomOffset, TextView commentRepliesHeader, RecyclerView commentRepliesRecyclerView) {
        this.rootView = rootView;
        this.commentReplies = commentReplies;
        this.commentRepliesBackBtn = commentRepliesBackBtn;
        this.commentRepliesBottomOffset = commentRepliesBottomOffset;
        this.commentRepliesHeader = commentRepliesHeader;
        this.commentRepliesRecyclerView = commentRepliesRecyclerView;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static @NonNull CommentRepliesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only so layout params can be built from it, and
     * attaching is left to addView afterwards. When attachToParent is true, parent must be
     * non-null or addView throws NullPointerException.
     */
    public static @NonNull CommentRepliesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comment_replies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, or the cast throws ClassCastException. Each lookup first
     * stores its ID in id, so a null result breaks out of the labeled block with id naming the
     * absent view. For example, if only the header is missing, the back button and bottom offset
     * pass, id holds the header ID and the exception reports its resource name. Lookups run in a
     * fixed order, so only the first absent view is named.
     */
    public static @NonNull CommentRepliesBinding bind(@NonNull View rootView) {
        LinearLayout commentReplies = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.comment_replies_back_btn;
            FrameLayout commentRepliesBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesBackBtn == null) {
                break missingId;
            }

            id = R.id.comment_replies_bottom_offset;
            View commentRepliesBottomOffset = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesBottomOffset == null) {
                break missingId;
            }

            id = R.id.comment_replies_header;
            TextView commentRepliesHeader = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesHeader == null) {
                break missingId;
            }

            id = R.id.comment_replies_recycler_view;
            RecyclerView commentRepliesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesRecyclerView == null) {
                break missingId;
            }

            return new CommentRepliesBinding((LinearLayout) rootView, commentReplies, commentRepliesBackBtn,
                    commentRepliesBottomOffset, commentRepliesHeader, commentRepliesRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
