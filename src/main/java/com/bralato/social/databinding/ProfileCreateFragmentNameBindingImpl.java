/*
 * Concrete binding for the profile-name layout. mapBindings collects the root and three ids into a
 * four-slot array; the private constructor passes slots 1 to 3 to the superclass and keeps the
 * root LinearLayout in its own field. With no layout variables, its dirty-flag cycle sets one bit
 * on invalidation and clears it when bindings execute.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.google.android.material.button.MaterialButton;

public class ProfileCreateFragmentNameBindingImpl extends ProfileCreateFragmentNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, and the three ids fill slots 1 to 3, matching the array
        // size of 4 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_create_fragment_name, 1);
        sViewsWithIds.put(R.id.profile_create_fragment_tnc, 2);
        sViewsWithIds.put(R.id.profile_create_fragment_next_btn, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProfileCreateFragmentNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileCreateFragmentNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in constructor order, so slot 3 (the next button) comes before slot 2
        // (the terms text).
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (MaterialButton) bindings[3]
            , (TextView) bindings[2]
            );
        // The root has no id mapping, so it is taken from slot 0 and its tag is cleared before
        // this binding is attached to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything, since the layout defines no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so clearing the flags is what makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
