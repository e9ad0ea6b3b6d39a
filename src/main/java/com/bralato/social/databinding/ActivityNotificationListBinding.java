/*
 * Binds the notification list screen, a CoordinatorLayout holding an app bar, toolbar, tab layout,
 * view pager, swipe-to-refresh layout and nested scroll view, to typed fields. inflate inflates
 * R.layout.activity_notification_list and hands the root to bind. bind resolves each child by id
 * in field order, and throws a NullPointerException naming the first id that yields no view. The
 * root CoordinatorLayout is exposed twice, through getRoot() and coordinatorLayout, as one
 * reference.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNotificationListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView activityOpinionNestedScroll;

  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  /**
   * Not looked up: bind casts the root into this field, so it equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A framework ViewPager, so a pager of another class under R.id.pager would fail with a
   * ClassCastException when assigned.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind, with every field already
   * non-null.
   */
  private ActivityNotificationListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView activityOpinionNestedScroll,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ViewPager pager,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityOpinionNestedScroll = activityOpinionNestedScroll;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.pager = pager;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root. Attaching is
    // done by addView only when asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, and the break leaves it on the failed one, so the error
      // names exactly that view.
      id = R.id.activity_opinion_nested_scroll;
      NestedScrollView activityOpinionNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionNestedScroll == null) {
        break missingId;
      }

      id = R.id.activity_shop_detail_app_bar_layout;
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      // The root cast comes between lookups: if the root is not a CoordinatorLayout, a
      // ClassCastException occurs here only after the scroll view and app bar were both found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // Looked up like any other child and stored as its own field, separate from the pager and
      // scroll view.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Worked case: if the tab layout and the toolbar are both absent, the break happens at the
      // tab layout and id stays at R.id.tab_layout. The toolbar is never checked.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, the same object already held in
      // coordinatorLayout.
      return new ActivityNotificationListBinding((CoordinatorLayout) rootView,
          activityOpinionNestedScroll, activityShopDetailAppBarLayout, coordinatorLayout, pager,
          swipeRefreshLayout, tabLayout, toolbar);
    }
    // getResourceName yields "package:type/entry", for example
    // "com.bralato.social:id/swipe_refresh_layout".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so the message text
    // is the only place that names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
