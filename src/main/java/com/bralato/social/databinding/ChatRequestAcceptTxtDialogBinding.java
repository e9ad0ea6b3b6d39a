/*
 * Declares the data-binding type for the text chat request dialog, a coordinator-based screen with
 * an app bar, toolbar, avatar, title, message text and accept and delete buttons. Its inflate and
 * bind overloads are the entry points: those without a component argument fetch DataBindingUtil's
 * default component and forward it to the deprecated overloads. Those overloads pass
 * R.layout.chat_request_accept_txt_dialog to ViewDataBinding, which inflates or binds the view and
 * returns an instance of a subclass. The public fields are assigned once in the protected
 * constructor and never change afterwards.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ChatRequestAcceptTxtDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CircleImageView chatRequestAcceptTxtDialogAvatar;

  @NonNull
  public final MaterialButton chatRequestAcceptTxtDialogBtnAccept;

  @NonNull
  public final MaterialButton chatRequestAcceptTxtDialogBtnDelete;

  @NonNull
  public final EmojiTextView chatRequestAcceptTxtDialogMessage;

  @NonNull
  public final TextView chatRequestAcceptTxtDialogTitle;

  /**
   * This is the layout's root view, which the subclass passes from slot 0 of its bindings array.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * This is the container between the header and the buttons that holds the message text.
   */
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view parameters follow the alphabetical order of the field names, not the order of the
   * layout. A subclass must pass its views in exactly this order, because several of them share a
   * type and a swap would still compile.
   */
  protected ChatRequestAcceptTxtDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      CircleImageView chatRequestAcceptTxtDialogAvatar,
      MaterialButton chatRequestAcceptTxtDialogBtnAccept,
      MaterialButton chatRequestAcceptTxtDialogBtnDelete,
      EmojiTextView chatRequestAcceptTxtDialogMessage, TextView chatRequestAcceptTxtDialogTitle,
      CoordinatorLayout coordinatorLayout, FrameLayout frameContent, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.chatRequestAcceptTxtDialogAvatar = chatRequestAcceptTxtDialogAvatar;
    this.chatRequestAcceptTxtDialogBtnAccept = chatRequestAcceptTxtDialogBtnAccept;
    this.chatRequestAcceptTxtDialogBtnDelete = chatRequestAcceptTxtDialogBtnDelete;
    this.chatRequestAcceptTxtDialogMessage = chatRequestAcceptTxtDialogMessage;
    this.chatRequestAcceptTxtDialogTitle = chatRequestAcceptTxtDialogTitle;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContent = frameContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ChatRequestAcceptTxtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has installed one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestAcceptTxtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, and the binding still refers
    // to the dialog's own root rather than to root.
    return ViewDataBinding.<ChatRequestAcceptTxtDialogBinding>inflateInternal(inflater, R.layout.chat_request_accept_txt_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRequestAcceptTxtDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller is responsible for placing
    // getRoot().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestAcceptTxtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes get no LayoutParams until a container adds
    // the view.
    return ViewDataBinding.<ChatRequestAcceptTxtDialogBinding>inflateInternal(inflater, R.layout.chat_request_accept_txt_dialog, null, false, component);
  }

  @NonNull
  public static ChatRequestAcceptTxtDialogBinding bind(@NonNull View view) {
    // Use this for a view that was already inflated elsewhere from the same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestAcceptTxtDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from chat_request_accept_txt_dialog, which is the
    // layout id handed to ViewDataBinding here.
    return (ChatRequestAcceptTxtDialogBinding)bind(component, view, R.layout.chat_request_accept_txt_dialog);
  }
}
