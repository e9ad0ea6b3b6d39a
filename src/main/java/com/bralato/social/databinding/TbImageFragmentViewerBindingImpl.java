/*
 * Concrete binding for the image viewer layout. It maps six slots from the view tree: the root
 * FrameLayout, an included progress frame, and four views found by id. It wraps the progress frame
 * in a TbImageFrameProgressBinding when present and runs the dirty-flag cycle of invalidateAll,
 * requestRebind and executeBindings. With no variables or observed fields, a binding pass only
 * clears the flag.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class TbImageFragmentViewerBindingImpl extends TbImageFragmentViewerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 and 1 are taken by the root and
        // the included layout, so id-found views start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_fragment_viewpager, 2);
        sViewsWithIds.put(R.id.preview_fragment_app_bar, 3);
        sViewsWithIds.put(R.id.preview_fragment_activity_toolbar, 4);
        sViewsWithIds.put(R.id.preview_fragment_toolbar_txt_count, 5);
    }
    // views
    @Nullable
    private final com.bralato.social.databinding.TbImageFrameProgressBinding mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TbImageFragmentViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 6 covers slots 0 to 5, matching the indices used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TbImageFragmentViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of arguments follows the superclass constructor, not the slot order: slot 4 is
        // the toolbar, 3 the app bar, 0 the root, 5 the count text and 2 the ViewPager.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Slot 1 may be null, in which case mboundView0 stays null; otherwise the included view is
        // bound with TbImageFrameProgressBinding.
        this.mboundView0 = (bindings[1] != null) ? com.bralato.social.databinding.TbImageFrameProgressBinding.bind((View) bindings[1]) : null;
        // Clears the tag that mapping read from the root, now that the reference is held.
        this.previewFragmentParentFl.setTag(null);
        // Attaches this binding to the root so it can be found from that view later.
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id but stores nothing, since no field here holds a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered; the local field count passed up
        // is zero.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
