/*
 * Holds typed references to the views of the tb_toast_area layout, whose root is a
 * TbToastFrameLayout. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id in a fixed order and either builds the binding or throws, naming the first
 * id it could not find. The root is exposed both through getRoot and as tbToastArea.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.bralato.social.tb.toast.inner.TbToastFrameLayout;

public final class TbToastAreaBinding implements ViewBinding {
  @NonNull
  private final TbToastFrameLayout rootView;

  @NonNull
  public final TbToastFrameLayout tbToastArea;

  @NonNull
  public final FrameLayout tbToastAreaBtn;

  @NonNull
  public final CardView tbToastAreaCard;

  @NonNull
  public final ImageView tbToastAreaImage;

  @NonNull
  public final TextView tbToastAreaText;

  private TbToastAreaBinding(@NonNull TbToastFrameLayout rootView,
      @NonNull TbToastFrameLayout tbToastArea, @NonNull FrameLayout tbToastAreaBtn,
      @NonNull CardView tbToastAreaCard, @NonNull ImageView tbToastAreaImage,
      @NonNull TextView tbToastAreaText) {
    this.rootView = rootView;
    this.tbToastArea = tbToastArea;
    this.tbToastAreaBtn = tbToastAreaBtn;
    this.tbToastAreaCard = tbToastAreaCard;
    this.tbToastAreaImage = tbToastAreaImage;
    this.tbToastAreaText = tbToastAreaText;
  }

  @Override
  @NonNull
  public TbToastFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TbToastAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TbToastAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so the root gets the parent's layout params without being
    // attached; attaching happens on the next line only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tb_toast_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TbToastAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the tbToastArea view; a root of another type fails this cast with a
      // ClassCastException before any lookup.
      TbToastFrameLayout tbToastArea = (TbToastFrameLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.tb_toast_area_btn;
      FrameLayout tbToastAreaBtn = ViewBindings.findChildViewById(rootView, id);
      if (tbToastAreaBtn == null) {
        break missingId;
      }

      id = R.id.tb_toast_area_card;
      CardView tbToastAreaCard = ViewBindings.findChildViewById(rootView, id);
      if (tbToastAreaCard == null) {
        break missingId;
      }

      id = R.id.tb_toast_area_image;
      ImageView tbToastAreaImage = ViewBindings.findChildViewById(rootView, id);
      if (tbToastAreaImage == null) {
        break missingId;
      }

      id = R.id.tb_toast_area_text;
      TextView tbToastAreaText = ViewBindings.findChildViewById(rootView, id);
      if (tbToastAreaText == null) {
        break missingId;
      }

      return new TbToastAreaBinding((TbToastFrameLayout) rootView, tbToastArea, tbToastAreaBtn,
          tbToastAreaCard, tbToastAreaImage, tbToastAreaText);
    }
    // Reached only through a break; the resource name of the missing id, not its number, goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
