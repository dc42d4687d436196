/*
 * Pages fragments held in a list of TaggedItem, where each item's tag is the fragment and its
 * label is the tab title. getItemPosition returns POSITION_NONE, so the pager drops and recreates
 * every page after each notifyDataSetChanged. That lets setItems and clearItems fully replace what
 * is shown.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sellarel.doctor.bean.TaggedItem;

import java.util.List;

public class MsgFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private FragmentManager fragmentManager;
    private List<TaggedItem> fragmentItems;

    public MsgFragmentStatePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setItems(List<TaggedItem> fragmentItems) {
        this.fragmentItems = fragmentItems;
        notifyDataSetChanged();

    }

    /**
     * Changes only the stored label; the shown title updates once getPageTitle is asked again, for
     * example after notifyDataSetChanged.
     */
    public void setPageTitle(int position, String pageTitle) {
        TaggedItem item = fragmentItems.get(position);
        item.label = pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        TaggedItem item = fragmentItems.get(position);
        return item.tag;
    }

    /**
     * Clears the list given to setItems in place, so the caller's own list is emptied too.
     */
    public void clearItems() {
        fragmentItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentItems == null ? 0 : fragmentItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TaggedItem item = fragmentItems.get(position);
        return item.label;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
