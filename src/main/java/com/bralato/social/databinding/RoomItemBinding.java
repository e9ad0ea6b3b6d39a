/*
 * Declares the data binding for one voice channel row in the room_item layout. It exposes an
 * indicator image, Lottie animation and text inside a FrameLayout, plus two bindable variables:
 * the ParamVoiceChannel model and a click callback that receives that model. The setters are
 * abstract, so a concrete subclass stores the values into the protected fields that the getters
 * read. The inflate and bind overloads resolve the layout by id through ViewDataBinding, using the
 * default component unless one is supplied.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.bralato.social.components.api.params.voice.ParamVoiceChannel;
import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class RoomItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView roomItemIndicatorImage;

  @NonNull
  public final LottieAnimationView roomItemIndicatorLottie;

  @NonNull
  public final TextView roomItemIndicatorText;

  /**
   * Bindable model for the row. getBModel returns it, and it stays null until setBModel is called.
   */
  @Bindable
  protected ParamVoiceChannel mBModel;

  /**
   * Kotlin callback that takes a ParamVoiceChannel and returns Unit. It is null until setBOnClick
   * supplies one.
   */
  @Bindable
  protected Function1<ParamVoiceChannel, Unit> mBOnClick;

  @NonNull
  public final FrameLayout voiceChannelItem;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the concrete binding tracks.
   */
  protected RoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView roomItemIndicatorImage, LottieAnimationView roomItemIndicatorLottie,
      TextView roomItemIndicatorText, FrameLayout voiceChannelItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roomItemIndicatorImage = roomItemIndicatorImage;
    this.roomItemIndicatorLottie = roomItemIndicatorLottie;
    this.roomItemIndicatorText = roomItemIndicatorText;
    this.voiceChannelItem = voiceChannelItem;
  }

  /**
   * Abstract, so each concrete binding decides how the model is stored and when the row is
   * rebound.
   */
  public abstract void setBModel(@Nullable ParamVoiceChannel bModel);

  @Nullable
  public ParamVoiceChannel getBModel() {
    return mBModel;
  }

  /**
   * Accepts null, so a row may be bound with no click handler at all.
   */
  public abstract void setBOnClick(@Nullable Function1<ParamVoiceChannel, Unit> bOnClick);

  @Nullable
  public Function1<ParamVoiceChannel, Unit> getBOnClick() {
    return mBOnClick;
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and otherwise behaves like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates room_item, honours root and attachToRoot as LayoutInflater does,
    // and returns the binding matched to that layout.
    return ViewDataBinding.<RoomItemBinding>inflateInternal(inflater, R.layout.room_item, root, attachToRoot, component);
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, returning a detached row.
    return ViewDataBinding.<RoomItemBinding>inflateInternal(inflater, R.layout.room_item, null, false, component);
  }

  public static RoomItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general ViewDataBinding, hence the cast. The view is expected
    // to be the root of a room_item layout.
    return (RoomItemBinding)bind(component, view, R.layout.room_item);
  }
}
