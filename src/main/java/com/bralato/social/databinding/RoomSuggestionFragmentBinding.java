/*
 * Holds the views of the room suggestion screen and creates itself through static factories. Each
 * inflate or bind overload that takes no component forwards to its counterpart with the default
 * binding component. The component-taking overloads load R.layout.room_suggestion_fragment through
 * ViewDataBinding. The concrete subclass fills the view fields in its constructor and supplies
 * setBViewModel.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralato.social.R;
import com.bralato.social.ui.components.room.suggestion.viewmodel.RoomSuggestionViewModel;

public abstract class RoomSuggestionFragmentBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout appFrameContent;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Both progress views are included layouts wrapped in their own binding objects, and are null
   * when the inflated layout does not contain them.
   */
  @Nullable
  public final FrameProgressBinding frameProgress;

  @Nullable
  public final FrameProgressTopLineBinding frameProgressLine;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CardView roomSuggestionFragmentBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setBViewModel and returned as is by getBViewModel.
   */
  @Bindable
  protected RoomSuggestionViewModel mBViewModel;

  protected RoomSuggestionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appFrameContent, CoordinatorLayout coordinatorLayout,
      FrameProgressBinding frameProgress, FrameProgressTopLineBinding frameProgressLine,
      RecyclerView recyclerview, CardView roomSuggestionFragmentBtn, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appFrameContent = appFrameContent;
    this.coordinatorLayout = coordinatorLayout;
    this.frameProgress = frameProgress;
    this.frameProgressLine = frameProgressLine;
    this.recyclerview = recyclerview;
    this.roomSuggestionFragmentBtn = roomSuggestionFragmentBtn;
    this.toolbar = toolbar;
  }

  public abstract void setBViewModel(@Nullable RoomSuggestionViewModel bViewModel);

  @Nullable
  public RoomSuggestionViewModel getBViewModel() {
    return mBViewModel;
  }

  @NonNull
  public static RoomSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class is created, and the cast to this type relies on
    // that.
    return ViewDataBinding.<RoomSuggestionFragmentBinding>inflateInternal(inflater, R.layout.room_suggestion_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RoomSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSuggestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<RoomSuggestionFragmentBinding>inflateInternal(inflater, R.layout.room_suggestion_fragment, null, false, component);
  }

  @NonNull
  public static RoomSuggestionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSuggestionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of room_suggestion_fragment, so that the library
    // resolves it to this binding type.
    return (RoomSuggestionFragmentBinding)bind(component, view, R.layout.room_suggestion_fragment);
  }
}
