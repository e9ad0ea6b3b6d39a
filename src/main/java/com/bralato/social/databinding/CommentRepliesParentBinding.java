/*
 * Binds the views of the comment_replies_parent layout, whose root is a FrameLayoutCheckable
 * holding ten required children: a CircleImageView, a LinearLayout, three FrameLayouts and five
 * TextViews. The inflate overloads create the tree and route it through bind. bind looks up each
 * child by ID and either returns a binding holding all of them or throws, naming the first view it
 * could not find. All fields are final, so a binding keeps referring to the tree it was built
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.bralato.social.widgets.FrameLayoutCheckable;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentRepliesParentBinding implements ViewBinding {

    /**
     * References the same view as commentRepliesParent; bind casts the one root and passes it
     * twice.
     */
    private final FrameLayoutCheckable rootView;

    public final FrameLayoutCheckable commentRepliesParent;

    public final CircleImageView commentRepliesParentAvatar;

    public final LinearLayout commentRepliesParentLabels;

    public final FrameLayout commentRepliesParentMenuAction;

    public final FrameLayout commentRepliesParentProfileBtn;

    public final TextView commentRepliesParentReplies;

    public final FrameLayout commentRepliesParentRepliesBtn;

    public final TextView commentRepliesParentReplyBtn;

    public final TextView commentRepliesParentSusbtitle;

    public final TextView commentRepliesParentText;

    public final TextView commentRepliesParentTitle;

    /**
     * Parameters are positional and several share a type (five TextViews, three FrameLayouts).
     * Swapping two of them in bind's call would still compile but wire fields to the wrong views,
     * so keep the order of bind's arguments matched to this list.
     */
    private CommentRepliesParentBinding(FrameLayoutCheckable rootView, FrameLayoutCheckable commentRepliesParent,
                                        CircleImageView commentRepliesParentAvatar, LinearLayout commentRepliesParentLabels,
                                        FrameLayout commentRepliesParentMenuAction,
                                        FrameLayout commentRepliesParentProfileBtn, TextView commentRepliesParentReplies,
                                        FrameLayout commentRepliesParentRepliesBtn, TextView commentRepliesParentReplyBtn,
                                        TextView commentRepliesParentSusbtitle, TextView commentRepliesParentText,
                                        TextView commentRepliesParentTitle) {
        this.rootView = rootView;
        this.commentRepliesParent = commentRepliesParent;
        this.commentRepliesParentAvatar = commentRepliesParentAvatar;
        this.commentRepliesParentLabels = commentRepliesParentLabels;
        this.commentRepliesParentMenuAction = commentRepliesParentMenuAction;
        this.commentRepliesParentProfileBtn = commentRepliesParentProfileBtn;
        this.commentRepliesParentReplies = commentRepliesParentReplies;
        this.commentRepliesParentRepliesBtn = commentRepliesParentRepliesBtn;
        this.commentRepliesParentReplyBtn = commentRepliesParentReplyBtn;
        this.commentRepliesParentSusbtitle = commentRepliesParentSusbtitle;
        this.commentRepliesParentText = commentRepliesParentText;
        this.commentRepliesParentTitle = commentRepliesParentTitle;
    }

    /**
     * Narrows the return type to FrameLayoutCheckable, so callers reach the root's own methods
     * without casting.
     */
    @Override
    public @NonNull FrameLayoutCheckable getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach: the caller must add the returned root to a container itself.
     */
    public static @NonNull CommentRepliesParentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the new view itself rather than
     * parent, which is what bind must receive. parent is only used for layout params and, when
     * attachToParent is true, for addView, so in that case it must be non-null.
     */
    public static @NonNull CommentRepliesParentBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comment_replies_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast throws ClassCastException unless the root is a FrameLayoutCheckable. The ten
     * lookups run in a fixed order and id is set before each, so when one returns null the break
     * leaves id on that view. With the avatar and labels present but the menu action absent, id
     * stops at the menu action ID and the remaining seven are never searched.
     */
    public static @NonNull CommentRepliesParentBinding bind(@NonNull View rootView) {
        FrameLayoutCheckable commentRepliesParent = (FrameLayoutCheckable) rootView;

        int id;
        missingId: {
            id = R.id.comment_replies_parent_avatar;
            CircleImageView commentRepliesParentAvatar = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentAvatar == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_labels;
            LinearLayout commentRepliesParentLabels = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentLabels == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_menu_action;
            FrameLayout commentRepliesParentMenuAction = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentMenuAction == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_profile_btn;
            FrameLayout commentRepliesParentProfileBtn = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentProfileBtn == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_replies;
            TextView commentRepliesParentReplies = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentReplies == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_replies_btn;
            FrameLayout commentRepliesParentRepliesBtn = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentRepliesBtn == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_reply_btn;
            TextView commentRepliesParentReplyBtn = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentReplyBtn == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_susbtitle;
            TextView commentRepliesParentSusbtitle = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentSusbtitle == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_text;
            TextView commentRepliesParentText = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentText == null) {
                break missingId;
            }

            id = R.id.comment_replies_parent_title;
            TextView commentRepliesParentTitle = ViewBindings.findChildViewById(rootView, id);
            if (commentRepliesParentTitle == null) {
                break missingId;
            }

            return new CommentRepliesParentBinding((FrameLayoutCheckable) rootView, commentRepliesParent,
                    commentRepliesParentAvatar, commentRepliesParentLabels, commentRepliesParentMenuAction,
                    commentRepliesParentProfileBtn, commentRepliesParentReplies, commentRepliesParentRepliesBtn,
                    commentRepliesParentReplyBtn, commentRepliesParentSusbtitle, commentRepliesParentText,
                    commentRepliesParentTitle);
        }
        // Reached only by a break. getResourceName turns the numeric ID into its full resource
        // name for the message. If that ID cannot be resolved, Resources.NotFoundException is
        // thrown instead of this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
