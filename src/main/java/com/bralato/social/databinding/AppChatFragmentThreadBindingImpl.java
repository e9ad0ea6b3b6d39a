/*
 * Binds the chat thread fragment layout. The data binding base class walks the inflated tree once
 * and collects views into a seven-slot array, which the private constructor casts and hands to the
 * superclass fields. A single dirty-flag long, shared by invalidateAll, hasPendingBindings and
 * executeBindings, tracks whether a rebind is pending. With no variables or observed fields, a
 * rebind only clears that flag.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralato.social.R;

public class AppChatFragmentThreadBindingImpl extends AppChatFragmentThreadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to indexes in the bindings array. For example, R.id.recyclerview maps to
        // 3, which the constructor casts to RecyclerView. Indexes 0 and 1 are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame_progress, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.app_chat_fragment_empty, 4);
        sViewsWithIds.put(R.id.app_chat_fragment_empty_lottie, 5);
        sViewsWithIds.put(R.id.app_chat_fragment_open_room, 6);
    }
    @Nullable
    private final com.bralato.social.databinding.FrameProgressTopLineBinding mboundView01;

    public AppChatFragmentThreadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 must exceed the highest index in the id table, which is 6; otherwise mapBindings
        // would have no slot for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppChatFragmentThreadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order. The progress frame
        // in slot 2 is wrapped in its own binding only when its view was found; otherwise null is
        // passed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (bindings[2] != null) ? com.bralato.social.databinding.FrameProgressBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Clears the tag on the frame before setRootTag stores this binding on the root view.
        this.appFrameContent.setTag(null);
        this.mboundView01 = (bindings[1] != null) ? com.bralato.social.databinding.FrameProgressTopLineBinding.bind((android.view.View) bindings[1]) : null;
        setRootTag(root);
        // Starts the binding dirty, so the first scheduled pass runs executeBindings.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
