/*
 * Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library), written
 * from this app's calls: the text shown in the pull indicator.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** A second line under the pull text, such as the time of the last update. */
    void setLastUpdatedLabel(CharSequence label);
}
