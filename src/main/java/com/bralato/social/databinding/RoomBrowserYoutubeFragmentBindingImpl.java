/*
 * Concrete binding whose only view is the root web view, so no id table is needed and the bindings
 * array has a single slot. It accepts the browser view model through setVariable or setBViewModel
 * and stores it. Its dirty-flag cycle sets one bit on invalidation and clears the flags when
 * bindings run.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RoomBrowserYoutubeFragmentBindingImpl extends RoomBrowserYoutubeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A null id table is enough because mapBindings only has to fill slot 0 with the root
        // itself.
        sViewsWithIds = null;
    }

    public RoomBrowserYoutubeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RoomBrowserYoutubeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[0]
            );
        // The web view is also the root, so its tag is cleared before setRootTag attaches this
        // binding to it.
        this.roomBrowserYoutubeWebview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidation here sets 0x2 rather than 0x1; any nonzero value counts as a
                // pending rebind.
                mDirtyFlags = 0x2L;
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
        // 4 is the variable id of bViewModel
        if (4 == variableId) {
            setBViewModel((com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBViewModel(@Nullable com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeViewModel BViewModel) {
        // Only the reference is stored; the dirty flags and the rebind request are left as they
        // were.
        this.mBViewModel = BViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression reads the view model, so a pass just clears the flags.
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
