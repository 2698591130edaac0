/*
 * Pager adapter whose page count is the tab count given to its constructor; it keeps that count in
 * mNumOfTabs and returns it from getCount.
 */
package com.evvovo.main.Modules.Product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ProductListPagerAdapter  extends FragmentStatePagerAdapter {
  int mNumOfTabs;

  public ProductListPagerAdapter(FragmentManager fm, int NumOfTabs) {
    super(fm);
    this.mNumOfTabs = NumOfTabs;
  }

  @Override
  public Fragment getItem(int position) {

    return null;
  }

  @Override
  public int getCount() {
    return mNumOfTabs;
  }
}
