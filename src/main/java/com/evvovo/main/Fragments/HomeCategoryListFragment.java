/*
 * Lists product categories, preferring the copy cached in MainActivity's local database and asking
 * the server only when that cache is empty. A successful server fetch writes the categories into
 * the database and then into the adapter, so later clicks, which read the database again, find the
 * stored rows. Tapping a row opens ProductListFragment for the category at that position, replaces
 * the content view and adds the step to the back stack. When no network is available, MainActivity
 * is asked to show its no-network screen.
 */
package com.evvovo.main.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.CategoryAdapter;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.NonScrollListView;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.CategoryViewModelResponseTO;
import com.evvovo.main.Modules.Product.ProductListFragment;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeCategoryListFragment extends Fragment {
    View homeView;
    DatabaseHelper dbHelpher;
    CategoryAdapter categoryAdapter;
    MainActivity mActivity;
    NonScrollListView categoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.home_swipe_category_list, null);
        // Must be set before the view setup below, which reads the category list from this
        // database.
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        SankarsupermarketIntializeViews();
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showNoNetworkFragmentMainActivity(((MainActivity) getActivity()));
        }
        return homeView;
    }

    private void SankarsupermarketIntializeViews() {
        categoryList = (NonScrollListView) homeView.findViewById(R.id.categoryList);
        categoryAdapter = new CategoryAdapter(getActivity(), R.layout.category_list_item);
        categoryList.setAdapter(categoryAdapter);


        ArrayList<CategoryViewModel> modelList = dbHelpher.getCATEGORIESList();
        // An empty list means nothing is cached yet; only in that case is the server asked.
        if (modelList.size() != 0) {
            categoryAdapter.addAll(modelList);

        }
        else
        {
            getCategoryListFromServer();
        }
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes a fresh database read rather than the adapter. If
                // the database is empty, the click does nothing.
                ArrayList<CategoryViewModel> CategorymodelList = dbHelpher.getCATEGORIESList();
                if (CategorymodelList.size() != 0) {
                    new CategoryViewModel();
                    CategoryViewModel  categoryViewModel=CategorymodelList.get(position);
                    // Replaces android.R.id.content, the activity's root content view, and records
                    // the transaction on the back stack so that Back returns to this list.
                    getFragmentManager().beginTransaction().addToBackStack("ProductListFragment").replace(android.R.id.content, new ProductListFragment(categoryViewModel)).commit();

                }
            }
        });


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not MainActivity.
        mActivity = ((MainActivity) activity);
    }


    public void getCategoryListFromServer() {

        ((MainActivity) getActivity()).getServicesAPI().fetchAllCategory(new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                // On failure the list stays empty, and nothing retries until the view is created
                // again.
                Utils.toastMessage(getActivity(), "CategoryList Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response registeredResponse) {
                try {
                    List<CategoryViewModel> categoryViewModels = categoryViewModelResponseTO.result;
                    // An empty server list leaves both the database and the adapter untouched, so
                    // the next view creation asks the server again.
                    if (categoryViewModels.size() != 0) {
                        dbHelpher.insertRowIntoCATEGORYTable(categoryViewModels);
                        dbHelpher.getCATEGORIESList();
                        if (categoryViewModels.size() != 0) {
                            categoryAdapter.addAll(categoryViewModels);
                        }


                    }
                } catch (Exception ex) {
                    // Catches anything thrown while handling the response, including a null result
                    // list, and shows the exception's message and class in a toast.
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                }

            }
        });

    }


}
