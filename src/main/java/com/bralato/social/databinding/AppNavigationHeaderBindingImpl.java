/*
 * Concrete binding for the navigation header that finds its four views by index and runs an empty
 * binding pass, because this layout declares no variables. The constructor maps the views,
 * attaches the binding to the root, then marks everything dirty and requests a rebind.
 * mDirtyFlags, guarded by synchronizing on the instance, is the only state shared by
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppNavigationHeaderBindingImpl extends AppNavigationHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the bindings array is the root, so the id slots start at 1; the constructor
        // reads these same indices.
        sViewsWithIds.put(R.id.app_navigation_header_image, 1);
        sViewsWithIds.put(R.id.app_navigation_header_title, 2);
        sViewsWithIds.put(R.id.app_navigation_header_subtitle, 3);
    }

    public AppNavigationHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 covers the root in slot 0 plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppNavigationHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 2 are passed in that order because the superclass takes the subtitle before
        // the title.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The root's layout tag is cleared before setRootTag links this binding to the root view.
        this.appNavigationHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding uses; any nonzero value counts as pending
                // work.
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
            // No views are updated; resetting to 0 makes hasPendingBindings report false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
