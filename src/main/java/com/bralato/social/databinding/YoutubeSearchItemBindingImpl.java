/*
 * Concrete item binding: it fills a four-slot view array, keeps the root frame and two text views
 * privately, and routes root-frame clicks through a numbered callback into
 * _internalCallbackOnClick. Each setter records a bit in mDirtyFlags, notifies observers and
 * requests a rebind; executeBindings later takes and clears those bits under the lock and updates
 * only what they cover. Title and channel title come from the result's snippet, while a click
 * reads the current model and function at that moment, so replacing the function needs no view
 * update.
 */
package com.bralato.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public class YoutubeSearchItemBindingImpl extends YoutubeSearchItemBinding implements com.bralato.social.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id; slots 0 to 2, the root frame and two text views, come
        // from binding tags.
        sViewsWithIds.put(R.id.youtube_Search_item_image, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * A single listener, created in the constructor, carries source id 1 back to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public YoutubeSearchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private YoutubeSearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Must exist before the first executeBindings, which attaches it to the root frame.
        mCallback1 = new com.bralato.social.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit: it makes the next pass both attach the listener and
                // refresh the texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 carries the model and id 3 the click function; any other id returns false.
        if (1 == variableId) {
            setBModel((com.google.api.services.youtube.model.SearchResult) variable);
        }
        else if (3 == variableId) {
            setBOnClick((kotlin.jvm.functions.Function1<com.google.api.services.youtube.model.SearchResult, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBModel(@Nullable com.google.api.services.youtube.model.SearchResult BModel) {
        this.mBModel = BModel;
        synchronized(this) {
            // The lock keeps this bit from being lost if executeBindings is clearing the flags at
            // the same moment.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 1 as setVariable, so observers of this property hear the change before
        // the deferred rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setBOnClick(@Nullable kotlin.jvm.functions.Function1<com.google.api.services.youtube.model.SearchResult, kotlin.Unit> BOnClick) {
        this.mBOnClick = BOnClick;
        synchronized(this) {
            // Bit 0x2 matches neither mask in executeBindings, so no view work follows; the new
            // function is used at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock, so a setter running during this pass leaves fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.google.api.services.youtube.model.SearchResult bModel = mBModel;

    java.lang.String bModelSnippetTitle = null;
    com.google.api.services.youtube.model.SearchResultSnippet bModelSnippet = null;
    java.lang.String bModelSnippetChannelTitle = null;

    // 0x5 is the model bit or the full-pass bit. Example: after only setBModel the flags are 0x1,
    // so 0x1 & 0x5 is nonzero and the texts refresh, while 0x1 & 0x4 is zero and the listener is
    // left alone.
    if ((dirtyFlags & 0x5L) != 0) {


        // A null model or null snippet leaves both strings null, which clears the two text views.
        if (bModel != null) {
            // read bModel.snippet
            bModelSnippet = bModel.getSnippet();
        }


        if (bModelSnippet != null) {
            // read bModel.snippet.title
            bModelSnippetTitle = bModelSnippet.getTitle();
            // read bModel.snippet.channelTitle
            bModelSnippetChannelTitle = bModelSnippet.getChannelTitle();
        }
    }
    // Runs only on a full pass, so the listener is attached once rather than on every model
    // change.
    if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, bModelSnippetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bModelSnippetChannelTitle);
    }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // bOnClick != null
        boolean bOnClickJavaLangObjectNull = false;
        // bModel
        com.google.api.services.youtube.model.SearchResult bModel = mBModel;
        // bOnClick
        kotlin.jvm.functions.Function1<com.google.api.services.youtube.model.SearchResult, kotlin.Unit> bOnClick = mBOnClick;
        // bOnClick != null
        bOnClickJavaLangObjectNull = (bOnClick) != (null);



        if (bOnClickJavaLangObjectNull) {


            // The model may be null here; the function gets whatever is bound at click time, and
            // sourceId goes unchecked because only one callback exists.
            bOnClick.invoke(bModel);
        }
    }
    /**
     * The all-ones start is replaced in the constructor by invalidateAll with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bModel
        flag 1 (0x2L): bOnClick
        flag 2 (0x4L): null
        flag mapping end*/
}
