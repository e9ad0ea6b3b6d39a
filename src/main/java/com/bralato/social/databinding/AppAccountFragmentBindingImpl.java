/*
 * Concrete account fragment binding. mapBindings collects the layout's views into a 7-slot array.
 * The constructor wraps the two included layouts in their own bindings, passes the views on to the
 * abstract parent, and keeps two more include bindings and an inner LinearLayout privately. There
 * are no variables or observed fields, so the binding state is just a dirty-flag word.
 * invalidateAll sets that word and requests a rebind, and executeBindings clears it.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class AppAccountFragmentBindingImpl extends AppAccountFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 2, 3 and 6 are located by id here; slot 0 is the CoordinatorLayout root, slot
        // 1 the LinearLayout, and slots 4 and 5 the two progress includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_account_fragment_profile, 2);
        sViewsWithIds.put(R.id.app_account_fragment_actions, 3);
        sViewsWithIds.put(R.id.toolbar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Stays null when slot 4 is empty after mapping.
     */
    @Nullable
    private final com.bralato.social.databinding.FrameProgressTopLineBinding mboundView0;
    @Nullable
    private final com.bralato.social.databinding.FrameProgressBinding mboundView01;

    public AppAccountFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, covering indexes 0 to 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppAccountFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include slot is wrapped through that layout's bind only when it holds a view; an
        // empty slot passes null to the parent.
        super(bindingComponent, root, 0
            , bindings[3] != null ? com.bralato.social.databinding.AccountItemsBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? com.bralato.social.databinding.AppProfileDetailBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // The root's tag is cleared now that the view sits in slot 0 and in the coordinatorLayout
        // field.
        this.coordinatorLayout.setTag(null);
        this.mboundView0 = bindings[4] != null ? com.bralato.social.databinding.FrameProgressTopLineBinding.bind((android.view.View) bindings[4]) : null;
        // Slot 5 gets the same null-tolerant handling as slot 4, with a different include binding
        // type.
        this.mboundView01 = bindings[5] != null ? com.bralato.social.databinding.FrameProgressBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The LinearLayout is cast without a null check, so slot 1 must be filled.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the binding dirty until executeBindings clears it.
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
        // There are no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; this only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
