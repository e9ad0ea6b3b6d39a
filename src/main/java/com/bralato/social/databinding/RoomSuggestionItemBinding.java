/*
 * Holds the three id-referenced views of a room suggestion list item, plus the item's model and
 * the function run when its action button is pressed. The static inflate and bind overloads create
 * the binding through R.layout.room_suggestion_item. Overloads without a component argument fill
 * in the default binding component. The concrete subclass sets the view fields and implements both
 * setters, and the getters return whatever was last stored.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.bralato.social.components.api.params.room.ParamRoomSuggestion;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class RoomSuggestionItemBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.button.MaterialButton roomSuggestionItemActionBtn;

  @NonNull
  public final ImageView roomSuggestionItemAvatar;

  @NonNull
  public final MaterialTextView roomSuggestionItemOrderText;

  @Bindable
  protected ParamRoomSuggestion mBModel;

  /**
   * Receives a suggestion model; the concrete binding calls it with the model that is set when the
   * button is clicked.
   */
  @Bindable
  protected Function1<ParamRoomSuggestion, Unit> mBOnButtonClick;

  protected RoomSuggestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton roomSuggestionItemActionBtn, ImageView roomSuggestionItemAvatar,
      MaterialTextView roomSuggestionItemOrderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roomSuggestionItemActionBtn = roomSuggestionItemActionBtn;
    this.roomSuggestionItemAvatar = roomSuggestionItemAvatar;
    this.roomSuggestionItemOrderText = roomSuggestionItemOrderText;
  }

  public abstract void setBModel(@Nullable ParamRoomSuggestion bModel);

  @Nullable
  public ParamRoomSuggestion getBModel() {
    return mBModel;
  }

  public abstract void setBOnButtonClick(
      @Nullable Function1<ParamRoomSuggestion, Unit> bOnButtonClick);

  @Nullable
  public Function1<ParamRoomSuggestion, Unit> getBOnButtonClick() {
    return mBOnButtonClick;
  }

  @NonNull
  public static RoomSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RoomSuggestionItemBinding>inflateInternal(inflater, R.layout.room_suggestion_item, root, attachToRoot, component);
  }

  @NonNull
  public static RoomSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<RoomSuggestionItemBinding>inflateInternal(inflater, R.layout.room_suggestion_item, null, false, component);
  }

  @NonNull
  public static RoomSuggestionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomSuggestionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (RoomSuggestionItemBinding)bind(component, view, R.layout.room_suggestion_item);
  }
}
