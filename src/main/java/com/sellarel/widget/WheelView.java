package com.sellarel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the items scroll under a fixed middle row, and the item that comes to
 * rest in the middle row is the selected one. A drag or fling ends snapped to an item, and the
 * listener then hears the new selection.
 */
public class WheelView extends View {

    /**
     * Hears the item that the user scrolled into the middle row.
     */
    public interface OnItemSelectedListener {
        /**
         * @param selectedIndex the index of the item in the list given to setItems
         * @param item          the item's text
         */
        void onSelected(int selectedIndex, String item);
    }

    /**
     * An OnItemSelectedListener that does nothing until a subclass overrides onSelected.
     */
    public static class OnWheelViewListener implements OnItemSelectedListener {
        @Override
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int DEFAULT_VISIBLE_COUNT = 5;

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private int maxVisibleCount = DEFAULT_VISIBLE_COUNT;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float selectedTextSize;
    private final float textSize;
    private final int itemHeight;

    /**
     * How far the list has scrolled, in pixels: item i sits in the middle row at i * itemHeight.
     */
    private int scrollPosition;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downTouchY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = Math.round(selectedTextSize * 2.4f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D0D0D0"));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Replaces the items; the selection is kept when it is still in range, else the last item is
     * selected.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        scroller.forceFinished(true);
        moveTo(selectedIndex);
        requestLayout();
        invalidate();
    }

    /**
     * Selects an item without scrolling animation and without telling the listener. May be called
     * before setItems; the index is then applied to the items given later.
     */
    public void setSelectedIndex(int selectedIndex) {
        scroller.forceFinished(true);
        moveTo(selectedIndex);
        invalidate();
    }

    public void setSelection(int position) {
        setSelectedIndex(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The text of the selected item, or null when there are no items.
     */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    /**
     * How many rows show at once; an even count is raised by one so that one row is the middle.
     */
    public void setMaxVisibleCount(int maxVisibleCount) {
        int count = Math.max(1, maxVisibleCount);
        this.maxVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
        invalidate();
    }

    private void moveTo(int index) {
        if (items.isEmpty()) {
            selectedIndex = Math.max(0, index);
            scrollPosition = 0;
            return;
        }
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        scrollPosition = selectedIndex * itemHeight;
    }

    private int maxScroll() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(selectedTextSize);
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item == null ? "" : item));
        }
        int desiredWidth = (int) Math.ceil(widest) + itemHeight + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight * maxVisibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // The two lines that frame the middle row.
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, linePaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, linePaint);

        if (items.isEmpty()) {
            return;
        }
        int half = maxVisibleCount / 2 + 1;
        int first = Math.max(0, scrollPosition / itemHeight - half);
        int last = Math.min(items.size() - 1, scrollPosition / itemHeight + half);
        for (int i = first; i <= last; i++) {
            float offset = i * itemHeight - scrollPosition;
            float distance = Math.min(1f, Math.abs(offset) / (itemHeight * (half)));
            boolean middle = Math.abs(offset) < itemHeight / 2f;
            textPaint.setTextSize(middle ? selectedTextSize : textSize);
            textPaint.setColor(middle ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha(Math.round(255 * (1f - 0.6f * distance)));
            float baseline = centerY + offset - (textPaint.descent() + textPaint.ascent()) / 2f;
            String item = items.get(i);
            canvas.drawText(item == null ? "" : item, centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                downTouchY = lastTouchY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                scrollPosition = Math.max(0, Math.min(maxScroll(), Math.round(scrollPosition - dy)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = Math.round(velocityTracker.getYVelocity());
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollPosition, 0, -velocity, 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                } else if (event.getEventTime() - event.getDownTime() < ViewConfiguration.getTapTimeout()
                        && Math.abs(event.getY() - downTouchY) < itemHeight / 2f) {
                    // A tap on a row above or below the middle scrolls that row into the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    smoothScrollToIndex(Math.round((float) scrollPosition / itemHeight) + rows);
                } else {
                    snap();
                }
                releaseVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                snap();
                releaseVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void smoothScrollToIndex(int index) {
        int target = Math.max(0, Math.min(items.size() - 1, index)) * itemHeight;
        scroller.startScroll(0, scrollPosition, 0, target - scrollPosition);
        postInvalidateOnAnimation();
    }

    private void snap() {
        smoothScrollToIndex(Math.round((float) scrollPosition / itemHeight));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPosition = Math.max(0, Math.min(maxScroll(), scroller.getCurrY()));
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                settle();
            }
        } else if (!items.isEmpty() && velocityTracker == null && scrollPosition % itemHeight != 0) {
            snap();
        } else if (!items.isEmpty() && velocityTracker == null) {
            settle();
        }
    }

    /**
     * Once the wheel rests on an item, that item becomes the selection and a change is reported.
     */
    private void settle() {
        if (scrollPosition % itemHeight != 0) {
            snap();
            return;
        }
        int index = scrollPosition / itemHeight;
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }
}
