/*
 * Concrete binding for the avatar step of profile creation. The public constructor has mapBindings
 * walk the root and collect eight views into an array. The private constructor hands those slots
 * to the superclass fields, wraps slot 1 in its own binding, then tags the root and invalidates.
 * The layout declares no variables, so the dirty-flag cycle only sets and clears a single bit.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class ProfileCreateFragmentAvatarBindingImpl extends ProfileCreateFragmentAvatarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is the
        // CoordinatorLayout root, so seven ids plus the root give the array size of 8 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_progress_top_line, 1);
        sViewsWithIds.put(R.id.profile_create_fragment_avatar_btn, 2);
        sViewsWithIds.put(R.id.profile_create_fragment_avatar_image, 3);
        sViewsWithIds.put(R.id.profile_create_fragment_avatar_name, 4);
        sViewsWithIds.put(R.id.profile_create_fragment_avatar_details, 5);
        sViewsWithIds.put(R.id.profile_create_fragment_avatar_flexbox, 6);
        sViewsWithIds.put(R.id.profile_create_fragment_avatar_next_btn, 7);
    }

    public ProfileCreateFragmentAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProfileCreateFragmentAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes a FrameProgressTopLineBinding only when that view was found, otherwise
        // null is passed. The rest follow constructor parameter order, not slot order; for
        // example, slot 5 is passed before slot 3.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (bindings[1] != null) ? com.bralato.social.databinding.FrameProgressTopLineBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.flexbox.FlexboxLayout) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            );
        // The root's tag is cleared, and setRootTag then records this binding on the root so it
        // can be found from the view later.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Starting invalidated means executeBindings runs at least once and hasPendingBindings
        // reports true until then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding sets; it replaces the all-ones starting value
                // of the field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending; once executeBindings clears the
            // field this stays false until invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
