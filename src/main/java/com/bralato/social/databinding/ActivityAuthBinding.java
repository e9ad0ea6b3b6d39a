/*
 * Declares the data-binding form of the activity_auth layout, with public fields for its views and
 * static entry points that hand inflation and binding to ViewDataBinding using the layout id. The
 * concrete subclass fills the fields in its constructor. The overloads without a component use
 * DataBindingUtil's default component.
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

public abstract class ActivityAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityAuthHere;

  @NonNull
  public final FrameLayout frameContent;

  /**
   * Unlike the other fields this may be null, because the concrete binding wraps the progress
   * include only when its view is present.
   */
  @Nullable
  public final FrameProgressBinding frameProgress;

  protected ActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityAuthHere, FrameLayout frameContent, FrameProgressBinding frameProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAuthHere = activityAuthHere;
    this.frameContent = frameContent;
    this.frameProgress = frameProgress;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation, optional attachment and creation of the concrete binding all happen inside
    // inflateInternal, keyed by the activity_auth layout id.
    return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth, null, false, component);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast because ViewDataBinding's bind returns the general binding type for the
    // given layout id.
    return (ActivityAuthBinding)bind(component, view, R.layout.activity_auth);
  }
}
