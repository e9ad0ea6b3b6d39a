// Stand-in for com.yarolegovich:discrete-scrollview (DiscreteScrollView): a horizontal
// RecyclerView that settles with one item in the centre, tells listeners which item is current and
// how scrolling goes, and lets a transformer restyle items by their distance from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private final List<OnItemChangedListener<?>> mOnItemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener<?>> mScrollStateChangeListeners = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private CenterSnapHelper mSnapHelper;
    @Nullable
    private DiscreteScrollItemTransformer mItemTransformer;

    private int mCurrentPosition = NO_POSITION;
    private boolean mCurrentItemPending = true;
    private boolean mScrolling;

    private boolean mSlideOnFling;
    private int mSlideOnFlingThreshold;
    private int mItemTransitionTimeMillis;

    public DiscreteScrollView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // This stub lays items out with a plain horizontal LinearLayoutManager and does not stop a
        // caller from replacing it through setLayoutManager, unlike the library, which uses its
        // own layout manager and throws if another is set.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        // Padding of half the free width lets the first and last items reach the centre.
        setClipToPadding(false);
        mSnapHelper = new CenterSnapHelper();
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new ScrollWatcher());
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        mOnItemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        mScrollStateChangeListeners.add(listener);
    }

    /** A fling moves one item unless this is on and the fling is faster than the threshold. */
    public void setSlideOnFling(boolean slideOnFling) {
        mSlideOnFling = slideOnFling;
    }

    /** In pixels per second. */
    public void setSlideOnFlingThreshold(int threshold) {
        mSlideOnFlingThreshold = threshold;
    }

    /** How long settling moves by one item width. */
    public void setItemTransitionTimeMillis(int millis) {
        mItemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(@Nullable DiscreteScrollItemTransformer transformer) {
        mItemTransformer = transformer;
        applyItemTransform();
    }

    /** Puts the item in the centre at once; listeners hear of it after the next layout. */
    @Override
    public void scrollToPosition(int position) {
        mCurrentPosition = position;
        mCurrentItemPending = true;
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        if (side != getPaddingLeft() || side != getPaddingRight()) {
            // Changing the padding asks for another layout, so it waits for this one to end.
            post(this::centreItems);
            return;
        }
        applyItemTransform();
        if (mCurrentItemPending) {
            mCurrentItemPending = false;
            if (mCurrentPosition == NO_POSITION) {
                mCurrentPosition = centredPosition();
            }
            post(this::notifyCurrentItemChanged);
        }
    }

    private void centreItems() {
        if (getChildCount() == 0) {
            return;
        }
        int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        if (mCurrentPosition != NO_POSITION) {
            mLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
        }
    }

    private float containerCentre() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    /** Distance of the child's centre from the container's, in child widths (right is positive). */
    private float offsetFromCentre(View child) {
        float childCentre = (child.getLeft() + child.getRight()) / 2f;
        int width = Math.max(1, child.getWidth());
        return (childCentre - containerCentre()) / width;
    }

    private int centredPosition() {
        View closest = null;
        float closestOffset = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = Math.abs(offsetFromCentre(child));
            if (offset < closestOffset) {
                closestOffset = offset;
                closest = child;
            }
        }
        return closest == null ? NO_POSITION : getChildAdapterPosition(closest);
    }

    private void applyItemTransform() {
        if (mItemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = Math.max(-1f, Math.min(1f, offsetFromCentre(child)));
            mItemTransformer.transformItem(child, position);
        }
    }

    @Nullable
    private ViewHolder holderAt(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyCurrentItemChanged() {
        ViewHolder holder = holderAt(mCurrentPosition);
        for (OnItemChangedListener listener : mOnItemChangedListeners) {
            listener.onCurrentItemChanged(holder, mCurrentPosition);
        }
    }

    /**
     * Whether the snap helper, which hears of the same idle state after this view's own listener,
     * is about to scroll an item into the centre; the scroll ends only after that.
     */
    private boolean willSettle() {
        if (getScrollState() != SCROLL_STATE_IDLE) {
            return true;
        }
        View snapView = mSnapHelper.findSnapView(mLayoutManager);
        if (snapView == null) {
            return false;
        }
        int[] distance = mSnapHelper.calculateDistanceToFinalSnap(mLayoutManager, snapView);
        return distance != null && (distance[0] != 0 || distance[1] != 0);
    }

    private final class ScrollWatcher extends OnScrollListener {

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState != SCROLL_STATE_IDLE && !mScrolling) {
                ViewHolder holder = holderAt(mCurrentPosition);
                if (holder == null) {
                    return;
                }
                mScrolling = true;
                for (ScrollStateChangeListener listener : mScrollStateChangeListeners) {
                    listener.onScrollStart(holder, mCurrentPosition);
                }
            } else if (newState == SCROLL_STATE_IDLE && !willSettle()) {
                int position = centredPosition();
                ViewHolder holder = holderAt(position);
                if (holder == null) {
                    return;
                }
                boolean wasScrolling = mScrolling;
                mScrolling = false;
                if (wasScrolling) {
                    for (ScrollStateChangeListener listener : mScrollStateChangeListeners) {
                        listener.onScrollEnd(holder, position);
                    }
                }
                if (position != mCurrentPosition) {
                    mCurrentPosition = position;
                    notifyCurrentItemChanged();
                }
            }
        }

        /**
         * scrollPosition is how far the current item has moved towards newIndex, from 0 to 1 when
         * newIndex is the next item and from 0 to -1 when it is the previous one.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            applyItemTransform();
            if (mScrollStateChangeListeners.isEmpty() || mCurrentPosition == NO_POSITION) {
                return;
            }
            View current = mLayoutManager.findViewByPosition(mCurrentPosition);
            Adapter<?> adapter = getAdapter();
            if (current == null || adapter == null) {
                return;
            }
            float offset = offsetFromCentre(current);
            if (offset == 0f) {
                return;
            }
            int newIndex = offset > 0 ? mCurrentPosition - 1 : mCurrentPosition + 1;
            if (newIndex < 0 || newIndex >= adapter.getItemCount()) {
                return;
            }
            float scrollPosition = Math.max(-1f, Math.min(1f, -offset));
            ViewHolder currentHolder = holderAt(mCurrentPosition);
            ViewHolder newHolder = holderAt(newIndex);
            for (ScrollStateChangeListener listener : mScrollStateChangeListeners) {
                listener.onScroll(scrollPosition, mCurrentPosition, newIndex, currentHolder, newHolder);
            }
        }
    }

    private final class CenterSnapHelper extends LinearSnapHelper {

        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (target == NO_POSITION || mCurrentPosition == NO_POSITION) {
                return target;
            }
            if (mSlideOnFling && Math.abs(velocityX) >= mSlideOnFlingThreshold) {
                return target;
            }
            return Math.max(mCurrentPosition - 1, Math.min(mCurrentPosition + 1, target));
        }

        @Nullable
        @Override
        protected SmoothScroller createScroller(@NonNull LayoutManager layoutManager) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(@NonNull View targetView, @NonNull State state, @NonNull Action action) {
                    int[] distance = calculateDistanceToFinalSnap(mLayoutManager, targetView);
                    if (distance == null) {
                        return;
                    }
                    int time = calculateTimeForScrolling(Math.max(Math.abs(distance[0]), Math.abs(distance[1])));
                    if (time > 0) {
                        action.update(distance[0], distance[1], time, mDecelerateInterpolator);
                    }
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    View child = DiscreteScrollView.this.getChildCount() > 0
                            ? DiscreteScrollView.this.getChildAt(0) : null;
                    if (mItemTransitionTimeMillis <= 0 || child == null || child.getWidth() == 0) {
                        return super.calculateTimeForScrolling(dx);
                    }
                    return (int) Math.ceil(mItemTransitionTimeMillis * (Math.abs(dx) / (float) child.getWidth()));
                }
            };
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /** The holder is null while the current item is not laid out. */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentIndex, int newIndex,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
