/*
 * Binds the app_navigation_header layout: it holds typed references to the layout's root frame,
 * circular image and two text views, and offers static factories that either inflate the layout or
 * attach to a view that is already inflated. Each inflate or bind overload without a component
 * argument fetches DataBindingUtil's default component and forwards to the overload that takes
 * one. That overload hands the layout id to the ViewDataBinding base, which builds the concrete
 * binding. The view fields are final and set once in the constructor, so they never change for the
 * life of the binding.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AppNavigationHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appNavigationHeader;

  @NonNull
  public final CircleImageView appNavigationHeaderImage;

  @NonNull
  public final TextView appNavigationHeaderSubtitle;

  @NonNull
  public final TextView appNavigationHeaderTitle;

  /**
   * Only subclasses call this, passing views they have already located; _localFieldCount goes to
   * the base, which uses it to size its tracking of observable fields.
   */
  protected AppNavigationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appNavigationHeader, CircleImageView appNavigationHeaderImage,
      TextView appNavigationHeaderSubtitle, TextView appNavigationHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appNavigationHeader = appNavigationHeader;
    this.appNavigationHeaderImage = appNavigationHeaderImage;
    this.appNavigationHeaderSubtitle = appNavigationHeaderSubtitle;
    this.appNavigationHeaderTitle = appNavigationHeaderTitle;
  }

  @NonNull
  public static AppNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root may be null; when attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppNavigationHeaderBinding>inflateInternal(inflater, R.layout.app_navigation_header, root, attachToRoot, component);
  }

  @NonNull
  public static AppNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is left detached, so the caller must add it
    // to a hierarchy itself.
    return ViewDataBinding.<AppNavigationHeaderBinding>inflateInternal(inflater, R.layout.app_navigation_header, null, false, component);
  }

  public static AppNavigationHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppNavigationHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from app_navigation_header; the inherited
    // lookup's result is cast to this type.
    return (AppNavigationHeaderBinding)bind(component, view, R.layout.app_navigation_header);
  }
}
