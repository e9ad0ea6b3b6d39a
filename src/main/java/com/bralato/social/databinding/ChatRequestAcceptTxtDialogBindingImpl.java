/*
 * Concrete binding for the text chat request dialog. It finds all twelve tracked views in one
 * mapBindings pass and hands nine of them to the parent type's fields. It also keeps the inner
 * ConstraintLayout and two included-layout bindings in private fields. The layout declares no
 * variables, so the flag cycle has a single bit: the constructor calls invalidateAll to set it and
 * request a rebind, and executeBindings only clears it.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class ChatRequestAcceptTxtDialogBindingImpl extends ChatRequestAcceptTxtDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot, covering slots 4 to 11. Slots 0 to 3 are not
        // listed, so mapBindings fills them from binding tags or include markers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.chat_request_accept_txt_Dialog_avatar, 6);
        sViewsWithIds.put(R.id.chat_request_accept_txt_dialog_title, 7);
        sViewsWithIds.put(R.id.frame_content, 8);
        sViewsWithIds.put(R.id.chat_request_accept_txt_dialog_message, 9);
        sViewsWithIds.put(R.id.chat_request_accept_txt_dialog_btn_delete, 10);
        sViewsWithIds.put(R.id.chat_request_accept_txt_dialog_btn_accept, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final com.bralato.social.databinding.FrameProgressBinding mboundView0;
    @Nullable
    private final com.bralato.social.databinding.ChatBubbleSelectorBgBinding mboundView11;

    public ChatRequestAcceptTxtDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The twelve slots are: 0 for the CoordinatorLayout root, 1 for the ConstraintLayout, 2
        // and 3 for included layouts, and 4 to 11 as mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChatRequestAcceptTxtDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the slots follows the parent constructor's alphabetical parameter list. For
        // example, slot 11, the accept button, comes third because
        // chatRequestAcceptTxtDialogBtnAccept sorts third.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.emoji.widget.EmojiTextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // Clears the lookup tag on the root before setRootTag stores this binding there.
        this.coordinatorLayout.setTag(null);
        // Slot 3 is bound as a FrameProgressBinding only when a view was found for it, and this
        // field stays null otherwise.
        this.mboundView0 = (bindings[3] != null) ? com.bralato.social.databinding.FrameProgressBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The same rule applies to slot 2, which is bound as a ChatBubbleSelectorBgBinding or left
        // null.
        this.mboundView11 = (bindings[2] != null) ? com.bralato.social.databinding.ChatBubbleSelectorBgBinding.bind((android.view.View) bindings[2]) : null;
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, so any invalidation looks the same.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Neither included binding is asked about its own pending state, so only this object's
            // flag counts.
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
        // There is nothing to write to the views, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Overwritten by invalidateAll at the end of the constructor, because field initializers run
     * right after super returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
