/*
 * Fills in the age and gender binding by collecting 16 layout views into slots and passing 15 of
 * them to the parent in its parameter order. The root LinearLayout is kept privately as slot 0. A
 * dirty flag is set by invalidateAll and cleared by executeBindings. With no variables or observed
 * fields, a rebind only clears that flag.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class ProfileCreateFragmentAgeGenderBindingImpl extends ProfileCreateFragmentAgeGenderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 15 are each found by id; slot 0, the root, is absent from this map and is found
    // by its binding tag instead.
    sViewsWithIds = new SparseIntArray();
    // The outline view takes slot 1 and the scroll view slot 2. Each option group then takes four
    // consecutive slots: male 3-6, female 7-10, non_binding 11-14.
    sViewsWithIds.put(R.id.age_item_outline, 1);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_scrollview, 2);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_male, 3);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_male_btn, 4);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_male_image, 5);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_male_text, 6);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_female, 7);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_female_btn, 8);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_female_image, 9);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_female_text, 10);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_non_binding, 11);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_non_binding_btn, 12);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_non_binding_image, 13);
    sViewsWithIds.put(R.id.profile_create_fragment_age_gender_non_binding_text, 14);
    sViewsWithIds.put(R.id.profile_create_fragment_next_btn, 15);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ProfileCreateFragmentAgeGenderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 slots, indices 0 through 15, which matches the highest id index, 15, for the next button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ProfileCreateFragmentAgeGenderBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Reordered for the parent's alphabetical parameters: the female slots 7-10 are passed before
    // the male slots 3-6, and the scroll view (slot 2) comes second to last.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[15]
        );
    // Only the root is found by tag, so it is the only view whose tag is cleared here.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so a later bind call on the same view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single set bit marks the binding dirty; requestRebind then schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flag under the same monitor that invalidateAll and executeBindings use, so it
      // sees their latest writes.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so every id is reported as set and the value is discarded.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so a field change never causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate; clearing the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
