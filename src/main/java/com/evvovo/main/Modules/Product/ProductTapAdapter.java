package com.evvovo.main.Modules.Product;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Parato.ProductDishFragment;

import java.util.List;

/**
 * One ProductDishFragment page per category. Pages and titles come from the list passed to the
 * constructors (Constants.categoryViewModels when that list is null). NUM_ITEMS must not exceed
 * that list's size, or get(position) throws.
 */
public class ProductTapAdapter extends FragmentPagerAdapter {

    int NUM_ITEMS;
    ProductDishFragment productListFragment;
    Context context;
    int Position;
    List<CategoryViewModel> categoryViewModels;

    public ProductTapAdapter(Context ctx, FragmentManager fragmentManager, int NumOfTabs,List<CategoryViewModel> categoryViewModels) {
        super(fragmentManager);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(ctx));
        this.NUM_ITEMS = NumOfTabs;
        context = ctx;
        this.categoryViewModels = categoryViewModels != null ? categoryViewModels : Constants.categoryViewModels;
    }

    public ProductTapAdapter(Context ctx, FragmentManager fragmentManager, int NumOfTabs,List<CategoryViewModel> categoryViewModels,int Position) {
        super(fragmentManager);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(ctx));
        this.NUM_ITEMS = NumOfTabs;
        context = ctx;
        this.Position=Position;
        this.categoryViewModels = categoryViewModels != null ? categoryViewModels : Constants.categoryViewModels;
    }

    // Returns total number of pages for the ViewPager.
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when no fragment exists for the position.
        // Constants.Position therefore holds the last page created, which may be an offscreen
        // neighbour.
        Constants.isTab=true;
        Constants.Position=position;
        productListFragment = new ProductDishFragment(categoryViewModels.get(position));
        Constants.hitNow=false;

        return productListFragment;
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        return categoryViewModels.get(position).getName();

    }

}
