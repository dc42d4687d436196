/*
 * Backs a ViewPager with a list of PageItems, each giving a page fragment and the tag used as its
 * title. getItem returns the stored fragment instead of building one, so every fragment must be in
 * place before the pager asks for it.
 */
package com.sellarel.doctor.team.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per tag of the education page, titled with its tag.
 */
public class EducationPagerAdapter extends FragmentStatePagerAdapter {

    public static class PageItem {
        public String tag;
        public Fragment fragment;
    }

    /**
     * setPages keeps the caller's list without copying it, and getPages returns this live list;
     * changes made to it are only announced when setPages is called.
     */
    private List<PageItem> pages = new ArrayList<>();

    public EducationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<PageItem> getPages() {
        return pages;
    }

    /**
     * Tags come back in page order, so index i is the title of page i.
     */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (PageItem page : pages) {
            tags.add(page.tag);
        }
        return tags;
    }

    public void setPages(List<PageItem> pages) {
        this.pages = pages;
        // Tells the pager its count and pages changed so it rebuilds.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).tag;
    }
}
