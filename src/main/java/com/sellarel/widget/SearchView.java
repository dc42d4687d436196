/*
 * Builds the search icon, the query field and the clear button in code inside a rounded grey box,
 * and routes their events to the optional listeners. The text watcher shows the clear button only
 * while there is text and passes every change on. The editor action listener turns the search key
 * into a submit, hiding the keyboard when no listener takes it. The clear button empties the field
 * unless the close listener keeps the text, and that emptying runs through the watcher like any
 * other change.
 */
package com.sellarel.widget;

import com.sellarel.framework.util.DisplayUtil;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line search box: a search icon, the query field and a clear button. Typing reports each
 * change, the keyboard's search key submits the query, a tap on the icon asks for a search, and
 * the clear button empties the box.
 */
public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        /**
         * The user submitted the query with the keyboard's search key.
         *
         * @return true when the listener handled it; false hides the keyboard
         */
        boolean onQueryTextSubmit(String query);

        /**
         * @return true when the listener handled the change
         */
        boolean onQueryTextChange(String newText);
    }

    public interface OnCloseListener {
        /**
         * The clear button was tapped.
         *
         * @return true to keep the text; false lets the box clear it
         */
        boolean onClose();
    }

    public interface OnSearchListener {
        /**
         * The user tapped the search icon.
         */
        void onSearch();
    }

    private final EditText queryText;
    private final ImageView searchButton;
    private final ImageView clearButton;
    private OnQueryTextListener onQueryTextListener;
    private OnCloseListener onCloseListener;
    private OnSearchListener onSearchListener;
    /**
     * Called before onSearchListener on the same icon tap.
     */
    private OnClickListener onSearchClickListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding and corner radius are in dp, turned to pixels for this screen.
        int padding = DisplayUtil.dpToPx(getContext(), 8);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setCornerRadius(DisplayUtil.dpToPx(getContext(), 4));
        setBackground(background);

        searchButton = new ImageView(context);
        searchButton.setImageResource(android.R.drawable.ic_menu_search);
        searchButton.setContentDescription("搜索");
        // Both search listeners may be set; each one that is not null is called.
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickListener != null) {
                    onSearchClickListener.onClick(SearchView.this);
                }
                if (onSearchListener != null) {
                    onSearchListener.onSearch();
                }
            }
        });
        addView(searchButton, new LayoutParams(DisplayUtil.dpToPx(getContext(), 32), DisplayUtil.dpToPx(getContext(), 32)));

        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setBackground(null);
        queryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        queryText.setTextColor(Color.parseColor("#333333"));
        queryText.setHintTextColor(Color.parseColor("#999999"));
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // This watcher reads clearButton, which is assigned further down, so no text may be put in
        // queryText before that assignment.
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, including one emptied by the clear button, hides the button
                // again and reports an empty string to onQueryTextChange.
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter counts only on its key-down, so the key-up is not submitted a
                // second time.
                boolean searchKey = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (!searchKey) {
                    return false;
                }
                // With no listener, handled is false and the keyboard is hidden.
                boolean handled = onQueryTextListener != null
                        && onQueryTextListener.onQueryTextSubmit(getQuery().toString());
                if (!handled) {
                    hideKeyboard();
                }
                // A search key is always consumed, whatever the listener returned.
                return true;
            }
        });
        // Zero width with weight 1 lets the field take all the space left between the two 32 dp
        // buttons.
        addView(queryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setContentDescription("清除");
        // Hidden until the field holds text.
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a close listener the text is always cleared.
                if (onCloseListener == null || !onCloseListener.onClose()) {
                    queryText.setText("");
                }
            }
        });
        addView(clearButton, new LayoutParams(DisplayUtil.dpToPx(getContext(), 32), DisplayUtil.dpToPx(getContext(), 32)));
    }


    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the field's window token, so it has effect only while the field is attached to
            // a window.
            manager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
        }
    }

    public void setHint(CharSequence hint) {
        queryText.setHint(hint);
    }

    /**
     * Returns the field's live text; call toString for a copy.
     */
    public CharSequence getQuery() {
        return queryText.getText();
    }

    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * Hears taps on the search icon, with this view as the clicked view.
     */
    public void setOnSearchClickListener(OnClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    @Override
    public void clearFocus() {
        // The focus is also taken from the query field and the keyboard is hidden.
        super.clearFocus();
        queryText.clearFocus();
        hideKeyboard();
    }
}
