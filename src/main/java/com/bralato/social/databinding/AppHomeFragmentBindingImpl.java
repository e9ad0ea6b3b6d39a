/*
 * Builds the home fragment binding in one tree walk. mapBindings fills a ten-slot array, with
 * slots 1 to 9 located through the id table and slot 0 cast to the coordinator layout. The private
 * constructor wraps the two progress views in their own bindings when present and passes
 * everything up in the superclass's parameter order. A single dirty-flag long, read and written
 * under this object's lock, records whether a rebind is pending. executeBindings has no views to
 * update and only clears it.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralato.social.R;

public class AppHomeFragmentBindingImpl extends AppHomeFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Here the top-line progress view is found by id at slot 1 and becomes frameProgressLine
        // in the superclass.
        sViewsWithIds.put(R.id.frame_progress_line, 1);
        sViewsWithIds.put(R.id.frame_progress, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.app_home_fragment_language_btn, 4);
        sViewsWithIds.put(R.id.app_home_fragment_language_flag, 5);
        sViewsWithIds.put(R.id.app_home_fragment_language_lottie, 6);
        sViewsWithIds.put(R.id.app_home_fragment_language_text, 7);
        sViewsWithIds.put(R.id.app_frame_content, 8);
        sViewsWithIds.put(R.id.recyclerview, 9);
    }

    public AppHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots fit the highest table index, which is 9 for the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AppHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, not slot numbers, so slot 8, the
        // content frame, comes first.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (bindings[2] != null) ? com.bralato.social.databinding.FrameProgressBinding.bind((android.view.View) bindings[2]) : null
            , (bindings[1] != null) ? com.bralato.social.databinding.FrameProgressTopLineBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting a nonzero value is enough for hasPendingBindings to report true until
                // executeBindings runs.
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
