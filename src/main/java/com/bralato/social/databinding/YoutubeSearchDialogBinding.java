/*
 * Holds typed references to the views of the youtube_search_dialog layout plus one bindable
 * view-model variable, and offers static factories that either inflate that layout or attach to a
 * view already inflated from it. Every inflate and bind overload funnels into ViewDataBinding,
 * keyed by R.layout.youtube_search_dialog; the shorter overloads only add DataBindingUtil's
 * default component. The view fields are final and set once by the constructor, so callers read
 * them directly right after inflation.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralato.social.R;
import com.bralato.social.ui.common.youtube.viewmodel.YoutubeSearchViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class YoutubeSearchDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout frameContent;

    /**
     * The progress frame is exposed as a nested binding object rather than a raw view; the
     * subclass builds it and passes it in, possibly null.
     */
    @NonNull
    public final FrameProgressBinding frameProgress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout youtubeSearchDialogAuthorizeBtn;

    /**
     * Backing field for the view model; only the subclass setter writes it, and getBViewModel
     * returns it as stored, which may be null.
     */
    @Bindable
    protected YoutubeSearchViewModel mBViewModel;

    protected YoutubeSearchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, FrameLayout frameContent,
        FrameProgressBinding frameProgress, RecyclerView recyclerView,
        androidx.appcompat.widget.SearchView searchView, Toolbar toolbar,
        FrameLayout youtubeSearchDialogAuthorizeBtn) {
        // The local field count tells the base class how many observable fields this binding
        // watches; the concrete subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.frameContent = frameContent;
        this.frameProgress = frameProgress;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.youtubeSearchDialogAuthorizeBtn = youtubeSearchDialogAuthorizeBtn;
    }

    public abstract void setBViewModel(@Nullable YoutubeSearchViewModel bViewModel);

    @Nullable
    public YoutubeSearchViewModel getBViewModel() {
        return mBViewModel;
    }

    @NonNull
    public static YoutubeSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static YoutubeSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<YoutubeSearchDialogBinding>inflateInternal(inflater, R.layout.youtube_search_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static YoutubeSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static YoutubeSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<YoutubeSearchDialogBinding>inflateInternal(inflater, R.layout.youtube_search_dialog, null, false, component);
    }

    public static YoutubeSearchDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static YoutubeSearchDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the base lookup is keyed by this layout id and so yields this
        // binding type.
        return (YoutubeSearchDialogBinding)bind(component, view, R.layout.youtube_search_dialog);
    }
}
