/*
 * Wraps a container that comments_layout is inflated into, keeping only that container as the root
 * and no references to child views.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;

import java.util.Objects;

public final class CommentsLayoutBinding implements ViewBinding {

  private final View rootView;

  private CommentsLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the new views to parent, and the binding's root is parent,
   * not the inflated view. requireNonNull rejects null with the message "parent".
   */
  public static @NonNull CommentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.comments_layout, parent);
    return bind(parent);
  }

  /**
   * Performs no lookups, so any non-null view is accepted as the root.
   */
  public static @NonNull CommentsLayoutBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new CommentsLayoutBinding(rootView);
  }
}
