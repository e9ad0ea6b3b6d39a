/*
 * Exposes the two image views of the tb_image_view_pager layout as typed fields and offers static
 * ways to get a binding for that layout. The inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal, while bind wraps a tree that is already inflated. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the ones that take it.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class TbImageViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final SubsamplingScaleImageView viewPagerIv;

  @NonNull
  public final ImageView viewPagerIv2;

  /**
   * Receives the two child views already located by the subclass; _localFieldCount is passed
   * straight to ViewDataBinding.
   */
  protected TbImageViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SubsamplingScaleImageView viewPagerIv, ImageView viewPagerIv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPagerIv = viewPagerIv;
    this.viewPagerIv2 = viewPagerIv2;
  }

  @NonNull
  public static TbImageViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TbImageViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TbImageViewPagerBinding>inflateInternal(inflater, R.layout.tb_image_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static TbImageViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TbImageViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is left detached with no parent layout
    // params.
    return ViewDataBinding.<TbImageViewPagerBinding>inflateInternal(inflater, R.layout.tb_image_view_pager, null, false, component);
  }

  public static TbImageViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TbImageViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from tb_image_view_pager, since
    // ViewDataBinding.bind picks the binding type by that layout id.
    return (TbImageViewPagerBinding)bind(component, view, R.layout.tb_image_view_pager);
  }
}
