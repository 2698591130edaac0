package com.evvovo.main.Modules.RoomsBooking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Parato.HallBookingHistoryFragment;
import com.evvovo.main.Modules.Parato.RoomCalendarFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.RoomTypeViewModel;
import com.evvovo.main.ViewModel.UserViewModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Timer;
import java.util.TimerTask;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows one room type from Constants.roomTypeViewModels, chosen by position: a media pager that a
 * Timer advances, the price, and an HTML description. The book button opens a calendar when
 * Constants.isRooms is set; otherwise it asks for confirmation and posts a booking through
 * bookRooms. The history button puts HallBookingHistoryFragment on top. The timer lives from
 * onCreateView to onDestroyView, and a back-stack listener lives from onResume to onPause so the
 * title is restored when screens above are popped.
 */
public class RoomDescriptionFragment extends android.support.v4.app.Fragment {

    View rootView;
    TextView tvPrice, tvDescription;
    RoomTypeViewModel roomTypeViewModel;
    SwipeAdapter pagerAdapter;
    ViewPager viewPagerHorizontal;
    Timer timer;
    /**
     * Index of the next media page to show; only the timer's UI-thread runnable reads and advances
     * it.
     */
    int page = 0;
    CirclePageIndicator pagerindicator1;
    RelativeLayout layout_swipe;
    FancyButton btnBook, btnHistory;
    /**
     * Index into Constants.roomTypeViewModels of the room type shown.
     */
    int position;
    private ProgressDialog progDailog;
    TextView tvHeader;
    /**
     * Keeps the listener registered in onResume so that onPause can remove that same instance.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * The caller also puts the position into the arguments, so a fragment that Android re-creates
     * through the no-argument constructor shows the same room type.
     */
    @SuppressLint("ValidFragment")
    public RoomDescriptionFragment(int _position) {
        position = _position;
    }

