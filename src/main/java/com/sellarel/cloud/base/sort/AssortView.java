/*
 * Draws a vertical index bar of 28 entries (an up arrow, A to Z and "#") and turns touches on it
 * into entry events. Each entry gets an equal slice of the view's height, and the y of a touch
 * maps to an index. Only a change of index bolds the entry, redraws the bar and tells both
 * listeners. Lifting or cancelling the touch clears the selection and tells both listeners the
 * touch ended. The two listener interfaces get the same events, so either or both may be set.
 */
package com.sellarel.cloud.base.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排显示"↑"、A到Z和"#"，手指按住时报告所在的字母，抬起时报告结束。
 * "↑"报告的字符是空格，表示回到顶部。
 */
public class AssortView extends View {

    public enum Mode {
        /** The top entry, A to Z and "#". */
        ALL
    }

    /**
     * setAssortMode maps any value of this enum onto Mode.ALL.
     */
    public enum AssortMode {
        ALL
    }

    public interface OnLetterTouchListener {
        /**
         * @param letter     the entry's text
         * @param position   the entry's index in the bar
         * @param fullLetter the entry's character; ' ' for the top entry
         */
        void onLetterTouched(String letter, int position, char fullLetter);

        void onTouchReleased();
    }

    /**
     * Gets the same events as OnLetterTouchListener: onTouchAssort matches onLetterTouched, and
     * onTouchUp matches onTouchReleased.
     */
    public interface OnTouchAssortListener {
        void onTouchAssort(String s, int position, char character);

        void onTouchUp();
    }

    private static final String TOP = "↑";

    private String[] letters = lettersOf(Mode.ALL);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The index of the entry under the finger, or -1 while no touch is held; onDraw draws this
     * entry bold.
     */
    private int selected = -1;
    private OnLetterTouchListener letterListener;
    private OnTouchAssortListener assortListener;

    public AssortView(Context context) {
        this(context, null);
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private static String[] lettersOf(Mode mode) {
        // Slot 0 is the top arrow, slots 1 to 26 are A to Z, and slot 27 is "#".
        String[] result = new String[28];
        result[0] = TOP;
        for (int i = 0; i < 26; i++) {
            result[i + 1] = String.valueOf((char) ('A' + i));
        }
        result[27] = "#";
        return result;
    }

    public void setMode(Mode mode) {
        letters = lettersOf(mode);
        invalidate();
    }

    public void setAssortMode(AssortMode mode) {
        setMode(Mode.ALL);
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.letterListener = listener;
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.assortListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, with a height of 560 px each of the 28 entries gets 20 px.
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setFakeBoldText(i == selected);
            // Centres the text in its slot: ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline down to the middle of the slot.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, on a bar 560 px tall a touch at y = 100 gives 100 / 560 * 28 = 5, the entry
        // "E". A height of zero or less maps to index 0.
        int index = getHeight() <= 0 ? 0 : (int) (event.getY() / getHeight() * letters.length);
        // Clamps touches above or below the bar to the first or last entry, so a finger dragged
        // past an end keeps reporting the arrow or "#".
        index = Math.max(0, Math.min(letters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within the same entry report nothing, so listeners get one event per entry
                // crossed.
                if (index != selected) {
                    selected = index;
                    notifyTouched(index);
                    invalidate();
                }
                // Returning true for the down event keeps the later move and up events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                notifyReleased();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyTouched(int index) {
        String letter = letters[index];
        // Entries other than the top one report their own first character.
        char character = TOP.equals(letter) ? ' ' : letter.charAt(0);
        if (letterListener != null) {
            letterListener.onLetterTouched(letter, index, character);
        }
        if (assortListener != null) {
            assortListener.onTouchAssort(letter, index, character);
        }
    }

    private void notifyReleased() {
        if (letterListener != null) {
            letterListener.onTouchReleased();
        }
        if (assortListener != null) {
            assortListener.onTouchUp();
        }
    }
}
