/*
 * Feeds a ViewPager with pre-built fragments and their tab titles from a list of PageItem pairs.
 * The list is kept by reference, not copied. An Observable this adapter observes calls update,
 * which runs notifyDataSetChanged, so changes to the list appear once the observable notifies.
 */
package com.sellarel.doctor.team.patient.data.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter implements Observer {
    private List<PageItem> items = new ArrayList<>();
    protected Context context;

    public TitledFragmentPagerAdapter(Context context, FragmentManager fragmentManager, List<PageItem> items) {
        super(fragmentManager);
        this.context = context;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager drop and re-fetch all pages on
        // each data change, so added, removed or reordered items are picked up.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }

    @Override
    public void update(Observable o, Object arg) {
        notifyDataSetChanged();
    }

    public static class PageItem {
        public Fragment fragment;
        public String title;

        public PageItem(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }
}
