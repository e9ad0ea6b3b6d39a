/*
 * Concrete binding for the audio uploader dialog layout. The public constructor has mapBindings
 * collect the layout's views into a six-slot array: sViewsWithIds supplies slots 2 to 5 by id, and
 * slots 0 and 1 come from the views' binding tags. The private constructor then hands those slots
 * to the base class. Because the layout declares no variables, rebinding does no view work:
 * invalidateAll marks the binding dirty and executeBindings only clears that flag.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralato.social.R;

public class AudioUploaderDialogBindingImpl extends AudioUploaderDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view that is found by id to its slot in the bindings array; slots 0 and 1 are
        // absent because those views are located by tag.
        sViewsWithIds.put(R.id.audio_uploader, 2);
        sViewsWithIds.put(R.id.audio_uploader_dialog_profile_image, 3);
        sViewsWithIds.put(R.id.audio_uploader_dialog_profile_text, 4);
        sViewsWithIds.put(R.id.audio_uploader_dialog_profile_subtext, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public AudioUploaderDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AudioUploaderDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the root of the included uploader layout, which gets its own view binding,
        // and null is passed when that slot is empty. Slots 5 and 4 go in that order because the
        // base constructor takes the subtext before the text.
        super(bindingComponent, root, 0
            , bindings[2] != null ? com.bralato.social.databinding.AudioUploaderBinding.bind((View) bindings[2]) : null
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since there are no variables to track separately.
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
        // No variables exist, so nothing is stored, yet true is returned for any id.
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
            // Clearing the flags is the whole rebind; after it, hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
