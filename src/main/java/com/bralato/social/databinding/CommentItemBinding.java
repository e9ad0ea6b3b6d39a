/*
 * View binding for the comment_item layout, whose FrameLayoutCheckable root holds an avatar,
 * several text views, a like button with its count and Lottie animation, reply and replies
 * controls, a menu action, a profile button and two LinearLayout groups. inflate builds the view
 * unattached, adds it to the parent when asked and passes it to bind. bind casts the root, which
 * also serves as commentItem, then looks up fourteen children one at a time. It returns a binding
 * only when all fourteen are present; otherwise it throws a NullPointerException naming the first
 * missing id.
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
import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutCheckable rootView;

  /**
   * Same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final FrameLayoutCheckable commentItem;

  @NonNull
  public final CircleImageView commentItemAvatar;

  @NonNull
  public final LinearLayout commentItemLabels;

  /**
   * The like control is three views looked up independently: this FrameLayout container, the count
   * text and the Lottie animation, so any one of them being absent fails the whole bind.
   */
  @NonNull
  public final FrameLayout commentItemLikeBtn;

  @NonNull
  public final TextView commentItemLikeCount;

  @NonNull
  public final LottieAnimationView commentItemLikeLottie;

  @NonNull
  public final FrameLayout commentItemMenuAction;

  @NonNull
  public final FrameLayout commentItemProfileBtn;

  @NonNull
  public final TextView commentItemReplies;

  @NonNull
  public final FrameLayout commentItemRepliesBtn;

  @NonNull
  public final TextView commentItemReplyBtn;

  @NonNull
  public final TextView commentItemSusbtitle;

  @NonNull
  public final TextView commentItemText;

  @NonNull
  public final TextView commentItemTitle;

  @NonNull
  public final LinearLayout commentItemUser;

  /**
   * Every argument is non-null when bind calls this, because bind reaches the constructor only
   * after all fourteen lookups succeed.
   */
  private CommentItemBinding(@NonNull FrameLayoutCheckable rootView,
      @NonNull FrameLayoutCheckable commentItem, @NonNull CircleImageView commentItemAvatar,
      @NonNull LinearLayout commentItemLabels, @NonNull FrameLayout commentItemLikeBtn,
      @NonNull TextView commentItemLikeCount,
      @NonNull LottieAnimationView commentItemLikeLottie,
      @NonNull FrameLayout commentItemMenuAction, @NonNull FrameLayout commentItemProfileBtn,
      @NonNull TextView commentItemReplies, @NonNull FrameLayout commentItemRepliesBtn,
      @NonNull TextView commentItemReplyBtn, @NonNull TextView commentItemSusbtitle,
      @NonNull TextView commentItemText, @NonNull TextView commentItemTitle,
      @NonNull LinearLayout commentItemUser) {
    this.rootView = rootView;
    this.commentItem = commentItem;
    this.commentItemAvatar = commentItemAvatar;
    this.commentItemLabels = commentItemLabels;
    this.commentItemLikeBtn = commentItemLikeBtn;
    this.commentItemLikeCount = commentItemLikeCount;
    this.commentItemLikeLottie = commentItemLikeLottie;
    this.commentItemMenuAction = commentItemMenuAction;
    this.commentItemProfileBtn = commentItemProfileBtn;
    this.commentItemReplies = commentItemReplies;
    this.commentItemRepliesBtn = commentItemRepliesBtn;
    this.commentItemReplyBtn = commentItemReplyBtn;
    this.commentItemSusbtitle = commentItemSusbtitle;
    this.commentItemText = commentItemText;
    this.commentItemTitle = commentItemTitle;
    this.commentItemUser = commentItemUser;
  }

  @Override
  @NonNull
  public FrameLayoutCheckable getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout parameters without adding the view
    // twice; attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // The root view is itself the comment item; each lookup records its id for the error message.
    final FrameLayoutCheckable commentItem = (FrameLayoutCheckable) rootView;

    // After a break, later lookups are skipped, so at most one missing view is ever reported.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so if both the avatar and the title are
      // missing, the error names comment_item_avatar.
      id = R.id.comment_item_avatar;
      CircleImageView commentItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentItemAvatar == null) {
        break missingId;
      }

      id = R.id.comment_item_labels;
      LinearLayout commentItemLabels = ViewBindings.findChildViewById(rootView, id);
      if (commentItemLabels == null) {
        break missingId;
      }

      id = R.id.comment_item_like_btn;
      FrameLayout commentItemLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentItemLikeBtn == null) {
        break missingId;
      }

      id = R.id.comment_item_like_count;
      TextView commentItemLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (commentItemLikeCount == null) {
        break missingId;
      }

      id = R.id.comment_item_like_lottie;
      // The generic result is cast at this assignment, so a view with this id but of another type
      // fails here with ClassCastException rather than with the missing-view error.
      LottieAnimationView commentItemLikeLottie = ViewBindings.findChildViewById(rootView, id);
      if (commentItemLikeLottie == null) {
        break missingId;
      }

      id = R.id.comment_item_menu_action;
      FrameLayout commentItemMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (commentItemMenuAction == null) {
        break missingId;
      }

      id = R.id.comment_item_profile_btn;
      FrameLayout commentItemProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentItemProfileBtn == null) {
        break missingId;
      }

      id = R.id.comment_item_replies;
      TextView commentItemReplies = ViewBindings.findChildViewById(rootView, id);
      if (commentItemReplies == null) {
        break missingId;
      }

      id = R.id.comment_item_replies_btn;
      FrameLayout commentItemRepliesBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentItemRepliesBtn == null) {
        break missingId;
      }

      id = R.id.comment_item_reply_btn;
      TextView commentItemReplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentItemReplyBtn == null) {
        break missingId;
      }

      id = R.id.comment_item_susbtitle;
      TextView commentItemSusbtitle = ViewBindings.findChildViewById(rootView, id);
      if (commentItemSusbtitle == null) {
        break missingId;
      }

      id = R.id.comment_item_text;
      TextView commentItemText = ViewBindings.findChildViewById(rootView, id);
      if (commentItemText == null) {
        break missingId;
      }

      id = R.id.comment_item_title;
      TextView commentItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentItemTitle == null) {
        break missingId;
      }

      id = R.id.comment_item_user;
      LinearLayout commentItemUser = ViewBindings.findChildViewById(rootView, id);
      if (commentItemUser == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as commentItem.
      return new CommentItemBinding((FrameLayoutCheckable) rootView, commentItem,
          commentItemAvatar, commentItemLabels, commentItemLikeBtn, commentItemLikeCount,
          commentItemLikeLottie, commentItemMenuAction, commentItemProfileBtn, commentItemReplies,
          commentItemRepliesBtn, commentItemReplyBtn, commentItemSusbtitle, commentItemText,
          commentItemTitle, commentItemUser);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example the full
    // name of comment_item_like_count, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
