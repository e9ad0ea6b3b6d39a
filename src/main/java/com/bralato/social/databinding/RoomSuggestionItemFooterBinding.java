/*
 * Inflates or binds the room_suggestion_item_footer layout as a data-binding object that exposes
 * no views and no variables of its own. Each public entry point without a component argument
 * fetches DataBindingUtil's default component and forwards to its deprecated twin. That twin hands
 * the layout id to ViewDataBinding, which creates and returns the concrete binding instance.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public abstract class RoomSuggestionItemFooterBinding extends ViewDataBinding {
  /**
   * Passes the local field count straight up to ViewDataBinding; the concrete subclass supplies
   * zero, so no observable field is tracked.
   */
  protected RoomSuggestionItemFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RoomSuggestionItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSuggestionItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload yields a binding for the same footer
    // layout.
    return ViewDataBinding.<RoomSuggestionItemFooterBinding>inflateInternal(inflater, R.layout.room_suggestion_item_footer, root, attachToRoot, component);
  }

  @NonNull
  public static RoomSuggestionItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSuggestionItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<RoomSuggestionItemFooterBinding>inflateInternal(inflater, R.layout.room_suggestion_item_footer, null, false, component);
  }

  public static RoomSuggestionItemFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomSuggestionItemFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from the footer layout instead of inflating a new tree.
    return (RoomSuggestionItemFooterBinding)bind(component, view, R.layout.room_suggestion_item_footer);
  }
}
