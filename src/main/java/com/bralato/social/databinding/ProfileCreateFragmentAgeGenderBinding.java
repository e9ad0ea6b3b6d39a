/*
 * Gives typed access to the views of the profile_create_fragment_age_gender layout. The layout has
 * three parallel option groups: male, female and non_binding. Each group holds an outer
 * FrameLayout, an inner button FrameLayout, an ImageView and a TextView, and the layout also has a
 * DiscreteScrollView, an outline view and a MaterialButton. The static inflate and bind methods
 * resolve this layout id through the data binding runtime. The concrete subclass fills the final
 * fields once, through the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.google.android.material.button.MaterialButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Abstract so that a subclass finds the views and handles rebinding, while callers depend only on
 * this type.
 */
public abstract class ProfileCreateFragmentAgeGenderBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View ageItemOutline;

  /**
   * The female group's outer container; the Btn, Image and Text fields below belong to the same
   * group.
   */
  @NonNull
  public final FrameLayout profileCreateFragmentAgeGenderFemale;

  @NonNull
  public final FrameLayout profileCreateFragmentAgeGenderFemaleBtn;

  @NonNull
  public final ImageView profileCreateFragmentAgeGenderFemaleImage;

  @NonNull
  public final TextView profileCreateFragmentAgeGenderFemaleText;

  /**
   * The male group follows the same four-field pattern as the female one, so code that handles one
   * option can be mirrored for the others.
   */
  @NonNull
  public final FrameLayout profileCreateFragmentAgeGenderMale;

  @NonNull
  public final FrameLayout profileCreateFragmentAgeGenderMaleBtn;

  @NonNull
  public final ImageView profileCreateFragmentAgeGenderMaleImage;

  @NonNull
  public final TextView profileCreateFragmentAgeGenderMaleText;

  /**
   * The non_binding group is the third option, with the same container, button, image and text
   * layout.
   */
  @NonNull
  public final FrameLayout profileCreateFragmentAgeGenderNonBinding;

  @NonNull
  public final FrameLayout profileCreateFragmentAgeGenderNonBindingBtn;

  @NonNull
  public final ImageView profileCreateFragmentAgeGenderNonBindingImage;

  @NonNull
  public final TextView profileCreateFragmentAgeGenderNonBindingText;

  /**
   * A DiscreteScrollView from an external library, not a platform widget; its adapter and item
   * handling are set up outside this binding.
   */
  @NonNull
  public final DiscreteScrollView profileCreateFragmentAgeGenderScrollview;

  @NonNull
  public final MaterialButton profileCreateFragmentNextBtn;

  /**
   * Takes 15 views after the three base arguments, in field declaration order (alphabetical by
   * name). A subclass that passes them in another order would put the wrong view into a field of
   * the same type without any error.
   */
  protected ProfileCreateFragmentAgeGenderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View ageItemOutline, FrameLayout profileCreateFragmentAgeGenderFemale,
      FrameLayout profileCreateFragmentAgeGenderFemaleBtn,
      ImageView profileCreateFragmentAgeGenderFemaleImage,
      TextView profileCreateFragmentAgeGenderFemaleText,
      FrameLayout profileCreateFragmentAgeGenderMale,
      FrameLayout profileCreateFragmentAgeGenderMaleBtn,
      ImageView profileCreateFragmentAgeGenderMaleImage,
      TextView profileCreateFragmentAgeGenderMaleText,
      FrameLayout profileCreateFragmentAgeGenderNonBinding,
      FrameLayout profileCreateFragmentAgeGenderNonBindingBtn,
      ImageView profileCreateFragmentAgeGenderNonBindingImage,
      TextView profileCreateFragmentAgeGenderNonBindingText,
      DiscreteScrollView profileCreateFragmentAgeGenderScrollview,
      MaterialButton profileCreateFragmentNextBtn) {
    // _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because nothing in
    // this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ageItemOutline = ageItemOutline;
    this.profileCreateFragmentAgeGenderFemale = profileCreateFragmentAgeGenderFemale;
    this.profileCreateFragmentAgeGenderFemaleBtn = profileCreateFragmentAgeGenderFemaleBtn;
    this.profileCreateFragmentAgeGenderFemaleImage = profileCreateFragmentAgeGenderFemaleImage;
    this.profileCreateFragmentAgeGenderFemaleText = profileCreateFragmentAgeGenderFemaleText;
    this.profileCreateFragmentAgeGenderMale = profileCreateFragmentAgeGenderMale;
    this.profileCreateFragmentAgeGenderMaleBtn = profileCreateFragmentAgeGenderMaleBtn;
    this.profileCreateFragmentAgeGenderMaleImage = profileCreateFragmentAgeGenderMaleImage;
    this.profileCreateFragmentAgeGenderMaleText = profileCreateFragmentAgeGenderMaleText;
    this.profileCreateFragmentAgeGenderNonBinding = profileCreateFragmentAgeGenderNonBinding;
    this.profileCreateFragmentAgeGenderNonBindingBtn = profileCreateFragmentAgeGenderNonBindingBtn;
    this.profileCreateFragmentAgeGenderNonBindingImage = profileCreateFragmentAgeGenderNonBindingImage;
    this.profileCreateFragmentAgeGenderNonBindingText = profileCreateFragmentAgeGenderNonBindingText;
    this.profileCreateFragmentAgeGenderScrollview = profileCreateFragmentAgeGenderScrollview;
    this.profileCreateFragmentNextBtn = profileCreateFragmentNextBtn;
  }

  @NonNull
  public static ProfileCreateFragmentAgeGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need only an inflater, a parent and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileCreateFragmentAgeGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching only if attachToRoot is true, and returns the
    // binding built for it.
    return ViewDataBinding.<ProfileCreateFragmentAgeGenderBinding>inflateInternal(inflater, R.layout.profile_create_fragment_age_gender, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileCreateFragmentAgeGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form: inflates with the default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileCreateFragmentAgeGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null here, the inflated view has no layout params until a caller adds it to
    // a parent.
    return ViewDataBinding.<ProfileCreateFragmentAgeGenderBinding>inflateInternal(inflater, R.layout.profile_create_fragment_age_gender, null, false, component);
  }

  public static ProfileCreateFragmentAgeGenderBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileCreateFragmentAgeGenderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a profile_create_fragment_age_gender layout, so the
    // returned binding is of this type.
    return (ProfileCreateFragmentAgeGenderBinding)bind(component, view, R.layout.profile_create_fragment_age_gender);
  }
}
