/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library),
 * written from this app's calls: a vertical container holding a refreshable view between a header
 * and a footer indicator. Dragging down at the top (or up at the bottom), as far as the mode allows,
 * past the indicator's height and letting go starts a refresh and calls the OnRefreshListener2;
 * onRefreshComplete ends it. State changes go to the OnPullEventListener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * There are four states here; the library's State also has MANUAL_REFRESHING and
     * OVERSCROLLING.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        /** direction is PULL_FROM_START for a pull at the top, PULL_FROM_END at the bottom. */
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int indicatorHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private CharSequence lastUpdatedLabel;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;
    private boolean beingDragged;
    private float initialY;
    private boolean inRefreshCallback;
    private boolean completeWhenRefreshOver;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * Apart from passing attrs to super and to createRefreshableView, nothing is read from them,
     * so the library's XML attributes, such as a mode set in a layout, have no effect in this
     * stub.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * The indicator is a plain grey TextView with no image or progress spinner, unlike the
     * library's loading layouts.
     */
    private static TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(Color.GRAY);
        return indicator;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        this.onPullEventListener = listener;
    }

    /** With false, the refreshable view shows no over-scroll glow at its ends. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        // In the library this flag turns its own elastic over-scroll on or off, which is separate
        // from the edge glow; this stub sets the refreshable view's over-scroll glow mode instead.
        refreshableView.setOverScrollMode(enabled ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                lastUpdatedLabel = label;
                updateIndicatorText();
            }
        };
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Ends the running refresh as soon as its refresh callback has returned, or at once when no
     * callback is running.
     */
    public void setRefreshCompletedWhenRefreshOver() {
        if (inRefreshCallback) {
            completeWhenRefreshOver = true;
        } else {
            onRefreshComplete();
        }
    }

    public void onRefreshComplete() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    private boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = event.getY() - initialY;
                if (!beingDragged && Math.abs(diff) > touchSlop) {
                    if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    return onInterceptTouchEvent(event);
                }
                float diff = event.getY() - initialY;
                int distance = (int) (Math.max(0f, currentMode == Mode.PULL_FROM_START ? diff : -diff) / FRICTION);
                setIndicatorHeight(distance);
                setState(distance >= indicatorHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setState(State.RESET);
                }
                return true;
            default:
                return false;
        }
    }

    private void startRefresh() {
        setState(State.REFRESHING);
        if (onRefreshListener2 != null) {
            inRefreshCallback = true;
            try {
                if (currentMode == Mode.PULL_FROM_START) {
                    onRefreshListener2.onPullDownToRefresh(this);
                } else {
                    onRefreshListener2.onPullUpToRefresh(this);
                }
            } finally {
                inRefreshCallback = false;
            }
        }
        if (completeWhenRefreshOver) {
            completeWhenRefreshOver = false;
            onRefreshComplete();
        }
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (newState == State.RESET) {
            setIndicatorHeight(0);
        } else if (newState == State.REFRESHING) {
            setIndicatorHeight(indicatorHeight);
        }
        updateIndicatorText();
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, currentMode);
        }
    }

    /**
     * The indicator height is changed at once, with no animation, unlike the library, which
     * scrolls the header and footer smoothly into and out of view.
     */
    private void setIndicatorHeight(int height) {
        TextView active = currentMode == Mode.PULL_FROM_START ? headerView : footerView;
        TextView other = active == headerView ? footerView : headerView;
        setHeight(active, height);
        setHeight(other, 0);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private void updateIndicatorText() {
        String text;
        switch (state) {
            case RELEASE_TO_REFRESH:
                text = "松开刷新";
                break;
            case REFRESHING:
                text = "正在加载...";
                break;
            default:
                text = currentMode == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多";
                break;
        }
        CharSequence full = lastUpdatedLabel == null ? text : text + "\n" + lastUpdatedLabel;
        headerView.setText(full);
        footerView.setText(full);
    }
}
