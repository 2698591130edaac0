package com.evvovo.main.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Adapters.MultiViewAdapter;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.CategoryViewModelResponseTO;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.NoticeBoardDTOResponseTo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The home screen: the notice slider and one row per category, each opening its product list.
 * It shows the notices and categories stored in the database, and when online fetches both,
 * stores them and shows them again.
 */
public class HomeScreenFragment extends Fragment {

    MainActivity mActivity;
    DatabaseHelper dbHelper;
    RecyclerView homeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_screen_fragment, container, false);
        // MainActivity's back handling and home menu item test this name.
        Constants.CurrentClassName = "HomeScreenFragment";
        mActivity = (MainActivity) getActivity();
        dbHelper = mActivity.getDatabase();
        mActivity.handleActionBarMenu(false, false, false, false, false);
        if (mActivity.actionBarHeaderTextView != null) {
            mActivity.actionBarHeaderTextView.setVisibility(View.VISIBLE);
            mActivity.actionBarHeaderTextView.setText("Home");
        }
        homeList = (RecyclerView) rootView.findViewById(R.id.homeList);
        homeList.setLayoutManager(new LinearLayoutManager(mActivity));
        showHome();
        if (Utils.isNetworkAvailable(mActivity)) {
            getAllNotice();
            getCategoryListFromServer();
        }
        return rootView;
    }

    /**
     * A new adapter each time, with the stored categories and notices.
     */
    void showHome() {
        homeList.setAdapter(new MultiViewAdapter(mActivity, mActivity.getSupportFragmentManager(),
                dbHelper.getCATEGORIESList(), dbHelper.getNoticeBoardList()));
    }

    /**
     * An empty result leaves the stored notices as they are.
     */
    public void getAllNotice() {
        mActivity.getServicesAPI().getAllNotice(new Callback<NoticeBoardDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
            }

            @Override
            public void success(NoticeBoardDTOResponseTo noticeBoardDTOResponseTo, Response response) {
                if (noticeBoardDTOResponseTo.result.size() != 0) {
                    dbHelper.insertRowIntoNOTICEBOARDTable(noticeBoardDTOResponseTo.result);
                    showHome();
                }
            }
        });
    }

    /**
     * An empty result leaves the stored categories as they are.
     */
    public void getCategoryListFromServer() {
        mActivity.getServicesAPI().fetchAllCategory(new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(mActivity, "CategoryList Connection failed... ");
            }

            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response response) {
                if (categoryViewModelResponseTO.result.size() != 0) {
                    dbHelper.insertRowIntoCATEGORYTable(categoryViewModelResponseTO.result);
                    showHome();
                }
            }
        });
    }
}
