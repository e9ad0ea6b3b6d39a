/*
 * View binding for the opinion_card layout, a MaterialCardView root holding a FrameLayout, a
 * TextView and an ImageView. inflate creates the tree and calls bind. bind takes the root as the
 * card, looks up the three children by id in order, and returns the binding. If a child is
 * missing, it throws a NullPointerException naming the first id it could not find.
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
import com.google.android.material.card.MaterialCardView;

public final class OpinionCardBinding implements ViewBinding {
  /**
   * Same instance as opinionCard, kept separately so getRoot can return it.
   */
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView opinionCard;

  @NonNull
  public final FrameLayout opinionCardMenuBtn;

  @NonNull
  public final TextView opinionCardTxt;

  @NonNull
  public final ImageView opinionCardTxtArrow;

  private OpinionCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView opinionCard, @NonNull FrameLayout opinionCardMenuBtn,
      @NonNull TextView opinionCardTxt, @NonNull ImageView opinionCardTxtArrow) {
    this.rootView = rootView;
    this.opinionCard = opinionCard;
    this.opinionCardMenuBtn = opinionCardMenuBtn;
    this.opinionCardTxt = opinionCardTxt;
    this.opinionCardTxtArrow = opinionCardTxtArrow;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout params are not resolved against a container
    // and the card is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opinion_card, parent, false);
    // Adding the view here, rather than letting the inflater attach it, keeps root pointing at the
    // card. parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionCardBinding bind(@NonNull View rootView) {
    MaterialCardView opinionCard = (MaterialCardView) rootView;

    // id always holds the id of the latest lookup. If the text view is missing, the message names
    // R.id.opinion_card_txt even though the menu view was found.
    int id;
    missingId: {
      id = R.id.opinion_card_menu_btn;
      FrameLayout opinionCardMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (opinionCardMenuBtn == null) {
        break missingId;
      }

      id = R.id.opinion_card_txt;
      TextView opinionCardTxt = ViewBindings.findChildViewById(rootView, id);
      if (opinionCardTxt == null) {
        break missingId;
      }

      id = R.id.opinion_card_txt_arrow;
      ImageView opinionCardTxtArrow = ViewBindings.findChildViewById(rootView, id);
      if (opinionCardTxtArrow == null) {
        break missingId;
      }

      return new OpinionCardBinding((MaterialCardView) rootView, opinionCard, opinionCardMenuBtn,
          opinionCardTxt, opinionCardTxtArrow);
    }
    // getResourceName gives the package-qualified name, in the form package:id/name, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
