/*
 * Concrete binding for the option-dialog layout: it resolves the root FrameLayout and the two
 * id-tagged cards once, at construction. After that it only tracks whether a rebind is pending.
 * The layout declares no variables and observes no fields, so executeBindings just clears the
 * dirty flag and setVariable and onFieldChange have nothing to update.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class ChatRequestOptionDialogBindingImpl extends ChatRequestOptionDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is reserved
        // for the root, so the text card lands in slot 1 and the voice card in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_request_option_dialog_btn_text, 1);
        sViewsWithIds.put(R.id.chat_request_option_dialog_btn_voice, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ChatRequestOptionDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes that array to hold the root slot plus the two id slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatRequestOptionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag associates this binding with
        // root, so later lookups on root find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty makes the first pending-binding pass run executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; this overwrites the all-ones starting value, which is
                // set by the field initializer before the constructor body runs.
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
        // With no variables declared, every id is reported as set and nothing is stored.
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
            // Clearing under the same lock that invalidateAll uses keeps hasPendingBindings
            // consistent across threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
