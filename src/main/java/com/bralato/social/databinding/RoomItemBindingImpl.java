/*
 * Binds one voice-channel row from a ParamVoiceChannel: its number text, a full or available icon,
 * and the visibility, title and thumbnail of the channel's first room suggestion. A click on the
 * card passes the current model to the onClick function. Each setter stores its variable, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object's lock and updates only the views whose inputs changed.
 */
package com.bralato.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class RoomItemBindingImpl extends RoomItemBinding implements com.bralato.social.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Only the indicator text is found by its id, at slot 9; mapBindings fills the other slots
        // of the 10-slot array (indexes 0 to 9) from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.room_item_indicator_text, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.makeramen.roundedimageview.RoundedImageView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public RoomItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RoomItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view; each bound view below is
        // handled the same way.
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.makeramen.roundedimageview.RoundedImageView) bindings[8];
        this.mboundView8.setTag(null);
        // These three views are inherited fields that the superclass constructor set from slots 3,
        // 7 and 0.
        this.roomItemIndicatorImage.setTag(null);
        this.roomItemIndicatorLottie.setTag(null);
        this.voiceChannelItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.bralato.social.generated.callback.OnClickListener(this, 1);
        // Runs only after mCallback2 exists, because the full pass (bit 0x4) attaches it to the
        // card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with 0x4 alone rather than OR-ing it in; 0x4 means "rebind
                // everything", because every model block tests mask 0x5 and the card listener
                // tests 0x4.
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
        // Id 1 is the model and id 3 the click function; any other id returns false, so the caller
        // knows this layout does not declare it, and a value of the wrong type fails its cast.
        if (1 == variableId) {
            setBModel((com.bralato.social.components.api.params.voice.ParamVoiceChannel) variable);
        }
        else if (3 == variableId) {
            setBOnClick((kotlin.jvm.functions.Function1<com.bralato.social.components.api.params.voice.ParamVoiceChannel, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBModel(@Nullable com.bralato.social.components.api.params.voice.ParamVoiceChannel BModel) {
        this.mBModel = BModel;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings recompute every model-derived value, since
            // those blocks test mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super
.requestRebind();
    }
    @Override
    public void setBOnClick(@Nullable kotlin.jvm.functions.Function1<com.bralato.social.components.api.params.voice.ParamVoiceChannel,kotlin.Unit> BOnClick) {
        this.mBOnClick = BOnClick;
        synchronized(this) {
            // No block in executeBindings tests bit 0x2: the click handler reads mBOnClick when a
            // click happens, so a new function takes effect without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super
.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given 0 local fields, so no observable field is ever registered to
        // report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits together inside the lock means a setter that runs
            // during the view updates sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralato.social.components.api.params.voice.ParamVoiceChannel bModel = mBModel;
        kotlin.jvm.functions.Function1<com.bralato.social.components.api.params.voice.ParamVoiceChannel,kotlin.Unit> bOnClick = mBOnClick;
        java.util.List<com.bralato.social.components.api.params.room.ParamRoomSuggestion> firstSuggestions = null;
        java.lang.String integerToString = null;
        int bModelActiveUserCounts = 0;
        java.lang.String firstSuggestionTitle = null;
        boolean bModelActiveUserCountsGte7 = false;
        com.bralato.social.components.api.params.room.ParamRoomSuggestion firstSuggestion = null;
        int firstSuggestionsSizeI0 = 0;
        int activeUserCountsRoomFullIconRoomAvailableIcon = 0;
        java.lang.String firstSuggestionThumbUrl = null;
        boolean bModelNotNull = false;
        int bModelNumbering = 0;
        boolean firstSuggestionsSizeI0Int0 = false;
        int firstSuggestionsSizeI0Int8 = 0;
        boolean bModelNotNullFirstSuggestionsSizeI0Int0 = false;
        int bModelNotNullFirstSuggestionsSizeI0Int8 = 0;
        java.lang.String firstSuggestionTitleOrEmpty = null;
        java.lang.String firstSuggestionThumbUrlOrNull = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null model leaves suggestions null, numbering 0 and activeUserCounts 0, so the
                // row shows "0", the available icon and no suggestion views.
                if (bModel != null) {
                    // read bModel.suggestions
                    firstSuggestions = bModel.getSuggestions();
                    // read bModel.numbering
                    bModelNumbering = bModel.getNumbering();
                    // read bModel.activeUserCounts
                    bModelActiveUserCounts = bModel.getActiveUserCounts();
                }


                // read model != null
                bModelNotNull = ((bModel) != (null));
            if((dirtyFlags & 0x5L) != 0) {
                if(bModelNotNull) {
                        // The bits set here and in the blocks below record which branch each
                        // condition took, so later blocks skip reads the chosen branch does not
                        // need; the flag mapping at the end of the class lists them.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read bModel.suggestions.size()
                firstSuggestionsSizeI0 = ((firstSuggestions) != (null)) ? firstSuggestions.size() : 0;
                // read ("" + bModel.numbering)
                integerToString = ("" + bModelNumbering);
                // read bModel.activeUserCounts >= 7
                bModelActiveUserCountsGte7 = (bModelActiveUserCounts) >= (7);
            if((dirtyFlags & 0x5L) != 0) {
                // For example, a count of 7 sets 0x1000 and selects ic_room_full, while a count of
                // 6 sets 0x800 and selects ic_room_available.
                if(bModelActiveUserCountsGte7) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read bModel.suggestions.size() > 0
                firstSuggestionsSizeI0Int0 = (firstSuggestionsSizeI0) > (0);
            // read bModel.activeUserCounts >= 7 ? R.drawable.ic_room_full : R.drawable.ic_room_available
            activeUserCountsRoomFullIconRoomAvailableIcon = ((bModelActiveUserCountsGte7) ? (R.drawable.ic_room_full) : (R.drawable.ic_room_available));
            if((dirtyFlags & 0x5L) != 0) {
                if(firstSuggestionsSizeI0Int0) {
                        // Only a non-empty list sets 0x400 and 0x4000, and these are the only bits
                        // that open the block at mask 0x4400, so index 0 is never read from an
                        // empty or null list.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }


                // read bModel.suggestions.size() > 0 ? 0 : 8
                firstSuggestionsSizeI0Int8 = ((firstSuggestionsSizeI0Int0) ? (0) : (8));
        }

        if((dirtyFlags & 0x5L) != 0) {

                // read model != null ? bModel.suggestions.size() > 0 : false
                bModelNotNullFirstSuggestionsSizeI0Int0 = ((bModelNotNull) ? (firstSuggestionsSizeI0Int0) : (false));
                // read model != null ? bModel.suggestions.size() > 0 : false ? 8 : 0
                bModelNotNullFirstSuggestionsSizeI0Int8 = ((bModelNotNullFirstSuggestionsSizeI0Int0) ? (8) : (0));
            if((dirtyFlags & 0x5L) != 0) {
                if(bModelNotNullFirstSuggestionsSizeI0Int0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

        }

        if((dirtyFlags & 0x4400L) != 0) {

                if(firstSuggestions != null) {
                        // read bModel.suggestions.get(0)
                        firstSuggestion = getFromList(firstSuggestions, 0);
                }

            if((dirtyFlags & 0x400L) != 0) {
                if(firstSuggestion != null) {
                        // read bModel.suggestions.get(0).thumbUrl
                        firstSuggestionThumbUrl = firstSuggestion.getThumbUrl();
                }
            }

            if((dirtyFlags & 0x4000L) != 0) {
                if(firstSuggestion != null) {
                        // read bModel.suggestions.get(0).title
                        firstSuggestionTitle = firstSuggestion.getTitle();
                }
            }
        }

        if((dirtyFlags & 0x5L) != 0) {

                // read bModel.suggestions.size() > 0 ? bModel.suggestions.get(0).title : ""
                firstSuggestionTitleOrEmpty = ((firstSuggestionsSizeI0Int0) ? (firstSuggestionTitle) : (""));
                // read bModel.suggestions.size() > 0 ? bModel.suggestions.get(0).thumbUrl : null
                firstSuggestionThumbUrlOrNull = ((firstSuggestionsSizeI0Int0) ? (firstSuggestionThumbUrl) : (null));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the full pass, because the listener object never changes.
            this.mboundView1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Numbering becomes text through string concatenation, so a numbering of 3 shows "3".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, integerToString);
            this.mboundView4.setVisibility(bModelNotNullFirstSuggestionsSizeI0Int8);
            this.mboundView5.setVisibility(firstSuggestionsSizeI0Int8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, firstSuggestionTitleOrEmpty);
            this.mboundView8.setVisibility(firstSuggestionsSizeI0Int8);
            // When there are no suggestions the thumbnail is hidden and gets a null URL in the
            // same pass; otherwise it is visible and gets the first suggestion's URL.
            com.bralato.social.ui.res.binding.ResourceBindingWidgets.setBindGlideUrl(this.mboundView8, firstSuggestionThumbUrlOrNull);
            com.bralato.social.ui.res.binding.ResourceBindingWidgets.setBindSrc(this.roomItemIndicatorImage, activeUserCountsRoomFullIconRoomAvailableIcon);
            this.roomItemIndicatorLottie.setVisibility(bModelNotNullFirstSuggestionsSizeI0Int8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.bralato.social.components.api.params.voice.ParamVoiceChannel bModel = mBModel;
        // onClick != null
        boolean bOnClickNotNull = false;
        // onClick
        kotlin.jvm.functions.Function1<com.bralato.social.components.api.params.voice.ParamVoiceChannel,kotlin.Unit> bOnClick = mBOnClick;


        // The source id and the clicked view are not used; the function receives whatever model is
        // set at click time, which may be null, and nothing happens when no function is set.
        bOnClickNotNull = ((bOnClick) != (null));
        if (bOnClickNotNull) {
            bOnClick.invoke(bModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model
        0x2L: onClick
        0x4L: all bindings
        0x8L / 0x10L: model.suggestions.size() > 0
        0x20L / 0x40L: model != null
        0x80L / 0x100L: model != null ? model.suggestions.size() > 0 : false
        0x200L / 0x400L: model.suggestions.get(0).thumbUrl
        0x800L / 0x1000L: model.activeUserCounts >= 7
        0x2000L / 0x4000L: model.suggestions.get(0).title
    flag mapping end*/
}
