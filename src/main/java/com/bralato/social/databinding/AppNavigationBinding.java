/*
 * Wraps an inflated navigation layout whose root is itself the NavigationView. bind therefore
 * needs no child lookups and cannot fail on a missing id. Both getRoot and navView return that one
 * view.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;
import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

/**
 * A view binding class for the {@code app_navigation.xml} layout.
 */
public final class AppNavigationBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final NavigationView navView;

  private AppNavigationBinding(@NonNull NavigationView rootView, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.app_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppNavigationBinding bind(@NonNull View rootView) {
    // A null view throws a NullPointerException with the message rootView. A view that is not a
    // NavigationView throws ClassCastException on the cast below.
    Objects.requireNonNull(rootView, "rootView");

    NavigationView navView = (NavigationView) rootView;

    return new AppNavigationBinding((NavigationView) rootView, navView);
  }
}
