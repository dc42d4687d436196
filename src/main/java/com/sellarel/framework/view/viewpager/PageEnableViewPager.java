package com.sellarel.framework.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager whose swiping can be turned off, so that only code (such as a tab) changes the page.
 * A target view, such as the tab strip above the pager, has its i-th child shown selected while
 * page i is current.
 */
public class PageEnableViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private View target;

    public PageEnableViewPager(Context context) {
        this(context, null);
    }

    public PageEnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTargetChild(position);
            }
        });
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setTarget(View target) {
        this.target = target;
        selectTargetChild(getCurrentItem());
    }

    private void selectTargetChild(int position) {
        if (target instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) target;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setSelected(i == position);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
