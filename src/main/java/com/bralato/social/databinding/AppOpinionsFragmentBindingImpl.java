/*
 * Concrete binding for the opinions fragment layout. It finds fourteen views by id, binds two
 * nested layouts from slots 1 and 2, and runs an empty binding pass because the layout declares no
 * variables. The constructor maps the views into a 17-slot array, passes them to the superclass in
 * its parameter order, wraps the nested layouts, tags the root and then invalidates. mDirtyFlags,
 * guarded by synchronizing on the instance, links invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bralato.social.R;
import com.bralato.social.widgets.RecyclerViewSlow;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AppOpinionsFragmentBindingImpl extends AppOpinionsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 3 because slot 0 is the root and slots 1 and 2 belong to the two
        // nested layouts.
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.app_opinion_fragment_topic_all_btn, 4);
        sViewsWithIds.put(R.id.opinion_create_options_topic_item_all_card, 5);
        sViewsWithIds.put(R.id.opinion_create_options_topic_item_all_ring, 6);
        sViewsWithIds.put(R.id.home_feed_category_action_item_all_text, 7);
        sViewsWithIds.put(R.id.recyclerview_horizontal, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.app_opinion_fragment_language_btn, 10);
        sViewsWithIds.put(R.id.app_opinion_fragment_language_flag, 11);
        sViewsWithIds.put(R.id.app_opinion_fragment_language_lottie, 12);
        sViewsWithIds.put(R.id.app_opinion_fragment_language_text, 13);
        sViewsWithIds.put(R.id.feed_swipeRefreshLayout, 14);
        sViewsWithIds.put(R.id.recyclerview_slow, 15);
        sViewsWithIds.put(R.id.app_opinion_fragment_fab, 16);
    }
    // included layouts
    @Nullable
    private final FrameProgressTopLineBinding mboundView0;
    @Nullable
    private final FrameProgressBinding mboundView01;

    public AppOpinionsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 17 is the root slot, two nested-layout slots and fourteen id slots (3
        // through 16).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AppOpinionsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root CoordinatorLayout; the arguments follow the superclass parameter
        // order, so slot numbers jump around, for example 16 first for the action button.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[16]
            , (FrameLayout) bindings[10]
            , (TextView) bindings[11]
            , (LottieAnimationView) bindings[12]
            , (TextView) bindings[13]
            , (FrameLayout) bindings[4]
            , (CollapsingToolbarLayout) bindings[3]
            , (CoordinatorLayout) bindings[0]
            , (SwipeRefreshLayout) bindings[14]
            , (TextView) bindings[7]
            , (MaterialCardView) bindings[5]
            , (View) bindings[6]
            , (RecyclerView) bindings[8]
            , (RecyclerViewSlow) bindings[15]
            , (Toolbar) bindings[9]
            );
        this.coordinatorLayout.setTag(null);
        // The nested slots are not in sViewsWithIds, so each is checked for null and the matching
        // nested binding stays null when its slot is empty.
        this.mboundView0 = bindings[1] != null ? FrameProgressTopLineBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? FrameProgressBinding.bind((View) bindings[2]) : null;
        // setRootTag is called after the nested bindings exist, then invalidateAll schedules the
        // first, empty, binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used; a nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock makes a concurrent invalidateAll or executeBindings visible to this check.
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
            // Clearing the flags ends the pending state; no views or nested bindings are updated
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
