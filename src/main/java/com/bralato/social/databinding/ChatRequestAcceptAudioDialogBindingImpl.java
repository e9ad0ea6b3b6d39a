/*
 * Concrete binding for the chat request audio dialog. It collects its views in a single pass and
 * passes them to the parent type's fields. The public constructor has mapBindings fill a
 * seven-slot array, and the private constructor then casts each slot and binds the two included
 * layouts. The layout has no variables or observable fields, so the dirty-flag cycle only sets and
 * clears one bit. invalidateAll sets that bit and requests a rebind, and executeBindings clears it
 * without touching any view.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class ChatRequestAcceptAudioDialogBindingImpl extends ChatRequestAcceptAudioDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are left out because
        // mapBindings finds those views through their binding tags instead of ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_request_profile_detail, 2);
        sViewsWithIds.put(R.id.audio_player_small, 3);
        sViewsWithIds.put(R.id.chat_request_dialog_divider, 4);
        sViewsWithIds.put(R.id.chat_request_dialog_btn_reject, 5);
        sViewsWithIds.put(R.id.chat_request_dialog_btn_accept, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ChatRequestAcceptAudioDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots are: 0 for the FrameLayout root, 1 for the inner LinearLayout, and 2 to
        // 6 for the views with ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatRequestAcceptAudioDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields. Slots 2 and 3 are wrapped in their own bindings only when
        // mapBindings found a view there, and null is passed otherwise.
        super(bindingComponent, root, 0
            , (bindings[3] != null) ? com.bralato.social.databinding.AudioPlayerSmallBinding.bind((android.view.View) bindings[3]) : null
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.view.View) bindings[4]
            , (bindings[2] != null) ? com.bralato.social.databinding.ChatRequestProfileDetailBinding.bind((android.view.View) bindings[2]) : null
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so the tag does not stay on
        // the view once binding is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding as the root's tag, which is how DataBindingUtil.getBinding(root)
        // finds it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it marks the single pending rebind.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it immediately, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from invalidateAll until executeBindings has run. No included
            // binding is consulted.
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
        // There are no expressions to apply, so this only drops the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones starting value does not survive construction. Field initializers run after
     * super returns, and invalidateAll then sets the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
