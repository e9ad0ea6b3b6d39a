/*
 * View binding for a single language_item row: a FrameLayout root holding two TextViews, an
 * ImageView and a MaterialRadioButton. inflate builds the tree from R.layout.language_item and
 * passes it to bind. bind resolves the four children by id in a fixed order and constructs the
 * binding. The first missing child aborts with a NullPointerException naming its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class LanguageItemBinding implements ViewBinding {
  /**
   * Same object as languageItem, since bind uses the root view for both.
   */
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout languageItem;

  @NonNull
  public final TextView languageItemFlag;

  @NonNull
  public final ImageView languageItemImage;

  @NonNull
  public final MaterialRadioButton languageItemRadioBtn;

  @NonNull
  public final TextView languageItemTitle;

  private LanguageItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout languageItem,
      @NonNull TextView languageItemFlag, @NonNull ImageView languageItemImage,
      @NonNull MaterialRadioButton languageItemRadioBtn, @NonNull TextView languageItemTitle) {
    this.rootView = rootView;
    this.languageItem = languageItem;
    this.languageItemFlag = languageItemFlag;
    this.languageItemImage = languageItemImage;
    this.languageItemRadioBtn = languageItemRadioBtn;
    this.languageItemTitle = languageItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflater from returning the parent, so bind always
    // receives the row root. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    FrameLayout languageItem = (FrameLayout) rootView;

    // id is declared outside the block so the error path still knows which lookup failed. For
    // example, if the flag and image are found but the radio button is not, id holds
    // R.id.language_item_radio_btn and the title is never searched.
    int id;
    missingId: {
      id = R.id.language_item_flag;
      // findChildViewById searches below the root, not the root itself. The generic result is cast
      // on assignment, so a view of another type under this id throws ClassCastException.
      TextView languageItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (languageItemFlag == null) {
        break missingId;
      }

      id = R.id.language_item_image;
      ImageView languageItemImage = ViewBindings.findChildViewById(rootView, id);
      if (languageItemImage == null) {
        break missingId;
      }

      id = R.id.language_item_radio_btn;
      MaterialRadioButton languageItemRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (languageItemRadioBtn == null) {
        break missingId;
      }

      id = R.id.language_item_title;
      TextView languageItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageItemTitle == null) {
        break missingId;
      }

      return new LanguageItemBinding((FrameLayout) rootView, languageItem, languageItemFlag,
          languageItemImage, languageItemRadioBtn, languageItemTitle);
    }
    // getResourceName turns the failing numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
