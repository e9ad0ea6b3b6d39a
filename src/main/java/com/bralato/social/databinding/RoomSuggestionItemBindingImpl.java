/*
 * Fills a room suggestion list item: executeBindings writes the owner's name and the suggestion
 * title into two text views, and a click on the action button passes the current model to
 * onButtonClick. Setters store a value, set a dirty bit and request a rebind. executeBindings
 * takes and clears the bits under the lock and updates the text only when the model bit or the
 * full-rebind bit is set. The avatar and order-text fields are exposed but never written here.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class RoomSuggestionItemBindingImpl extends RoomSuggestionItemBinding implements com.bralato.social.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Only the order text and the avatar are found by id, at slots 4 and 5; slots 0 to 3 hold
        // the card root, two text views and the action button, located through their binding tags
        // in a 6-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.room_suggestion_item_order_text, 4);
        sViewsWithIds.put(R.id.room_suggestion_item_avatar, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public RoomSuggestionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RoomSuggestionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the binding tag that mapBindings used to find this view; the views below are
        // handled the same way.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.roomSuggestionItemActionBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.bralato.social.generated.callback.OnClickListener(this, 1);
        // Called last, after mCallback3 exists, so the full pass (0x4) can attach it to the
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which passes both the text block's 0x5 mask and the
                // listener block's 0x4 test.
                mDirtyFlags = 0x4L;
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
        // Id 1 is the model and id 2 the button function; other ids return false, and a value of
        // the wrong type fails its cast.
        if (1 == variableId) {
            setBModel((com.bralato.social.components.api.params.room.ParamRoomSuggestion) variable);
        }
        else if (2 == variableId) {
            setBOnButtonClick((kotlin.jvm.functions.Function1<com.bralato.social.components.api.params.room.ParamRoomSuggestion, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBModel(@Nullable com.bralato.social.components.api.params.room.ParamRoomSuggestion BModel) {
        this.mBModel = BModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super
.requestRebind();
    }
    @Override
    public void setBOnButtonClick(@Nullable kotlin.jvm.functions.Function1<com.bralato.social.components.api.params.room.ParamRoomSuggestion,kotlin.Unit> BOnButtonClick) {
        this.mBOnButtonClick = BOnButtonClick;
        synchronized(this) {
            // No block in executeBindings tests 0x2; the click handler reads mBOnButtonClick at
            // the moment the button is pressed, so no view needs updating.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super
.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits together under the lock keeps a setter call made during
            // the pass from being lost.
            mDirtyFlags = 0;
        }
        com.bralato.social.components.api.params.room.ParamRoomSuggestion bModel = mBModel;
        kotlin.jvm.functions.Function1<com.bralato.social.components.api.params.room.ParamRoomSuggestion,kotlin.Unit> bOnButtonClick = mBOnButtonClick;
        com.bralato.social.components.api.params.user.ParamUser modelOwner = null;
        java.lang.String modelTitle = null;
        java.lang.String modelOwnerName = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null model leaves both the owner and the title null, so both text views
                // receive null.
                if (bModel != null) {
                    // read bModel.owner
                    modelOwner = bModel.getOwner();
                    // read bModel.title
                    modelTitle = bModel.getTitle();
                }


                // A model with no owner leaves only the name null, while the title is still shown.
                if (modelOwner != null) {
                    // read bModel.owner.name
                    modelOwnerName = modelOwner.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelOwnerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the full pass, because the listener object never changes.
            this.roomSuggestionItemActionBtn.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.bralato.social.components.api.params.room.ParamRoomSuggestion bModel = mBModel;
        // onButtonClick != null
        boolean bOnButtonClickNotNull = false;
        // onButtonClick
        kotlin.jvm.functions.Function1<com.bralato.social.components.api.params.room.ParamRoomSuggestion,kotlin.Unit> bOnButtonClick = mBOnButtonClick;


        // sourceId and the clicked view are ignored; when no function is set the click does
        // nothing, and the model passed may be null.
        bOnButtonClickNotNull = ((bOnButtonClick) != (null));
        if (bOnButtonClickNotNull) {
            bOnButtonClick.invoke(bModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: onButtonClick
        0x4L: all bindings
    flag mapping end*/
}
