/*
 * Turns the root view of the create-category screen into a nine-slot array through mapBindings and
 * hands the typed slots to the parent binding's constructor. The static table places seven view
 * ids in slots 2 to 8, and the constructor reads slots 0 and 1 as a LinearLayout and a FrameLayout
 * that stay private here. Slot 2 is wrapped in a FrameProgressBinding only when that view is
 * present. No variables are declared, so the dirty flag only records whether a rebind is pending,
 * and executeBindings just clears it.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralato.social.R;

public class OpinionCreateCategoryFragmentBindingImpl extends OpinionCreateCategoryFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array; the highest slot, 8, sets
        // the array size of 9 passed below.
        sViewsWithIds.put(R.id.frame_progress, 2);
        sViewsWithIds.put(R.id.opinion_create_category_fragment_language_btn, 3);
        sViewsWithIds.put(R.id.opinion_create_category_fragment_language_flag, 4);
        sViewsWithIds.put(R.id.opinion_create_category_fragment_language_lottie, 5);
        sViewsWithIds.put(R.id.opinion_create_category_fragment_language_text, 6);
        sViewsWithIds.put(R.id.recyclerview, 7);
        sViewsWithIds.put(R.id.opinion_create_category_fragment_next_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public OpinionCreateCategoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OpinionCreateCategoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Arguments follow the parent constructor's parameter
        // order, not slot order, so slot 8 (next button) comes before slot 7 (recycler view).
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? com.bralato.social.databinding.FrameProgressBinding.bind((View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on each private bound view; the root gets its own tag from setRootTag
        // next.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so a fresh binding reports pending bindings
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, since the layout has no variables or observed
                // fields; this replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value a binding holds
            // before invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, although no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views; clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
