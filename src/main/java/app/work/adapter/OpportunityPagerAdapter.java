/*
 * Backs a ViewPager with a caller-supplied list of fragments and optional tab titles. setData and
 * setTitles replace the stored references and call notifyDataSetChanged, so the pager reads the
 * count and titles again. With no fragment list set, the pager shows zero pages.
 */
package app.work.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @desc 客源池适配器
 */
public class OpportunityPagerAdapter extends FragmentPagerAdapter {

    public List<? extends Fragment> fragments;

    public String[] titles;

    @SuppressLint ( "WrongConstant" )
    public OpportunityPagerAdapter(FragmentManager fm) {
        // Behavior 0 is the legacy setUserVisibleHint mode, and the lint suppression accepts the
        // raw constant.
        super(fm, 0);
    }

    @Override
    public int getCount() {
        return fragments != null
                ? fragments.size()
                : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null
                ? fragments.get(position)
                : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When set, titles needs at least getCount entries because position indexes it directly. A
        // null array falls back to the default title.
        return titles != null
                ? titles[position]
                : super.getPageTitle(position);
    }

    public void setData(List<? extends Fragment> fragments, String titles[]) {
        // The list reference is stored as given, so changing that list later needs another
        // notifyDataSetChanged before the pager sees it.
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setTitles(String titles[]) {
        this.titles = titles;
        notifyDataSetChanged();
    }
}
