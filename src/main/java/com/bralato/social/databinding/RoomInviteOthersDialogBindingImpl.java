/*
 * Concrete binding for the invite-others dialog. It gathers the dialog's views into an array once
 * at construction and passes them to the abstract parent's fields. The layout has no variables or
 * expressions, so rebinding only clears a dirty flag. All flag reads and writes synchronize on
 * this instance.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralato.social.R;
import com.google.android.material.card.MaterialCardView;

public class RoomInviteOthersDialogBindingImpl extends RoomInviteOthersDialogBinding  {

    /**
     * Null because no include table is needed: the progress layout is found by its id and bound by
     * hand in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array filled by mapBindings. Slots 0 and 1 are not
        // listed here; they hold the root and the content frame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_progress, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.room_invite_other_dialog_btn_invite, 4);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public RoomInviteOthersDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 5-slot array: index 0 the root, index 1 the
        // content frame, and 2 to 4 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RoomInviteOthersDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (bindings[2] != null) ? FrameProgressBinding.bind((View) bindings[2]) : null
            , (RecyclerView) bindings[3]
            , (MaterialCardView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views, so the tags are free again.
        this.appFrameContent.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can later be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because the only state is "bind everything".
                // executeBindings resets it to 0.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist to evaluate, so executing the bindings only clears the pending
            // flag that hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
