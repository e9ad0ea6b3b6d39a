/*
 * Concrete chat request fragment binding. mapBindings fills a 4-slot array of the layout's views.
 * The constructor passes the root, the wrapped frame_progress include and the RecyclerView to the
 * parent, and keeps a second progress include binding privately. The layout declares no variables
 * or observed fields, so binding state is one dirty-flag word. invalidateAll sets that word and
 * requests a rebind, and executeBindings clears it.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class AppChatFragmentRequestBindingImpl extends AppChatFragmentRequestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 are found by id; slot 0 is the FrameLayout root and slot 1 the
        // top-line progress include.
        sViewsWithIds.put(R.id.frame_progress, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
    }
    // views
    @Nullable
    private final com.bralato.social.databinding.FrameProgressTopLineBinding mboundView0;

    public AppChatFragmentRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, covering indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppChatFragmentRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The include in slot 2 is wrapped by FrameProgressBinding.bind only when present;
        // otherwise null goes to the parent.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , bindings[2] != null ? com.bralato.social.databinding.FrameProgressBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The root's tag is cleared after mapBindings has placed it in slot 0.
        this.appFrameContent.setTag(null);
        // Stays null when slot 1 holds no view.
        this.mboundView0 = bindings[1] != null ? com.bralato.social.databinding.FrameProgressTopLineBinding.bind((android.view.View) bindings[1]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit makes hasPendingBindings true until the next executeBindings.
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
        // No variables exist, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to run; the binding is simply marked clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
