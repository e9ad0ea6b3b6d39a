/*
 * Declares the binding of the youtube_search_item layout: one image view reference plus two
 * bindable variables, a search result and a click function that takes that result. The setters are
 * abstract so the concrete class can record its own dirty flags, while the getters just return the
 * protected fields. All inflate and bind overloads resolve through ViewDataBinding keyed by
 * R.layout.youtube_search_item.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.google.api.services.youtube.model.SearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class YoutubeSearchItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView youtubeSearchItemImage;

    @Bindable
    protected SearchResult mBModel;

    /**
     * A Kotlin function type seen from Java: it is invoked with the bound SearchResult and its
     * Unit result is ignored.
     */
    @Bindable
    protected Function1<SearchResult, Unit> mBOnClick;

    protected YoutubeSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView youtubeSearchItemImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.youtubeSearchItemImage = youtubeSearchItemImage;
    }

    public abstract void setBModel(@Nullable SearchResult bModel);

    @Nullable
    public SearchResult getBModel() {
        return mBModel;
    }

    public abstract void setBOnClick(@Nullable Function1<SearchResult, Unit> bOnClick);

    @Nullable
    public Function1<SearchResult, Unit> getBOnClick() {
        return mBOnClick;
    }

    @NonNull
    public static YoutubeSearchItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads reach the four-argument form with DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static YoutubeSearchItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<YoutubeSearchItemBinding>inflateInternal(inflater, R.layout.youtube_search_item, root, attachToRoot, component);
    }

    @NonNull
    public static YoutubeSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller, for example a list adapter, adds the root to
        // its container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static YoutubeSearchItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<YoutubeSearchItemBinding>inflateInternal(inflater, R.layout.youtube_search_item, null, false, component);
    }

    public static YoutubeSearchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static YoutubeSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the base lookup being keyed by this layout id.
        return (YoutubeSearchItemBinding)bind(component, view, R.layout.youtube_search_item);
    }
}
