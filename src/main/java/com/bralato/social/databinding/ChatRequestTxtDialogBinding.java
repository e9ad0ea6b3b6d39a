/*
 * Declares the data-binding type for the chat_request_txt_dialog layout, exposing the send button,
 * message EditText, indicator text, profile image and two profile text views as final fields. The
 * inflate and bind overloads all route to ViewDataBinding helpers keyed by
 * R.layout.chat_request_txt_dialog. The shorter forms fill in DataBindingUtil's default component.
 * The protected constructor takes the six views in the alphabetical order of the field names; the
 * Impl subclass reorders its slot array to match.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ChatRequestTxtDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton chatRequestTxtDialogBtnSend;

  @NonNull
  public final EditText chatRequestTxtDialogEditTxt;

  @NonNull
  public final TextView chatRequestTxtDialogIndicatorText;

  @NonNull
  public final CircleImageView chatRequestTxtDialogProfileImage;

  @NonNull
  public final TextView chatRequestTxtDialogProfileSubtext;

  @NonNull
  public final TextView chatRequestTxtDialogProfileText;

  protected ChatRequestTxtDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton chatRequestTxtDialogBtnSend, EditText chatRequestTxtDialogEditTxt,
      TextView chatRequestTxtDialogIndicatorText, CircleImageView chatRequestTxtDialogProfileImage,
      TextView chatRequestTxtDialogProfileSubtext, TextView chatRequestTxtDialogProfileText) {
    // _localFieldCount sizes the base class's set of observed fields; the Impl subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRequestTxtDialogBtnSend = chatRequestTxtDialogBtnSend;
    this.chatRequestTxtDialogEditTxt = chatRequestTxtDialogEditTxt;
    this.chatRequestTxtDialogIndicatorText = chatRequestTxtDialogIndicatorText;
    this.chatRequestTxtDialogProfileImage = chatRequestTxtDialogProfileImage;
    this.chatRequestTxtDialogProfileSubtext = chatRequestTxtDialogProfileSubtext;
    this.chatRequestTxtDialogProfileText = chatRequestTxtDialogProfileText;
  }

  @NonNull
  public static ChatRequestTxtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routing through the four-argument form keeps a single inflate path, with the default
    // component filled in here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestTxtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the runtime choose the binding class for the inflated root.
    return ViewDataBinding.<ChatRequestTxtDialogBinding>inflateInternal(inflater, R.layout.chat_request_txt_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRequestTxtDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestTxtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns the view unattached and without parent-derived
    // layout parameters.
    return ViewDataBinding.<ChatRequestTxtDialogBinding>inflateInternal(inflater, R.layout.chat_request_txt_dialog, null, false, component);
  }

  public static ChatRequestTxtDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatRequestTxtDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the base type, so the cast relies on view being the root of
    // chat_request_txt_dialog.
    return (ChatRequestTxtDialogBinding)bind(component, view, R.layout.chat_request_txt_dialog);
  }
}
