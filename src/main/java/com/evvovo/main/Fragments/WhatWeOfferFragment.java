/*
 * Shows the product categories as a grid, filling it from the local database when that already
 * holds categories and otherwise from the server. On a server fetch, the callback writes the
 * result into the database and then reads the whole table back into the adapter. So the grid
 * always shows database rows, never the raw response. Tapping a cell swaps in a detail fragment
 * that is given the tapped grid position. The fragment is added to the back stack.
 */
package com.evvovo.main.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.WhatWeOfferAdaptor;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.CategoryViewModelResponseTO;
import com.evvovo.main.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WhatWeOfferFragment extends Fragment {
    /**
     * Inflated in onCreateView and returned as the fragment's view.
     */
    View rootView;

    GridView offerGrid;
    WhatWeOfferAdaptor whatWeOfferAdaptor;
    /**
     * Taken from the host activity and shared with the server callback, which writes fetched
     * categories into it before the grid reads them back.
     */
    DatabaseHelper dbHelpher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Replaces the process-wide default handler each time the view is created, not just for
        // this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(
                R.layout.what_we_offer_fragment, container, false);
        offerGrid = (GridView)rootView.findViewById(R.id.gv_offer);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        dbHelpher = (((MainActivity)getActivity()).getDatabase());

        Constants.CurrentClassName="WhatWeOffer";
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("WeOffer");

        whatWeOfferAdaptor = new WhatWeOfferAdaptor(getActivity(),R.layout.what_we_offer_item);
        offerGrid.setAdapter(whatWeOfferAdaptor);
        // Use cached categories if present, otherwise fetch them from the server
        ArrayList<CategoryViewModel> modelList = dbHelpher.getCATEGORIESList();
        // Only an empty category table triggers a network fetch, so a non-empty cache is never
        // refreshed here.
        if(modelList.size()!=0){
            whatWeOfferAdaptor.addAll(modelList);
        }else
        {
            // Asynchronous: the grid stays empty until the success callback adds rows.
            getCategoryListFromServer();
        }
        offerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The detail fragment receives the grid index, which matches the order returned by
                // getCATEGORIESList, not a category id.
                Fragment fragment = new WeOfferDetailFragment(position);

                FragmentManager fragmentManager = getFragmentManager();
                // Adding to the back stack lets Back restore this grid after the detail replaces
                // the content frame.
                fragmentManager.beginTransaction().addToBackStack("WeOfferDetailFragment")
                        .replace(R.id.content_frame, fragment).commit();
            }
        });
        return rootView;
    }

    /**
     * Called only when the cache is empty; the callback runs later, after onCreateView has
     * returned.
     */
    public void getCategoryListFromServer(){

        ((MainActivity)this.getActivity()).getServicesAPI().fetchAllCategory(new Callback<CategoryViewModelResponseTO>() {

                                                                                 @Override
                                                                                 public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response response) {
                                                                                     try {
                                                                                         List<CategoryViewModel> categoryViewModels = categoryViewModelResponseTO.result;
                                                                                               // A null result throws here and is reported by the
                                                                                               // toast in the catch block; an empty list leaves the
                                                                                               // grid untouched.
                                                                                               if(categoryViewModels.size()!=0) {
                                                                                                   // Stores the rows first and then reloads the full
                                                                                                   // table, so the adapter gets exactly what the cache
                                                                                                   // will serve on the next visit.
                                                                                                   dbHelpher.insertRowIntoCATEGORYTable(categoryViewModels);
                                                                                                   ArrayList<CategoryViewModel> modelList = dbHelpher.getCATEGORIESList();
                                                                                                  if(modelList.size()!=0){
                                                                                                 whatWeOfferAdaptor.addAll(modelList);
                                                                                                }
                                                                                           }
                                                                                     }
                                                                                     catch (Exception e)
                                                                                     {
                                                                                         // Shows the exception message and class name, with
                                                                                         // 10000 passed as the toast duration argument.
                                                                                         Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                                                                                     }
                                                                                 }

                                                                                 @Override
                                                                                 public void failure(RetrofitError retrofitError) {
                                                                                     Utils.toastMessage(getActivity(), "CategoryList Connection failed... ");
                                                                                     // The failure path also hides the progress bar; the
                                                                                     // success path does not touch it.
                                                                                     Utils.hideProgressBar(getActivity());
                                                                                 }
                                                                             }
        );
    }
}
