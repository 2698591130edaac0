/*
 * Serves one pager page per available consultant date, and each page is a SlotGridFragment. The
 * page count is the size passed to the constructor. Every page gets its own index, the shared date
 * list and the ConsultantSlotFragment. Constructing the adapter also installs a process-wide
 * uncaught exception handler.
 */
package com.evvovo.main.Modules.Specialization;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Modules.Consultant.ConsultantSlotFragment;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.ViewModel.ConsultantAvailableDateViewModel;

import java.util.ArrayList;
import java.util.List;

public class BookingSlotAdapter extends FragmentPagerAdapter
{
    int NUM_ITEMS;
    Context context;
    List<CategoryViewModel> categoryViewModelList;
    List<ProductViewModel> productViewModels;
    SlotGridFragment slotGridFragment;
    ArrayList<ConsultantAvailableDateViewModel> consultantAvailableDateViewModels;
    ConsultantSlotFragment fragment;
    public BookingSlotAdapter(Context ctx, FragmentManager fragmentManager,int size, ConsultantSlotFragment _fragment,ArrayList<ConsultantAvailableDateViewModel> _consultantAvailableDateViewModels)
    {
        super(fragmentManager);
        // Thread.setDefaultUncaughtExceptionHandler applies to every thread in the process, not
        // just pager work, and each new adapter replaces the previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(ctx));
        // The count is not checked against the date list. Each page later reads the list at its
        // own index, so size must not exceed the list's length.
        NUM_ITEMS = size;
        context = ctx;
        fragment = _fragment;
        consultantAvailableDateViewModels = _consultantAvailableDateViewModels;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls getItem only for pages it has no fragment for yet, and this
        // field holds only the most recently created page.
        slotGridFragment = new SlotGridFragment(position,consultantAvailableDateViewModels,fragment);
        return slotGridFragment;
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position)
    {
        // With no category list, the superclass's default title is used; otherwise the page at
        // index i is titled with category i's name.
        if (categoryViewModelList == null)
            return super.getPageTitle(position);
        return  categoryViewModelList.get(position).getName();
    }

}
