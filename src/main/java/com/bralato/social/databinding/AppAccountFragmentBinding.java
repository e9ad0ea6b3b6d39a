/*
 * Declares the data-binding holder for the account fragment layout. It exposes the
 * CoordinatorLayout root and a Toolbar, plus two nested bindings: one for the account actions
 * include and one for the profile detail include. The static inflate and bind overloads all route
 * to ViewDataBinding for R.layout.app_account_fragment, with DataBindingUtil's default component
 * when none is given, and cast the result to this type.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public abstract class AppAccountFragmentBinding extends ViewDataBinding {
  /**
   * A nested binding object, not a view; its own views are reached through its fields.
   */
  @NonNull
  public final AccountItemsBinding appAccountFragmentActions;

  @NonNull
  public final AppProfileDetailBinding appAccountFragmentProfile;

  /**
   * Holds the layout's root view, as the concrete constructor passes slot 0 here.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  protected AppAccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccountItemsBinding appAccountFragmentActions,
      AppProfileDetailBinding appAccountFragmentProfile, CoordinatorLayout coordinatorLayout,
      Toolbar toolbar) {
    // The count passed on tells ViewDataBinding how many observable fields it may track.
    super(_bindingComponent, _root, _localFieldCount);
    this.appAccountFragmentActions = appAccountFragmentActions;
    this.appAccountFragmentProfile = appAccountFragmentProfile;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call, not cached here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and creates the binding registered for this layout id,
    // attaching to root only when asked.
    return ViewDataBinding.<AppAccountFragmentBinding>inflateInternal(inflater, R.layout.app_account_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AppAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller adds the root view to a hierarchy.
    return ViewDataBinding.<AppAccountFragmentBinding>inflateInternal(inflater, R.layout.app_account_fragment, null, false, component);
  }

  /**
   * Not marked non-null, unlike the inflate overloads.
   */
  public static AppAccountFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppAccountFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from app_account_fragment; the library finds the binding for
    // that layout id on the view.
    return (AppAccountFragmentBinding)bind(component, view, R.layout.app_account_fragment);
  }
}