    /**
     * With this constructor, position stays 0 unless the arguments carry one.
     */
    public RoomDescriptionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the default, so a fragment built through the int
            // constructor without a "position" argument keeps its own value.
            position = getArguments().getInt("position", position);
        }
        rootView = inflater.inflate(R.layout.room_description_fragment, container, false);

        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvHeader = (TextView) rootView.findViewById(R.id.textHeader);
        tvDescription = (TextView) rootView.findViewById(R.id.tv_dateDescription);
        pagerindicator1 = (CirclePageIndicator) rootView.findViewById(R.id.pagerindicator1);
        viewPagerHorizontal = (ViewPager) rootView.findViewById(R.id.roomPager);
        layout_swipe = (RelativeLayout) rootView.findViewById(R.id.rl_swipe);

        btnBook = (FancyButton) rootView.findViewById(R.id.btn_booking);
        btnHistory = (FancyButton) rootView.findViewById(R.id.btn_booking_history);

        // The dialog cannot be cancelled and is dismissed once the synchronous setup below is
        // done.
        progDailog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", true);
        progDailog.setCancelable(false);

        // Throws IndexOutOfBoundsException if the shared list no longer has an entry at position.
        roomTypeViewModel = Constants.roomTypeViewModels.get(position);
        Constants.CurrentClassName = "RoomDescriptionFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(roomTypeViewModel.getTitle());
        // The pager gets one page per media item of the room type.
        pagerAdapter = new SwipeAdapter(getActivity(), roomTypeViewModel.getRoomTypeMediaList().size(), roomTypeViewModel);
        viewPagerHorizontal.setAdapter(pagerAdapter);

        // A type with an empty room list has nothing to book, so the book button is hidden.
        if (roomTypeViewModel.getRoomList().size() == 0) {
            btnBook.setVisibility(View.GONE);
        } else {
            btnBook.setVisibility(View.VISIBLE);
        }

        pagerindicator1.setViewPager(viewPagerHorizontal);
        pagerindicator1.setFillColor(R.color.primary);

        // Starts automatic paging: the first tick runs at once, then one every 5000 ms.
        pageSwitcher(5);

        // The header is hidden in rooms mode and filled with the title otherwise; the price is set
        // in both cases by the line after this block.
        if (Constants.isRooms) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(roomTypeViewModel.getTitle());
            tvPrice.setText(roomTypeViewModel.getPrice());
        }
        tvPrice.setText(roomTypeViewModel.getPrice());
        // The description is parsed as HTML, so its markup is rendered rather than shown as text.
        tvDescription.setText(Html.fromHtml(roomTypeViewModel.getDescription()));
        progDailog.dismiss();

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new HallBookingHistoryFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.addToBackStack("HallBookingHistoryFragment");
                // add, not replace, keeps this fragment's view underneath, which is why the
                // back-stack listener in onResume restores the title when the history screen is
                // popped.
                transaction.add(R.id.content_frame, fragment).commit();

            }
        });

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isRooms) {
                    // The calendar fragment receives the room type object itself rather than its
                    // position.
                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("RoomCalendarFragment").add
                            (R.id.content_frame, new RoomCalendarFragment(roomTypeViewModel)).commit();

                } else {
                    // The "Yes" choice is wired to the neutral button and starts bookRooms; "No"
                    // only closes the dialog.
                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("Booking")
                            .setMessage("Are you sure want book this room?")
                            .setNeutralButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    bookRooms();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setIcon(android.R.drawable.ic_menu_my_calendar)
                            .show();
                }
            }
        });
        return rootView;
    }

    /**
     * Runs RemindTask at a fixed rate with no initial delay; for example, seconds = 5 gives a
     * period of 5000 ms.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    /**
     * Each tick shows the page at index page and then advances it, wrapping to 0 past the last
     * media item.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            // As the TimerTask run on a separate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Trace with 3 media items: pages 0, 1 and 2 are shown; on the next tick
                        // page is 3, which is greater than 2, so it resets to 0, shows page 0 and
                        // becomes 1. With no media, size − 1 is −1, so every tick resets to 0.
                        if (page > roomTypeViewModel.getRoomTypeMediaList().size() - 1) {
                            page = 0;
                            viewPagerHorizontal.setCurrentItem(page);
                        } else {
                            viewPagerHorizontal.setCurrentItem(page);
                        }
                        page++;
                    }
                });
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        AppCompatActivity actionbar = (AppCompatActivity) getActivity();
        ActionBar bar = actionbar.getSupportActionBar();


        // The title becomes "Party Hall" whatever isMalaysian holds.
        if (!Constants.isMalaysian) {
            bar.setTitle("Party Hall");
        } else
            bar.setTitle("Party Hall");

        Constants.CurrentClassName = "RoomDescriptionFragment";

        // Screens added on top do not trigger onResume when they are popped, so this listener
        // restores the title and screen name instead. Each resume registers a listener, and
        // onPause removes it.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Any exception here, such as a NullPointerException when the fragment is no
                // longer attached to an activity, is swallowed, and the title stays as it was.
                try {
                    AppCompatActivity actionbar = (AppCompatActivity) getActivity();
                    ActionBar bar = actionbar.getSupportActionBar();


                    if (!Constants.isMalaysian) {
                        bar.setTitle("Party Hall");
                    } else
                        bar.setTitle("Party Hall");

                    Constants.CurrentClassName = "RoomDescriptionFragment";
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener stored by the latest onResume, which keeps registrations from
        // piling up across resumes.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each new view starts its own timer in pageSwitcher, so this view's timer ends with it.
        timer.cancel();
    }

    /**
     * Builds a booking request from the shared Constants.StartDate and Constants.EndDate, the
     * local profile's id, the shown room type's id and status 1, then posts it. The progress bar
     * is shown first and hidden on every outcome.
     */
    public void bookRooms() {


        RoomBookingviewmodel roomBookingviewmodel = new RoomBookingviewmodel();

        roomBookingviewmodel.setEndDate(Constants.EndDate);
        roomBookingviewmodel.setStartDate(Constants.StartDate);
        roomBookingviewmodel.setUserId(getUser().getID());
        roomBookingviewmodel.setRoomTypeID(roomTypeViewModel.getID());
        roomBookingviewmodel.setStatusID(1);

        Gson gson = new Gson();

        String ss = gson.toJson(roomBookingviewmodel);

        Utils.showProgressBar(getActivity(), "Please wait", "Booking is process..");

        ((MainActivity) getActivity()).getServicesAPI().bookRooms(roomBookingviewmodel, new Callback<RoomBookingViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {

                Utils.toastMessage(getActivity(), "Connection failed... ");
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(RoomBookingViewModelResponseTo roomBookingViewModelResponseTo, Response RegisteredResponse) {

                try {

                    RoomBookingviewmodel roomBookingviewmodel1 = roomBookingViewModelResponseTo.getResult();
                    // A non-zero ID means the service stored the booking; with an ID of 0 no
                    // dialog is shown, and only the progress bar is hidden.
                    if (roomBookingviewmodel1.getID() != 0) {

                        new android.app.AlertDialog.Builder(getActivity())
                                .setTitle("Booking")
                                .setMessage("Your Booking is requested successfully. You will be notified when it is approved!")
                                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_menu_my_calendar)
                                .show();

                    }
                    Utils.hideProgressBar(getActivity());

                } catch (Exception ex) {
                    // A null result makes getID throw, and that exception is shown as a toast of
                    // its message and class name with 10000 passed as the duration.
                    Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);

                } finally {
                    Utils.hideProgressBar(getActivity());
                }
            }
        });

    }

    /**
     * Loads the profile stored under id 1 from the activity's database. If that throws, a newly
     * constructed UserViewModel is returned, and its id is what gets sent.
     */
    public UserViewModel getUser() {
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1L);
        } catch (Exception e) {
            String s = e.getMessage();
        }
        return userViewModel;
    }


}
