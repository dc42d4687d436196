/*
 * A RecyclerView that lets an outside listener take over its touch handling. On each intercept
 * check it asks the listener whether to take the gesture and tells the listener when it does;
 * otherwise the normal RecyclerView logic runs.
 */
package com.sellarel.doctor.team.extraneal.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptTouchRecyclerView extends RecyclerView {

    public interface InterceptListener{

        boolean shouldIntercept();
        void onIntercepted();
    }



    InterceptListener interceptor;


    public InterceptTouchRecyclerView(Context context) {
        super(context);
    }

    public InterceptTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setInterceptor(InterceptListener interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // Returning true claims the gesture for this view's own onTouchEvent, so the child rows
        // stop receiving it. With no listener set, the default behaviour applies.
        if (interceptor!=null&&interceptor.shouldIntercept()){
            interceptor.onIntercepted();
            return true;
        }
        return super.onInterceptTouchEvent(e);

    }
}
