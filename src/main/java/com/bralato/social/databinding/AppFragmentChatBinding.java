/*
 * Declares the typed view fields for the chat fragment layout and the static entry points that
 * produce a binding for it. Each inflate and bind overload either fills in the default component
 * from DataBindingUtil or takes one explicitly. It then defers to ViewDataBinding, which selects
 * the concrete subclass for R.layout.app_fragment_chat; this class only stores what that
 * subclass's constructor passes up. The fields are final and set once in the constructor.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public abstract class AppFragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView activityOpinionNestedScroll;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton appFragmentChatAccountBtn;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * _localFieldCount goes straight to the base class along with the component and root; the
   * concrete subclass passes 0.
   */
  protected AppFragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView activityOpinionNestedScroll, AppBarLayout appBarLayout,
      MaterialButton appFragmentChatAccountBtn, CoordinatorLayout coordinatorLayout,
      TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOpinionNestedScroll = activityOpinionNestedScroll;
    this.appBarLayout = appBarLayout;
    this.appFragmentChatAccountBtn = appFragmentChatAccountBtn;
    this.coordinatorLayout = coordinatorLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static AppFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the result; with attachToRoot true, the layout
    // is added to root.
    return ViewDataBinding.<AppFragmentChatBinding>inflateInternal(inflater, R.layout.app_fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static AppFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppFragmentChatBinding>inflateInternal(inflater, R.layout.app_fragment_chat, null, false, component);
  }

  public static AppFragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an app_fragment_chat layout; the result of the layout-id lookup
    // is cast to this type.
    return (AppFragmentChatBinding)bind(component, view, R.layout.app_fragment_chat);
  }
}
