/*
 * Gives typed access to the views of the profile_create_fragment_avatar layout. That layout has a
 * CoordinatorLayout, a nested FrameProgressTopLineBinding for an included progress layout, an
 * avatar CircleImageView, a FlexboxLayout, two text views, a clickable FrameLayout and a next
 * MaterialButton. Each inflate overload resolves a component, then calls
 * ViewDataBinding.inflateInternal with this layout id. bind passes a view to ViewDataBinding.bind
 * and casts the result. A subclass assigns the final fields once, through the protected
 * constructor.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract: the subclass finds the views, while callers use these typed public fields.
 */
public abstract class ProfileCreateFragmentAvatarBinding extends ViewDataBinding {
  /**
   * Its name does not follow the profile_create_fragment_avatar prefix of the other views, so it
   * comes from an id without that prefix.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A binding object for an included layout rather than a view; reach the included views through
   * its own fields.
   */
  @NonNull
  public final FrameProgressTopLineBinding frameProgressTopLine;

  @NonNull
  public final FrameLayout profileCreateFragmentAvatarBtn;

  @NonNull
  public final TextView profileCreateFragmentAvatarDetails;

  /**
   * A FlexboxLayout from an external library; children added to it wrap across lines instead of
   * staying in one row or column.
   */
  @NonNull
  public final FlexboxLayout profileCreateFragmentAvatarFlexbox;

  /**
   * A CircleImageView from an external library, so the avatar's circular clipping comes from that
   * widget, not from the layout.
   */
  @NonNull
  public final CircleImageView profileCreateFragmentAvatarImage;

  @NonNull
  public final TextView profileCreateFragmentAvatarName;

  @NonNull
  public final MaterialButton profileCreateFragmentAvatarNextBtn;

  /**
   * Takes eight view arguments in field declaration order. The two TextViews (details and name)
   * have the same type, so swapping them would compile but put each view into the wrong field.
   */
  protected ProfileCreateFragmentAvatarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout coordinatorLayout,
      FrameProgressTopLineBinding frameProgressTopLine, FrameLayout profileCreateFragmentAvatarBtn,
      TextView profileCreateFragmentAvatarDetails, FlexboxLayout profileCreateFragmentAvatarFlexbox,
      CircleImageView profileCreateFragmentAvatarImage, TextView profileCreateFragmentAvatarName,
      MaterialButton profileCreateFragmentAvatarNextBtn) {
    // Hands the component, root and local field count to ViewDataBinding before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.frameProgressTopLine = frameProgressTopLine;
    this.profileCreateFragmentAvatarBtn = profileCreateFragmentAvatarBtn;
    this.profileCreateFragmentAvatarDetails = profileCreateFragmentAvatarDetails;
    this.profileCreateFragmentAvatarFlexbox = profileCreateFragmentAvatarFlexbox;
    this.profileCreateFragmentAvatarImage = profileCreateFragmentAvatarImage;
    this.profileCreateFragmentAvatarName = profileCreateFragmentAvatarName;
    this.profileCreateFragmentAvatarNextBtn = profileCreateFragmentAvatarNextBtn;
  }

  @NonNull
  public static ProfileCreateFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Three-argument entry point: it adds the default component and defers to the component-taking
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileCreateFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the inflating and attaches to root only when attachToRoot is true.
    return ViewDataBinding.<ProfileCreateFragmentAvatarBinding>inflateInternal(inflater, R.layout.profile_create_fragment_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileCreateFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileCreateFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null and attachment is off, the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ProfileCreateFragmentAvatarBinding>inflateInternal(inflater, R.layout.profile_create_fragment_avatar, null, false, component);
  }

  public static ProfileCreateFragmentAvatarBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileCreateFragmentAvatarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding for this layout id; the cast holds only when
    // view is this layout's root.
    return (ProfileCreateFragmentAvatarBinding)bind(component, view, R.layout.profile_create_fragment_avatar);
  }
}
