/*
 * Backs a ViewPager with totalBanner banner fragments that are all built once in the constructor,
 * fragment i coming from HomeScreenBannerFragment.newInstance(i). getItem hands back that same
 * prebuilt instance for each position, and the page count equals totalBanner.
 */
package com.evvovo.main.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evvovo.main.Fragments.HomeScreenBannerFragment;

import java.util.ArrayList;

public class SwipeViewPagerAdapter extends FragmentStatePagerAdapter {

ArrayList<Fragment>fragments;
    private int totalBanner;

    public SwipeViewPagerAdapter(FragmentManager fm,int totalBanner) {
        super(fm);
        fragments=new ArrayList<>(totalBanner);
        int i=0;
        this.totalBanner=totalBanner;
        while(i<totalBanner){
            fragments.add(i, HomeScreenBannerFragment.newInstance(i));
            i++;
        }

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return totalBanner;
    }
}
