/*
 * Concrete binding for voice_channel_profile_dialog that locates its views once, at construction,
 * and keeps a dirty flag recording whether a rebind is pending. The public constructor calls
 * mapBindings, which walks the root view and fills a six-slot array. The private constructor then
 * casts those slots into the superclass fields and into this class's two layout fields. The layout
 * declares no variables or observables, so executeBindings only clears the flag. Reads and writes
 * of mDirtyFlags synchronize on this instance.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class VoiceChannelProfileDialogBindingImpl extends VoiceChannelProfileDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1, the root FrameLayout
        // and the inner LinearLayout, have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voice_channel_profile_detail, 2);
        sViewsWithIds.put(R.id.voice_channel_profile_dialog_divider, 3);
        sViewsWithIds.put(R.id.voice_channel_profile_dialog_btn, 4);
        sViewsWithIds.put(R.id.voice_channel_profile_dialog_btn_reply, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public VoiceChannelProfileDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root and inner layout in slots 0 and 1, plus the four id'd
        // views in slots 2 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VoiceChannelProfileDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the root of the nested detail layout, which is wrapped in its own binding;
        // a null slot passes null for that field.
        super(bindingComponent, root, 0
            , bindings[2] != null ? VoiceChannelProfileDetailBinding.bind((View) bindings[2]) : null
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that the mapping step used to locate this id-less view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so that later bind calls on the same view find it.
        setRootTag(root);
        // Sets the flag and schedules the first executeBindings pass; it runs after the field
        // initializer, so the all-ones start value is replaced by 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else in this binding can change; any nonzero
                // value counts as pending.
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
            // With nothing to apply, resetting to 0 makes hasPendingBindings return false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
