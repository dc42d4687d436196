/*
 * Draws a grey strip with a thumb whose top and height follow the list's scroll offset and visible
 * share, and turns a touch on the strip into an adapter position. setRecyclerView must be called
 * first; until then touches go to View and only the background shows. Each scroll of the list
 * invalidates the strip, so onDraw moves the thumb.
 */
package com.sellarel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical strip beside a RecyclerView: touching or dragging it scrolls the list to the item at
 * the same height, and its thumb follows the list's scroll position.
 */
public class RecyclerViewFastScroller extends View {
    private final Paint thumbPaint = new Paint();
    private RecyclerView recyclerView;

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        thumbPaint.setColor(Color.parseColor("#2DB7B5"));
    }

    /**
     * recyclerView must not be null, since a scroll listener is added to it at once.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                invalidate();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Returning true on DOWN makes later MOVE events come here; e.g. height 500, touch y 250
        // and 101 items give fraction 0.5 and position 50.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int count = recyclerView.getAdapter().getItemCount();
            if (count > 0 && getHeight() > 0) {
                float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                recyclerView.scrollToPosition(Math.round(fraction * (count - 1)));
                invalidate();
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // When the whole list fits in view, no thumb is drawn.
        if (range <= extent || range <= 0) {
            return;
        }
        float top = getHeight() * (float) recyclerView.computeVerticalScrollOffset() / range;
        // The thumb is at least as tall as the strip is wide; e.g. strip 400 high, range 2000,
        // extent 400, offset 800 give top 160 and height 80, clipped at the strip's bottom.
        float height = Math.max(getHeight() * (float) extent / range, getWidth());
        canvas.drawRect(0, top, getWidth(), Math.min(getHeight(), top + height), thumbPaint);
    }
}
