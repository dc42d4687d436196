/*
 * Pages a caller-supplied list of ContentFragment instances in a ViewPager and hands back the
 * stored fragment for each position.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sellarel.framework.fragment.ContentFragment;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<ContentFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Does not notify the pager, so call it before the adapter is attached or notify afterwards.
     */
    public void setFragments(List<ContentFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
