/*
 * Keeps a clear icon in the end compound-drawable slot in step with focus and content. init loads
 * and sizes the icon, then registers a text watcher. The watcher and the focus callback both call
 * updateClearButton, which puts the icon in place only while the field is focused and not empty.
 * onTouchEvent treats a finger lifted inside the icon's strip at the right edge as a request to
 * clear, and any other touch goes to EditText.
 */
package com.sellarel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its end, shown while the field has focus and holds text; a
 * tap on the button empties the field.
 */
public class CleanableEditText extends EditText {

    private Drawable clearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Sizes the icon at 1.2 times the text size, so 40 px text gives a 48 px square. The
        // bounds must be set because setCompoundDrawables draws with the bounds as given.
        int size = Math.round(getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Sets the initial state; a new field without focus shows no icon.
        updateClearButton();
    }

    private void updateClearButton() {
        // Guards calls made while clearDrawable is still unset.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // Keeps the start, top and bottom drawables and swaps only the end slot (index 2), so
        // drawables set in the layout for the other sides stay.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The strip starts at the width minus the right padding, the icon width and the
            // drawable padding. With width 600, padding 20, icon 48 and gap 10 it starts at 522,
            // and a lift at x of 522 or more clears the text and consumes the event.
            int buttonStart = getWidth() - getPaddingRight() - end.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= buttonStart) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
