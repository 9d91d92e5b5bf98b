/*
 * Supplies a view pager with three tabs, building their fragments once in the constructor and
 * returning the same instance for a position each time it is asked. Titles and fragments are
 * matched by index, so the TITLES array and the Frag list must stay the same length and in the
 * same order.
 */
package com.wellavel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wellavel.fragment.Gujarati_Fragment;
import com.wellavel.fragment.Hindi_Fragment;
import com.wellavel.fragment.Kavi_Fragment;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> Frag = new ArrayList<>();
    /**
     * getCount uses this length, so adding a title without adding a fragment makes getItem go out
     * of range.
     */
    private final String[] TITLES = {"કવિ જોકસ", "ગુજરાતી મોજ", "हंदी मजे"};

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);

        // Each fragment gets its own tab index as the newInstance argument, matching its place in
        // Frag.
        this.Frag.add(Kavi_Fragment.newInstance(0));
        this.Frag.add(Gujarati_Fragment.newInstance(1));
        this.Frag.add(Hindi_Fragment.newInstance(2));


    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        return Frag.get(position);
    }

}
