/*
 * Pairs each page fragment with its tab title through TabItem and hands both back by position.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sellarel.framework.fragment.ContentFragment;

import java.util.List;

/**
 * {@code FragmentPagerAdapter}适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<TabItem> tabs;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the list by reference and notifies. FragmentPagerAdapter reuses a fragment it already
     * added for a position, so putting a different fragment at an existing index does not show the
     * new one.
     */
    public void setTabs(List<TabItem> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    public static class TabItem {
        public ContentFragment fragment;
        public String title;

        public TabItem(ContentFragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }
}
