/*
 * Shows a grid of categories, using the local database first. onCreateView loads the stored
 * category list and fetches from the service only when that list is empty.
 * getCategoryListFromServer saves a non-empty server result into the database and then reads it
 * back into the adapter, so the grid always holds database rows in getCATEGORIESList order.
 * Tapping a cell relies on that order: it looks up the tapped position in a fresh database read
 * and opens ProductListFragment for that category.
 */
package com.evvovo.main.Modules.Parato;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.CategoryAdapter;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.ExpandableHeightGridView;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.CategoryViewModelResponseTO;
import com.evvovo.main.Modules.Product.ProductListFragment;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoryPageFragment extends Fragment {
    View rootView;
    DatabaseHelper dbHelpher;
    CategoryAdapter categoryAdapter;
    ExpandableHeightGridView categoryList;
    RelativeLayout tv_order_now;
    RelativeLayout tv_book_table;
    RelativeLayout tv_party_hall;

    Fragment fragment=null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.initial_page_fragment, null);
        dbHelpher=((MainActivity) getActivity()).getDatabase();

        categoryList=(ExpandableHeightGridView)rootView.findViewById(R.id.categoryList);
        categoryAdapter = new CategoryAdapter(getActivity(), R.layout.category_list_item);
        categoryList.setAdapter(categoryAdapter);
        // Cached rows are used when present; an empty list sends the screen to the server instead.
        ArrayList<CategoryViewModel> modelList = dbHelpher.getCATEGORIESList();
        if(modelList.size()!=0) {
            categoryAdapter.addAll(modelList);
        }
        else {
            getCategoryListFromServer();
        }
        categoryList.setExpanded(true);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                List<CategoryViewModel> FilterList=new ArrayList<>();

                // The category is taken from a new database read rather than from the adapter.
                // Because both come from getCATEGORIESList, position 2 in the grid is element 2
                // here. An empty table means the tap does nothing.
                ArrayList<CategoryViewModel> CategorymodelList = dbHelpher.getCATEGORIESList();
                if (CategorymodelList.size() != 0) {
                    CategoryViewModel model = new CategoryViewModel();
                    CategoryViewModel categoryViewModel = CategorymodelList.get(position);
                    // replace removes this grid from content_frame, and the back-stack entry lets
                    // Back return to it.
                    getFragmentManager().beginTransaction().addToBackStack("ProductListFragment").replace(R.id.content_frame, new ProductListFragment(categoryViewModel)).commit();
                }
            }
        });
        return rootView;
    }

    /**
     * No progress bar is shown before this request, although failure calls hideProgressBar.
     */
    public void getCategoryListFromServer()
    {
        ((MainActivity)getActivity()).getServicesAPI().fetchAllCategory(new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error)
            {
                Utils.toastMessage(getActivity(), "CategoryList Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }
            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, retrofit.client.Response registeredResponse)
            {
                try
                {
                    List<CategoryViewModel> categoryViewModels= categoryViewModelResponseTO.result;
                    if(categoryViewModels.size()!=0)
                    {
                        // Rows are inserted first and then re-read, so the adapter gets the same
                        // list the click handler indexes. An empty server result leaves both the
                        // table and the grid unchanged.
                        dbHelpher.insertRowIntoCATEGORYTable(categoryViewModels);
                        ArrayList<CategoryViewModel> modelList = dbHelpher.getCATEGORIESList();
                        if(modelList.size()!=0) {
                            categoryAdapter.addAll(modelList);
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any failure while storing or showing, including a null result, is reported
                    // as a toast that carries the exception's message and class name.
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                }
            }
        });

    }
}
