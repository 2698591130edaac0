/*
 * Shows one of three server-backed lists (achievements, testimonials or news articles) in a
 * ListView, choosing among them by the global Constants.moduleSelect (0, 1 or 2). onCreateView
 * first fills the list from the DatabaseHelper cache, then starts the matching fetch. Each fetch's
 * success callback rebuilds the adapter with the server rows and writes them into the matching
 * table, so the cache feeds later offline views. A swipe refresh fetches again when the network is
 * up and otherwise reloads from the cache. The fragment needs its host to be MainActivity, which
 * supplies the database and the service API.
 */
package com.evvovo.main.Modules.Achievement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AchievementFragment extends Fragment {
    ListView list_Achievement;
    View rootView;
    /**
     * Holds rows read from the cache; server results go straight to the adapter and are never
     * stored in this field.
     */
    ArrayList<AchievementDTO> achievementDTOList;
    DatabaseHelper dbHelpher;
    /**
     * Replaced rather than reused: each load builds a fresh adapter and sets it on the list.
     */
    AchievementAdapter achievementAdapter;

    public AchievementFragment() {
    }

    SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Installs the app's handler as the process-wide default for uncaught exceptions, and does
        // so again on every view creation.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.achievement_fragment,
                container, false);
        list_Achievement = (ListView) rootView.findViewById(R.id.lvAchievement);
        achievementDTOList = new ArrayList<>();

        // Records this screen in shared static state that other code can read.
        Constants.CurrentClassName = "AchievementFragment";
        // These casts to MainActivity throw ClassCastException if any other activity hosts the
        // fragment.
        dbHelpher = ((MainActivity) getActivity()).getDatabase();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Achievement");

        // Shows the cached achievements at once, whatever module is selected; the block further
        // down replaces them with the selected module's rows.
        achievementDTOList = dbHelpher.getAchievementList();
        achievementAdapter = new AchievementAdapter(getActivity(), R.layout.fragment_achievement_list_item);
        list_Achievement.setAdapter(achievementAdapter);
        achievementAdapter.addAll(achievementDTOList);
        // A moduleSelect outside 0 to 2 starts no fetch, so only cached rows appear.
        if (Constants.moduleSelect == 0) {
            getAllAchievementFromServer();
        } else if (Constants.moduleSelect == 1) {

            getAllTestimonialFromServer();
        } else if (Constants.moduleSelect == 2) {
            getAllNewsFromServer();
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(getActivity())) {
                    if (Constants.moduleSelect == 0) {
                        getAllAchievementFromServer();
                    } else if (Constants.moduleSelect == 1) {
                        getAllTestimonialFromServer();
                    } else if (Constants.moduleSelect == 2) {
                        getAllNewsFromServer();
                    }

                } else {
                    // Offline: fall back to the cached rows of the selected module
                    if (Constants.moduleSelect == 0) {

                        achievementDTOList = dbHelpher.getAchievementList();
                    } else if (Constants.moduleSelect == 1) {
                        achievementDTOList = dbHelpher.getTestimonialList();
                    } else if (Constants.moduleSelect == 2) {
                        achievementDTOList = dbHelpher.getArticlesList();
                    }

                    // Offline there is no request to wait for, so the spinner is stopped here.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // An empty cache leaves the current list on screen rather than blanking it.
                    if (achievementDTOList.size() > 0) {
                        LoadAchievementInList(achievementDTOList);
                    }
                }
            }
        });

        list_Achievement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail fragment receives only the tapped row's position as an index, not the
                // row object.
                Fragment fragment = new AchievementDetailDescriptionFragment(position);

                Bundle args = new Bundle();
                fragment.setArguments(args);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // Putting the transaction on the back stack lets Back return to this list.
                fragmentManager.beginTransaction().addToBackStack("AchievementDetailDescriptionFragment")
                        .replace(R.id.content_frame, fragment).commit();
            }
        });

        // Rebuilds the list from the selected module's cached rows, which stay on screen until the
        // fetch started above answers; for moduleSelect 0 this reads the achievement table a
        // second time.
        if (Constants.moduleSelect == 0) {

            achievementDTOList = dbHelpher.getAchievementList();
        } else if (Constants.moduleSelect == 1) {
            achievementDTOList = dbHelpher.getTestimonialList();
        } else if (Constants.moduleSelect == 2) {
            achievementDTOList = dbHelpher.getArticlesList();
        }
        LoadAchievementInList(achievementDTOList);
        return rootView;
    }

    /**
     * Builds a new adapter instead of clearing the old one, so rows from two loads are never
     * mixed.
     */
    void LoadAchievementInList(ArrayList<AchievementDTO> achievementDTOs) {
        achievementAdapter = new AchievementAdapter(getActivity(), R.layout.fragment_achievement_list_item);
        list_Achievement.setAdapter(achievementAdapter);
        achievementAdapter.addAll(achievementDTOs);
    }


    public void getAllAchievementFromServer() {
        // The dialog is hidden in both callbacks; on success it is hidden inside the try and again
        // in finally.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Achievement list..");

        ((MainActivity) getActivity()).getServicesAPI().getAllAchievement(new Callback<AchievementDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(AchievementDTOResponseTo achievementDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<AchievementDTO> achievementDTOs = achievementDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());
                    // An empty result keeps whatever the list shows and writes nothing to the
                    // cache.
                    if (!(achievementDTOs.size() == 0)) {

                        achievementAdapter = new AchievementAdapter(getActivity(), R.layout.fragment_achievement_list_item);
                        achievementAdapter.clear();
                        list_Achievement.setAdapter(achievementAdapter);
                        achievementAdapter.addAll(achievementDTOs);
                        // Rows are cached only after they are shown, so if the insert throws, the
                        // catch below reports it while the server rows stay visible.
                        dbHelpher.insertRowIntoAchievementTable(achievementDTOs);

                    }

                } catch (Exception e) {
                    // Any exception while handling the response, such as from a missing result
                    // list, is shown with its message and class name; 10000 is passed to Utils as
                    // the toast's length.
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }

            }
        });
        // The refresh spinner stops as soon as the request is issued, not when the response comes
        // back.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void getAllTestimonialFromServer() {
        // The progress text is the same as for achievements; only the API call and the target
        // table differ from that fetch.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Achievement list..");

        ((MainActivity) getActivity()).getServicesAPI().getAllAchievementByTestimonial(new Callback<AchievementDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(AchievementDTOResponseTo achievementDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<AchievementDTO> achievementDTOs = achievementDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());
                    if (!(achievementDTOs.size() == 0)) {
                        achievementAdapter = new AchievementAdapter(getActivity(), R.layout.fragment_achievement_list_item);
                        achievementAdapter.clear();
                        list_Achievement.setAdapter(achievementAdapter);
                        achievementAdapter.addAll(achievementDTOs);
                        // Writes into the testimonial table, which the offline refresh reads back
                        // through getTestimonialList.
                        dbHelpher.insertRowIntoTestimonialTable(achievementDTOs);

                    }

                } catch (Exception e) {
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }
        });
        // Called from onCreateView before the refresh layout is bound
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void getAllNewsFromServer() {
        // Same flow for news: rows come from getAllArticles and are cached in the articles table
        // that getArticlesList reads.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Achievement list..");

        ((MainActivity) getActivity()).getServicesAPI().getAllArticles(new Callback<AchievementDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(AchievementDTOResponseTo achievementDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<AchievementDTO> achievementDTOs = achievementDTOResponseTo.result;
                    Utils.hideProgressBar(getActivity());
                    // As in the other fetches, an empty article list leaves both the screen and
                    // the cache as they were.
                    if (!(achievementDTOs.size() == 0)) {
                        achievementAdapter = new AchievementAdapter(getActivity(), R.layout.fragment_achievement_list_item);
                        achievementAdapter.clear();
                        list_Achievement.setAdapter(achievementAdapter);
                        achievementAdapter.addAll(achievementDTOs);
                        dbHelpher.insertRowIntoArticlesTable(achievementDTOs);

                    }

                } catch (Exception e) {
                    Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }

        });
        // Runs right after enqueueing, so on a swipe the indicator disappears while the progress
        // dialog is still up.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


}
