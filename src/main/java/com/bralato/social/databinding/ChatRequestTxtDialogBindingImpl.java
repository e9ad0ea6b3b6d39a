/*
 * Concrete binding for the text-request dialog. Construction collects the root FrameLayout and six
 * id-tagged views in one pass over the hierarchy and hands them to the base constructor. After
 * that it only tracks a pending-rebind flag. The layout declares no variables and observes no
 * fields, so executeBindings just clears the flag.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class ChatRequestTxtDialogBindingImpl extends ChatRequestTxtDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array; slot 0 is reserved for the root, so these
        // ids occupy slots 1 to 6 in the order listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_request_txt_dialog_profile_image, 1);
        sViewsWithIds.put(R.id.chat_request_txt_dialog_profile_text, 2);
        sViewsWithIds.put(R.id.chat_request_txt_dialog_profile_subtext, 3);
        sViewsWithIds.put(R.id.chat_request_txt_dialog_edit_txt, 4);
        sViewsWithIds.put(R.id.chat_request_txt_dialog_indicator_text, 5);
        sViewsWithIds.put(R.id.chat_request_txt_dialog_btn_send, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ChatRequestTxtDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers slot 0 plus the six id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatRequestTxtDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the send button comes
        // from slot 6, the edit text from 4, the indicator from 5, the image from 1, the subtext
        // from 3 and the profile text from 2, matching the map above.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's layout tag is cleared, this associates the binding with root, so later
        // lookups on root return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so invalidating sets exactly that bit; requestRebind then
                // schedules executeBindings.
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
        // Returns false for every change, as no observable fields are registered.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
