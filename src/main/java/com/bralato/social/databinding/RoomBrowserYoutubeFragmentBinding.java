/*
 * Abstract binding for a layout whose root is a single web view and which declares one variable, a
 * browser view model. It keeps the web view as a final field and the view model in a bindable
 * protected field whose setter is left to the subclass. The static inflate and bind overloads
 * supply DataBindingUtil's default component when none is given, and all of them target the same
 * layout.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeViewModel;

public abstract class RoomBrowserYoutubeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebView roomBrowserYoutubeWebview;

  /**
   * Written only through setBViewModel, so it is null until a view model is supplied;
   * getBViewModel returns it as is.
   */
  @Bindable
  protected RoomBrowserYoutubeViewModel mBViewModel;

  protected RoomBrowserYoutubeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView roomBrowserYoutubeWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roomBrowserYoutubeWebview = roomBrowserYoutubeWebview;
  }

  /**
   * Implemented by the concrete binding, which also routes this variable's id from setVariable to
   * here.
   */
  public abstract void setBViewModel(@Nullable RoomBrowserYoutubeViewModel bViewModel);

  @Nullable
  public RoomBrowserYoutubeViewModel getBViewModel() {
    return mBViewModel;
  }

  @NonNull
  public static RoomBrowserYoutubeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; the deprecated overload below performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomBrowserYoutubeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoomBrowserYoutubeFragmentBinding>inflateInternal(inflater, R.layout.room_browser_youtube_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RoomBrowserYoutubeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomBrowserYoutubeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller is responsible for attaching the returned web view.
    return ViewDataBinding.<RoomBrowserYoutubeFragmentBinding>inflateInternal(inflater, R.layout.room_browser_youtube_fragment, null, false, component);
  }

  public static RoomBrowserYoutubeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomBrowserYoutubeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from this layout; the result is cast to this binding type.
    return (RoomBrowserYoutubeFragmentBinding)bind(component, view, R.layout.room_browser_youtube_fragment);
  }
}
