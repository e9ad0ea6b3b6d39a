/*
 * Declares a data-binding type for the tb_image_fragment_viewer layout, exposing a toolbar, an app
 * bar, the root FrameLayout, a count TextView and a ViewPager. The concrete subclass maps those
 * views and passes them to this class's constructor, which only stores them. The static inflate
 * and bind methods fill in DataBindingUtil's default component when none is given and hand the
 * fixed layout id to ViewDataBinding.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class TbImageFragmentViewerBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar previewFragmentActivityToolbar;

  @NonNull
  public final AppBarLayout previewFragmentAppBar;

  @NonNull
  public final FrameLayout previewFragmentParentFl;

  @NonNull
  public final TextView previewFragmentToolbarTxtCount;

  @NonNull
  public final ViewPager previewFragmentViewpager;

  /**
   * Views arrive already resolved from the subclass's mapping array; this constructor stores them
   * without checking for null.
   */
  protected TbImageFragmentViewerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar previewFragmentActivityToolbar,
      AppBarLayout previewFragmentAppBar, FrameLayout previewFragmentParentFl,
      TextView previewFragmentToolbarTxtCount, ViewPager previewFragmentViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewFragmentActivityToolbar = previewFragmentActivityToolbar;
    this.previewFragmentAppBar = previewFragmentAppBar;
    this.previewFragmentParentFl = previewFragmentParentFl;
    this.previewFragmentToolbarTxtCount = previewFragmentToolbarTxtCount;
    this.previewFragmentViewpager = previewFragmentViewpager;
  }

  @NonNull
  public static TbImageFragmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one has been set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbImageFragmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every overload ends here or in the two-argument twin, so all of them inflate
    // tb_image_fragment_viewer.
    return ViewDataBinding.<TbImageFragmentViewerBinding>inflateInternal(inflater, R.layout.tb_image_fragment_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static TbImageFragmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbImageFragmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the returned root must be added to a
    // container by the caller.
    return ViewDataBinding.<TbImageFragmentViewerBinding>inflateInternal(inflater, R.layout.tb_image_fragment_viewer, null, false, component);
  }

  public static TbImageFragmentViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TbImageFragmentViewerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already-inflated view instead of inflating; the view must be the root of this
    // layout.
    return (TbImageFragmentViewerBinding)bind(component, view, R.layout.tb_image_fragment_viewer);
  }
}
