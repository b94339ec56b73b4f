/*
 * Backs a ViewPager with a fixed list of fragments, one page per element, and labels each page
 * with the entry at the same index in titles. The page count comes from the fragment list alone,
 * so titles needs at least as many entries or getPageTitle throws for the later pages.
 */
package com.beltara.imusic.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：一页一个 fragment，页标题取自 titles（TabLayout 用作标签文字）
 */
public class DefaultFragmentFactory<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments;
    private final String[] titles;

    public DefaultFragmentFactory(FragmentManager fm, List<T> fragments, String[] titles) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state, while off-screen pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
