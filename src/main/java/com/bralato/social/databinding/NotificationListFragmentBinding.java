/*
 * Abstract data-binding base for the notification_list_fragment layout. It exposes a LinearLayout,
 * a LottieAnimationView and a RecyclerView as fields. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.notification_list_fragment. The instance returned is a concrete
 * subclass that fills these fields through the protected constructor.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;

public abstract class NotificationListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout notificationListFragmentEmpty;

  @NonNull
  public final LottieAnimationView notificationListFragmentEmptyLottie;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Only stores references. It is reached through subclasses such as
   * NotificationListFragmentBindingImpl, which pass the views found while mapping the layout.
   */
  protected NotificationListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout notificationListFragmentEmpty,
      LottieAnimationView notificationListFragmentEmptyLottie, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationListFragmentEmpty = notificationListFragmentEmpty;
    this.notificationListFragmentEmptyLottie = notificationListFragmentEmptyLottie;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static NotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component. When root is given and attachToRoot is true, the inflated layout
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload for callers that pass an explicit component. The non-deprecated three-argument form
   * routes here through getDefaultComponent.
   */
  @NonNull
  @Deprecated
  public static NotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationListFragmentBinding>inflateInternal(inflater, R.layout.notification_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout's root params are not resolved against any
    // container, and the result is left unattached.
    return ViewDataBinding.<NotificationListFragmentBinding>inflateInternal(inflater, R.layout.notification_list_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout. The layout id lets the runtime pick the
   * matching binding class.
   */
  public static NotificationListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationListFragmentBinding bind(@NonNull View view, @Nullable Object component
      ) {
    return (NotificationListFragmentBinding)bind(component, view, R.layout.notification_list_fragment);
  }
}
