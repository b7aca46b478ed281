package app.work.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import e.l.a.j_2;
import e.l.a.m_2;

import java.util.List;

/**
 * @desc 客源池适配器
 */
public class OpportunityPagerAdapter extends m_2 {

    /**
     * Positions index both fragments and titles, so titles needs at least as many entries as
     * fragments.
     */
    public List<? extends Fragment> fragments;

    public String[] titles;

    @SuppressLint ( "WrongConstant" )
    public OpportunityPagerAdapter(j_2 fm) {
        super(fm, 0);
    }

    @Override
    public int e() {
        // The count is 0 while fragments is null.
        return fragments != null
                ? fragments.size()
                : 0;
    }

    @Override
    public Fragment v(int position) {
        // Returns null while fragments is unset. position must be below fragments.size().
        return fragments != null
                ? fragments.get(position)
                : null;
    }

    @Override
    public CharSequence g(int position) {
        // With null titles it falls back to super.g.
        return titles != null
                ? titles[position]
                : super.g(position);
    }

    /**
     * Both arrays are replaced before l() runs, so it sees them together.
     */
    public void setData(List<? extends Fragment> fragments, String titles[]) {
        this.fragments = fragments;
        this.titles = titles;
        l();
    }

    public void setTitles(String titles[]) {
        this.titles = titles;
        l();
    }
}
