/*
 * Hosts a ViewPager with a tab strip that shows one ProductDishFragment page per category,
 * supplied by ProductTapAdapter. onCreateView picks the category list from one of three sources. A
 * category passed in with an ID other than 0 becomes a single tab. Otherwise the shared
 * Constants.categoryViewModels list is used when it is non-empty. When that list is empty, a
 * server fetch fills it and then builds the adapter. The fetch methods show a progress bar and
 * hide it again in every callback path.
 */
package com.evvovo.main.Modules.Product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductTapFragment extends Fragment {

    PagerTabStrip pagerTabStrip;

    ProductTapAdapter pagerAdapter;

    PagerAdapter adapter;

    ViewPager viewPager;

    CategoryViewModel categoryViewModel;

    ProductTapFragment productTapFragment;

    public ProductTapFragment()
    {

    }

    /**
     * The system recreates fragments through the no-argument constructor. The model is also kept
     * in the arguments, so categoryViewModel is restored then; without one it is null, and the
     * shared-list branches below apply.
     */
    @SuppressLint("ValidFragment")
    public ProductTapFragment(CategoryViewModel model)
    {
        categoryViewModel=new CategoryViewModel();
        this.categoryViewModel=model;
        Bundle args = new Bundle();
        args.putString("categoryViewModel", new Gson().toJson(model));
        setArguments(args);
    }



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Gson.fromJson returns null for a null string, so a missing argument leaves the field
        // null and the shared-list branches run.
        if (categoryViewModel == null && getArguments() != null)
        {
            categoryViewModel = new Gson().fromJson(getArguments().getString("categoryViewModel"), CategoryViewModel.class);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        View rootView = inflater.inflate(R.layout.fragment_product_tap, null);


        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Products");

        viewPager=(ViewPager) rootView.findViewById(R.id.products_Viewpager);

        Constants.CurrentClassName = "ProductListFragment";
        pagerTabStrip = (PagerTabStrip) rootView.findViewById(R.id.pager_header);

        // Remove the underline
        pagerTabStrip.setDrawFullUnderline(false);

        // Keeps one page on each side of the current one alive, so adjacent category pages are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);

        pagerTabStrip.setTextColor(getResources().getColor(R.color.black));

        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.black));

        // A category with an ID other than 0 gets a single tab.
        if(this.categoryViewModel!=null && this.categoryViewModel.getID()!=0)
        {
            ArrayList<CategoryViewModel> categoryViewModels=new ArrayList<>();

            categoryViewModels.add(categoryViewModel);

            if(categoryViewModels!=null && categoryViewModels.size()!=0) {

                // The child fragment manager makes the page fragments children of this fragment,
                // so they go away along with it.
                pagerAdapter = new ProductTapAdapter(getActivity(), getChildFragmentManager(), categoryViewModels.size(), categoryViewModels);

                viewPager.setAdapter(pagerAdapter);
            }

        }
        else if(Constants.categoryViewModels.size()==0)
        {
            if(Utils.isNetworkAvailable(getActivity())) {
                // Fetches only when a network is available; otherwise the activity shows its
                // no-network screen and the pager gets no adapter.
                getCategoryListFromServer();
            }
            else
            {
                Utils.showNoNetworkFragmentMainActivity((MainActivity)getActivity());
            }

        }
        else {

            // The page count is taken from the same list the adapter indexes, so getItem and
            // getPageTitle stay in range.
            pagerAdapter = new ProductTapAdapter(getActivity(), getChildFragmentManager(), Constants.categoryViewModels.size(), Constants.categoryViewModels);

            viewPager.setAdapter(pagerAdapter);


        }

        return rootView;
    }

    /**
     * Fetches all categories. A non-empty result is stored in the shared list, so later openings
     * skip this fetch, and then fills the pager and selects the first tab. An empty result leaves
     * the pager without an adapter.
     */
    public void getCategoryListFromServer()
    {
        Utils.showProgressBar(getActivity(), "Please wait","Fetching category list..");
        ((MainActivity) getActivity()).getServicesAPI().fetchAllCategory(new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response registeredResponse) {
                try {
                    List<CategoryViewModel> categoryViewModels = categoryViewModelResponseTO.result;
                    Utils.hideProgressBar(getActivity());
                    // A null result list throws here; the catch shows the exception in a toast,
                    // and finally hides the progress bar.
                    if(categoryViewModels.size()!=0) {

                        Constants.categoryViewModels = categoryViewModels;

                        pagerAdapter = new ProductTapAdapter(getActivity(), getChildFragmentManager(), categoryViewModels.size(), categoryViewModels);

                        viewPager.setAdapter(pagerAdapter);

                        viewPager.setCurrentItem(0);

                    }
                } catch (Exception e) {
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }

            }
        });
    }

    /**
     * Same flow as getCategoryListFromServer but through a different service call, overwriting the
     * same shared category list.
     */
    public void getCategoryProductListFromServer()
    {
        Utils.showProgressBar(getActivity(), "Please wait","Fetching category list..");
        ((MainActivity) getActivity()).getServicesAPI().getCategoryProductListFromServer( new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response registeredResponse) {
                try {
                    List<CategoryViewModel> categoryViewModels = categoryViewModelResponseTO.result;
                    Utils.hideProgressBar(getActivity());
                    if(categoryViewModels.size()!=0) {

                        Constants.categoryViewModels = categoryViewModels;

                        pagerAdapter = new ProductTapAdapter(getActivity(), getChildFragmentManager(), categoryViewModels.size(), categoryViewModels);

                        viewPager.setAdapter(pagerAdapter);

                        viewPager.setCurrentItem(0);

                    }
                } catch (Exception e) {
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }

            }
        });
    }

}
