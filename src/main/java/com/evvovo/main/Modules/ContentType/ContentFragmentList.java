/*
 * Shows the content items of one named type as a pull-to-refresh list and opens a detail screen
 * when a row is tapped. The type name travels in the fragment arguments, so a re-created instance
 * built by the no-argument constructor reads it back in onCreateView. Items come from the local
 * database first, and getAllContent asks the server only when that returns none. A pull fetches
 * again whenever the network is up. The field contentDTOs is shared by the adapter and the click
 * handler, and LoadContentListView rebuilds the adapter from it so the two stay in step.
 */
package com.evvovo.main.Modules.ContentType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentDTOResponseTo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressLint("ValidFragment")
public class ContentFragmentList extends Fragment {

    String inputString = "";

    TextView tv_Title, tv_Msg;
    View rootView;

    ListView lv_contentList;
    MainActivity mainActivity;
    DatabaseHelper dbHelper;
    SwipeRefreshLayout mSwipeRefreshLayout;

    ArrayList<ContentDTO> contentDTOs = new ArrayList<ContentDTO>();
    ContentDTO contentDTO = new ContentDTO();

    public ContentFragmentList() {
    }

    /**
     * Stores the name in the arguments as well as in the field, because only the arguments survive
     * re-creation.
     */
    @SuppressLint("ValidFragment")
    public ContentFragmentList(String input) {
        this.inputString = input;
        Bundle args = new Bundle();
        args.putString("inputString", inputString);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // When the key is absent, the default keeps the current field value.
            inputString = getArguments().getString("inputString", inputString);
        }
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        Constants.CurrentClassName = "";
        Utils.hideProgressBar();
        rootView = inflater.inflate(R.layout.dynamic_content_fragment, null);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(this.inputString);
        lv_contentList = (ListView) rootView.findViewById(R.id.lv_contentList);
        // mainActivity is set in onAttach, which runs before onCreateView.
        dbHelper = mainActivity.getDatabase();

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pulldown_refresh);
        // Scheme colors for animation
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.orange,
                R.color.green,
                R.color.alt_primary
        );
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // When offline, the refresh spinner stops at once and only a message is shown, so
                // the current list stays as it is.
                if (Utils.isNetworkAvailable(mainActivity)) {
                    getAllContent(inputString);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (contentDTOs.size() > 0) {

                    }
                    Toast.makeText(mainActivity, "Please check your network", Toast.LENGTH_LONG).show();
                }
            }
        });


        // A non-empty local result is shown without any network call.
        contentDTOs = dbHelper.getAllLocalContent(this.inputString);
        if (contentDTOs.size() > 0) {
            LoadContentListView();
        } else {
            getAllContent(this.inputString);
        }

        lv_contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes contentDTOs directly; this matches the rows because
                // LoadContentListView fills the adapter from that list in the same order.
                DynamicContentDetailedFragment fragment = new DynamicContentDetailedFragment(contentDTOs.get(position));
                Bundle bundle = new Bundle();
                // The match is exact and case-sensitive: only "Careers" sets HasImage to true, and
                // that makes the detail fragment hide its image view.
                if(inputString.equals("Careers")){
                    bundle.putBoolean("HasImage", true);
                }else{
                    bundle.putBoolean("HasImage", false);
                }
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                // The transaction is added to the back stack, so Back brings this list back into
                // the content frame.
                fragmentManager.beginTransaction().addToBackStack("DynamicContentDetailedFragment").replace(R.id.content_frame, fragment).commit();

            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) getActivity();
    }

    /**
     * Shows a progress bar and requests the items of the given type; both callbacks hide it and
     * stop the refresh spinner.
     */
    public void getAllContent(String ContentTypeName) {
        Utils.showProgressBar(mainActivity, "", "");
        this.mainActivity.getServicesAPI().getAllContent(ContentTypeName, new Callback<ContentDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(mainActivity);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(ContentDTOResponseTo contentDTOResponseTo, Response registeredResponse) {
                try {
                    // A null result throws inside the try block. The catch shows a message, and
                    // the finally block still stops both indicators.
                    ArrayList<ContentDTO> contentDTO = contentDTOResponseTo.result;
                    Utils.hideProgressBar(mainActivity);

                    // An empty result keeps the previous list and adapter, so a refresh that
                    // returns nothing leaves the old rows on screen.
                    if (contentDTO.size() > 0) {
                        contentDTOs = contentDTO;
                        LoadContentListView();
                    }

                } catch (Exception ex) {
                    Toast.makeText(mainActivity, "Unable to load content", Toast.LENGTH_LONG).show();
                } finally {
                    Utils.hideProgressBar(mainActivity);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void LoadContentListView() {
        // Builds a new adapter on every call rather than updating the old one.
        ContentAdapter newsAdapter = new ContentAdapter(getActivity(), R.layout.dynamic_content_lineitem);
        newsAdapter.addAll(contentDTOs);
        lv_contentList.setAdapter(newsAdapter);
    }


}
