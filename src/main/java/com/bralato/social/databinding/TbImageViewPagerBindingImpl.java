/*
 * Implements the binding for the image pager layout. A static table maps the two child view ids to
 * slots in the array that mapBindings fills, and the constructor pulls the views out of those
 * slots for the parent class. The layout has no variables or observable fields, so the dirty flag
 * only moves between dirty and clean and executeBindings has nothing to apply.
 */
package com.bralato.social.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class TbImageViewPagerBindingImpl extends TbImageViewPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root FrameLayout, so the child ids take slots 1 and 2; the array size 3
        // passed to mapBindings must cover all three.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager_iv2, 1);
        sViewsWithIds.put(R.id.view_pager_iv, 2);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public TbImageViewPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TbImageViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds view_pager_iv and slot 1 holds view_pager_iv2, matching the table above;
        // swapping them would fail these casts.
        super(bindingComponent, root, 0
            , (SubsamplingScaleImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding, so later lookups from the view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending in hasPendingBindings, and 0x1 is the only
                // bit this class sets.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
