/*
 * Hosts a tab strip over a ViewPager with one page per product category, plus a switch that
 * filters categories by the "Veg" attribute. The category list is cached in
 * Constants.categoryViewModels and the switch state in Constants.switchstate, so a later instance
 * reuses both instead of fetching. onCreateView uses a Handler to build the pager after 500 ms and
 * to hide the progress after 2800 ms. LoadView fills the pager from the cache or starts a fetch.
 * Toggling the switch fetches the filtered list and, on a non-empty reply, replaces this fragment
 * with a new one opened at the same tab.
 */
package com.evvovo.main.Modules.Parato;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.CategoryViewModelResponseTO;
import com.evvovo.main.Modules.Product.ProductTapAdapter;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductDishTapFragment extends Fragment {
    PagerTabStrip pagerTabStrip;
    ProductTapAdapter pagerAdapter;
    PagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Tab index to open; set by the int constructor and read back from the arguments in
     * onCreateView.
     */
    int Position;
    /**
     * Page index captured when the switch is toggled and handed to the replacement fragment.
     */
    int p;
    /**
     * Filter sent with category requests: "Veg" when the switch is on, "" when off.
     */
    String AttributeValue;
    public Switch switchButton;
    ProductDishTapFragment productTapFragment;
    CategoryViewModel categoryViewModel;
    FragmentManager.OnBackStackChangedListener backStackListener;

    @SuppressLint("ValidFragment")
    public ProductDishTapFragment(int Position) {
        this.Position = Position;
        Constants.Position = Position;
        Bundle args = new Bundle();
        args.putInt("Position", Position);
        setArguments(args);
    }

    public ProductDishTapFragment() {

    }

    @SuppressLint("ValidFragment")
    public ProductDishTapFragment(CategoryViewModel model) {
        this.categoryViewModel = new CategoryViewModel();
        this.categoryViewModel = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getInt with Position as default keeps the constructor's value when the key is
            // missing.
            Position = getArguments().getInt("Position", Position);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));// install the app's crash handler
        final View rootView = inflater.inflate(R.layout.fragment_product_tap, null);
        Constants.CurrentClassName="";
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        (activity).getSupportActionBar().setTitle("Products");
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, false, false, false);
        Utils.showProgressBar(getActivity(), "", "");
        // The Handler is created on the main thread here, so both runnables run there. LoadView
        // runs after onCreateView has returned, and the progress hide runs whether or not a fetch
        // has finished.
        Handler h = new Handler();
        Runnable rr1 = new Runnable() {
            @Override
            public void run() {
                LoadView(rootView);
            }
        };
        h.postDelayed(rr1, 500);
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
               Utils.hideProgressBar(getActivity());
            }
        };
        h.postDelayed(r1, 2800);
        return rootView;
    }

    private void LoadView(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.products_Viewpager);
        switchButton = (Switch) rootView.findViewById(R.id.switchButton);
        pagerTabStrip = (PagerTabStrip) rootView.findViewById(R.id.pager_header);
        pagerTabStrip.setDrawFullUnderline(false);
        // ViewPager raises limits below 1 to 1, so one page on each side of the current one stays
        // loaded.
        viewPager.setOffscreenPageLimit(0);
        pagerTabStrip.setTextColor(getResources().getColor(R.color.black));
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.black));
        // Restores the switch from the shared state before the listener is attached below, so this
        // setChecked does not trigger switchChange.
        if (Constants.switchstate) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        Boolean bChecked = switchButton.isChecked();
        // In both branches a non-empty cache is shown as it stands; the switch only picks the
        // filter, "Veg" or "", when the cache is empty and a fetch is needed.
        if (bChecked) {
            if (Constants.categoryViewModels.size() == 0) {
                // Without a network the activity's no-network screen is shown and no pager adapter
                // is set.
                if (Utils.isNetworkAvailable(getActivity())) {
                    AttributeValue = "Veg";
                    getCategoryProductListFromServerByTag();
                } else {
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
                }
            } else {
                pagerAdapter = new ProductTapAdapter(getActivity(), getChildFragmentManager(), Constants.categoryViewModels.size(), Constants.categoryViewModels);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setAdapter(pagerAdapter);
            }
        } else {
            if (Constants.categoryViewModels.size() == 0) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    AttributeValue = "";
                    getCategoryProductListFromServerByTag();
                } else {
                    Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
                }
            } else {
                pagerAdapter = new ProductTapAdapter(getActivity(), getChildFragmentManager(), Constants.categoryViewModels.size(), Constants.categoryViewModels);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setAdapter(pagerAdapter);
            }

        }
        // The new state is saved to Constants.switchstate first, so the replacement instance that
        // switchChange creates starts with the switch in the same position.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constants.switchstate = isChecked;
                if (isChecked) {
                    // Both branches store the current page in p so the replacement fragment opens
                    // at the same tab index.
                    p = viewPager.getCurrentItem();
                    AttributeValue="Veg";
                    switchChange();
                } else {
                    p = viewPager.getCurrentItem();
                    AttributeValue="";
                    switchChange();
                }
            }
        });
        viewPager.setCurrentItem(Position);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Items");
        Constants.CurrentClassName="";
        // backStackListener is assigned inside the add call, so onPause removes exactly this
        // instance and repeated resumes do not stack listeners.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Exceptions, such as one from getActivity() returning null after detach, are
                // dropped so the back-stack change goes on.
                try {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    activity.getSupportActionBar().setTitle("Items");
                    Constants.CurrentClassName="";
                } catch (Exception ex) {

                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    /**
     * Fetches categories filtered by AttributeValue, which is "Veg" or "". The shared cache is
     * cleared first, and only a non-empty result is stored, so an empty reply leaves it empty.
     */
    public void getCategoryProductListFromServerByTag() {
        ((MainActivity) getActivity()).getServicesAPI().getCategoryProductListFromServerByTag(AttributeValue, new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                // A failure toasts and dismisses the progress; the cache keeps whatever it held.
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.dismissProgress(getActivity());
            }

            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response registeredResponse) {
                try {
                    // A null response or result throws here, and the catch toasts the exception's
                    // message and class; the finally dismisses the progress on every path.
                    List<CategoryViewModel> categoryViewModels = categoryViewModelResponseTO.result;
                    Utils.dismissProgress(getActivity());
                    Constants.categoryViewModels = new ArrayList<>();
                    if (categoryViewModels.size() != 0) {
                        Constants.categoryViewModels = categoryViewModels;
                        // A new ProductTapAdapter over the cached list replaces whatever adapter
                        // the pager held.
                        pagerAdapter = new ProductTapAdapter(getActivity(), getChildFragmentManager(), Constants.categoryViewModels.size(), Constants.categoryViewModels);
                        pagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(pagerAdapter);
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.dismissProgress(getActivity());
                }
            }
        });
    }

    /**
     * Same fetch as above, but on a non-empty result the cache is filled before the replace. The
     * new instance's LoadView therefore takes the cached branch instead of fetching again. An
     * empty result leaves the cache empty and keeps this fragment.
     */
    public void switchChange() {
        // The progress is hidden again by the failure callback, by the success path and by its
        // finally.
        Utils.showProgressBar(getActivity(), "", "");
        ((MainActivity) getActivity()).getServicesAPI().getCategoryProductListFromServerByTag(AttributeValue, new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                // On failure the cache and pages stay as they were, while the switch and
                // Constants.switchstate already hold the new state.
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response registeredResponse) {
                try {
                    List<CategoryViewModel> categoryViewModels = categoryViewModelResponseTO.result;
                    Utils.hideProgressBar(getActivity());
                    Constants.categoryViewModels = new ArrayList<>();
                    if (categoryViewModels.size() != 0) {
                        Constants.categoryViewModels = categoryViewModels;
                        // getFragmentManager() is the manager that holds this fragment, so the new
                        // instance takes its place in content_frame. Its constructor also
                        // overwrites Constants.Position with p. Without addToBackStack, Back does
                        // not return to this instance.
                        getFragmentManager().beginTransaction().replace(R.id.content_frame, new ProductDishTapFragment(p)).commit();
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
    }

    /**
     * Fetches all categories without the attribute filter. Unlike the tag variant it does not
     * clear the cache first, so an empty reply keeps the earlier cache. A non-empty one is stored
     * and shown through an adapter that also gets Position, and the pager then jumps to the first
     * page.
     */
    public void getCategoryProductListFromServer() {
        Utils.showProgressBar(getActivity(), "", "");
        ((MainActivity) getActivity()).getServicesAPI().getCategoryProductListFromServer(new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.dismissProgress(getActivity());
            }

            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response registeredResponse) {
                try {
                    // As above, a null response or result lands in the catch, and the finally
                    // dismisses the progress.
                    List<CategoryViewModel> categoryViewModels = categoryViewModelResponseTO.result;
                    Utils.dismissProgress(getActivity());
                    if (categoryViewModels.size() != 0) {
                        Constants.categoryViewModels = categoryViewModels;
                        pagerAdapter = new ProductTapAdapter(getActivity(), getChildFragmentManager(), categoryViewModels.size(), categoryViewModels, Position);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(0);
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.dismissProgress(getActivity());
                }
            }
        });
    }
}
