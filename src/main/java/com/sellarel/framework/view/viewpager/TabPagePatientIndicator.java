/*
 * Builds one text tab per adapter page inside a horizontal LinearLayout and keeps a selected index
 * that drives the tab colours, the underline drawn in dispatchDraw and the centring scroll. The
 * indicator registers itself as the pager's page-change listener. A tap calls setCurrentItem, the
 * pager reports onPageSelected, and only then is the selection redrawn. All three callbacks are
 * also passed on to an optional listener. setViewPager should come after the pager has its
 * adapter, and notifyDataSetChanged must be called again whenever the adapter's pages change,
 * because the tabs are not rebuilt on their own.
 */
package com.sellarel.framework.view.viewpager;

import com.sellarel.framework.util.DisplayUtil;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs over a ViewPager, one a page, titled with the adapter's page titles. Tapping a
 * tab shows its page; the current page's tab is coloured and underlined and scrolled into view.
 * The tabs share the width when they fit and scroll sideways when they do not.
 */
public class TabPagePatientIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#64A4F1");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * Sole child of the scroll view. When the tabs are narrower than the strip, fillViewport
     * stretches this layout to the strip's width and each tab's weight of 1 shares out the extra
     * width. When they are wider, the layout keeps its wrapped width and scrolls.
     */
    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Index of the tab shown selected. ViewGroup.getChildAt returns null past the last tab, which
     * is why the drawing and scrolling code checks for null.
     */
    private int selectedIndex;

    public TabPagePatientIndicator(Context context) {
        this(context, null);
    }

    public TabPagePatientIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        linePaint.setColor(SELECTED_COLOR);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first, or that pager would keep reporting its page
        // changes into this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Hears the pager's page changes through this indicator.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter, after its pages changed.
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        int padding = DisplayUtil.dpToPx(getContext(), 12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title != null ? title : "");
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Clamps the pager's current item into the new tab range, so current item 5 with 3 pages
        // gives min(5, 2) = 2. With no pages the index is 0 and the null checks skip drawing.
        selectedIndex = Math.min(viewPager.getCurrentItem(), Math.max(0, adapter.getCount() - 1));
        showSelected();
        requestLayout();
    }


    private void showSelected() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // Redraws so that dispatchDraw moves the underline to the new tab.
        invalidate();
        final View selectedTab = tabLayout.getChildAt(selectedIndex);
        if (selectedTab != null) {
            // Posted so that the sizes are read when the runnable runs rather than now, when
            // freshly added tabs may not yet be laid out. The target centres the tab: a tab at
            // left 300 and width 100 in a 400-wide strip gives 300 - (400 - 100) / 2 = 150.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The underline is drawn after the children so it sits over the tabs. It spans the
        // selected tab from left to right along the bottom 2 dp of the strip.
        super.dispatchDraw(canvas);
        View selectedTab = tabLayout.getChildAt(selectedIndex);
        if (selectedTab != null) {
            int lineHeight = DisplayUtil.dpToPx(getContext(), 2);
            canvas.drawRect(selectedTab.getLeft(), getHeight() - lineHeight, selectedTab.getRight(), getHeight(), linePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only this callback changes the selection; scroll offsets are passed on but do not move
        // the underline during a swipe.
        selectedIndex = position;
        showSelected();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
