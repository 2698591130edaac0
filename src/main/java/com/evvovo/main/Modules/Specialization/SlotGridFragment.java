/*
 * One pager page showing the bookable time slots of one date. The page index and the date list
 * come through the constructor and are also kept in the arguments, the list as Gson JSON, so a
 * re-created fragment can rebuild them. onCreateView loads the user profile, fills the grid with
 * that date's slots and asks for confirmation when a slot is tapped. BookSlots sends a
 * SlotBookingDTO with the user id, the tapped slot id, and the branch and consultant ids taken
 * from Constants. On success it offers a move to the home screen.
 */
package com.evvovo.main.Modules.Specialization;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Consultant.ConsultantSlotFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.AvailableSlotsViewModel;
import com.evvovo.main.ViewModel.ConsultantAvailableDateViewModel;
import com.evvovo.main.ViewModel.SimpleViewModel;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SlotGridFragment extends Fragment
{
    GridView gridview;
    DatabaseHelper dbHelpher;
    /**
     * Starts as a new, non-null object, so BookSlots can still read an ID if the profile lookup
     * throws.
     */
    UserViewModel userViewModel = new UserViewModel();
    ViewPager viewPager;
    BookingSlotAdapter bookingSlotAdapter;
    /**
     * Written by the grid click before the dialog opens and read by BookSlots when Yes is pressed.
     */
    long slotId;
    View rootView;
    int position;
    ArrayList<ConsultantAvailableDateViewModel> consultantAvailableDateViewModels;
    /**
     * Kept only in this field. Unlike the index and the date list, it is not written to the
     * arguments.
     */
    ConsultantSlotFragment consultantSlotFragment;

    public SlotGridFragment()
    {

    }

    @SuppressLint("ValidFragment")
    public SlotGridFragment( int _position,ArrayList<ConsultantAvailableDateViewModel> _consultantAvailableDateViewModels,ConsultantSlotFragment _consultantSlotFragment)
    {

        position = _position;
        consultantAvailableDateViewModels = _consultantAvailableDateViewModels;
        consultantSlotFragment = _consultantSlotFragment;
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The date list is stored as a JSON string so it fits in the argument Bundle.
        args.putString("consultantAvailableDateViewModels", new Gson().toJson(_consultantAvailableDateViewModels));
        setArguments(args);
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState)
{
    if (getArguments() != null) {
        // The current field value is the fallback when the key is missing.
        position = getArguments().getInt("position", position);
        // The list is decoded from JSON only when the field is empty, as after re-creation through
        // the empty constructor. A fragment built by the other constructor keeps the list object
        // it was given.
        if (consultantAvailableDateViewModels == null) {
            consultantAvailableDateViewModels = new Gson().fromJson(getArguments().getString("consultantAvailableDateViewModels"), new TypeToken<ArrayList<ConsultantAvailableDateViewModel>>(){}.getType());
        }
    }
    // Replaces the default uncaught exception handler for all threads each time the view is
    // created.
    Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
    rootView = inflater.inflate(R.layout.slot_grid_fragment, container, false);
    gridview = (GridView) rootView.findViewById(R.id.gv_BookingTimeSlots);
    // The host must be MainActivity, or this cast throws.
    DatabaseHelper database = ((MainActivity)getActivity()).getDatabase();

    try {
        // If this lookup throws, userViewModel keeps its empty default.
        userViewModel = database.getProfileInfo(1L);
    } catch (Exception e) {
        e.getMessage();
    }

    gridview.setOnItemClickListener
                                    (new AdapterView.OnItemClickListener()
                                    {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int _position, long id)
                                        {
                                            // position is this page's date index and _position is
                                            // the tapped cell. For example, page 2, cell 0 picks
                                            // the first slot of the third date. The grid is filled
                                            // from the same slot list, so cell and slot indexes
                                            // match.
                                            slotId = consultantAvailableDateViewModels.get(position).getAvailableSlots().get(_position).getBookingAvaliabilityID();
                                            new AlertDialog.Builder(getActivity()).
                                                    setTitle(R.string.Booking_Dialog_Title)
                                                    .setMessage(R.string.do_you_want_to_book).
                                                    setNeutralButton("Yes", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface arg0, int arg1)
                                                        {
                                                            // Only Yes books the slot; No just closes the
                                                            // dialog.
                                                            BookSlots();
                                                        }
                                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    dialog.cancel();
                                                }
                                            }
                                            )
                                                    .setIcon(android.R.drawable.ic_menu_my_calendar).show();

                                        }
                                    }
    );

    BookingSlotGridAdapter bookingSlotGridAdapter = new BookingSlotGridAdapter(getActivity(),R.layout.booking_slot_items_special);
    // The grid shows exactly the slot list that the click handler indexes into.
    bookingSlotGridAdapter.addAll(consultantAvailableDateViewModels.get(position).getAvailableSlots());
    gridview.setAdapter(bookingSlotGridAdapter);
    return rootView;
}

    public void BookSlots()
    {
        // Both callbacks hide this progress bar.
        Utils.showProgressBar(getActivity(), getString(R.string.please_wait_title), getString(R.string.Booking_request_message));
        SlotBookingDTO slotBookingDTO = new SlotBookingDTO();
        slotBookingDTO.setUserId(userViewModel.getID());
        slotBookingDTO.setSlotId(slotId);
        // The branch and consultant ids are whatever Constants holds when the request is built,
        // not values from this page's data.
        slotBookingDTO.setBranchID(Constants.BranchID);
        slotBookingDTO.setConsultantID(Constants.ConsultantID);
        Gson gson = new Gson();
        gson.toJson(slotBookingDTO);

        ((MainActivity) getActivity()).getServicesAPI().BookSlot(slotBookingDTO,new Callback<SimpleViewModel>()
        {
            @Override
            public void failure(RetrofitError error) {
                // The screen may have been left while the request was out.
                if (getActivity() != null)
                    Utils.toastMessage(getActivity(), getString(R.string.toast_connection_failed));
                // Runs whether or not the toast was shown.
                Utils.hideProgressBar(getActivity());
            }

            @Override
            public void success(SimpleViewModel slotBookingDTOResponseTo, Response registeredResponse) {
                try {
                    Utils.hideProgressBar(getActivity());
                    // A booking counts as confirmed only when the result is non-null. A null
                    // result shows nothing beyond hiding the progress bar.
                    if(slotBookingDTOResponseTo.getResult() != null) {
                        new AlertDialog.Builder(getActivity()).
                                setTitle(R.string.Booking_Dialog_Title)
                                .setMessage(R.string.BookingSuccessMessage).
                                setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // OK puts a new HomeScreenFragment in content_frame under
                                        // the back stack name "HomeScreenFragment", so Back
                                        // returns to the previous screen.
                                        Fragment fragment = new HomeScreenFragment();
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment")
                                                .replace(R.id.content_frame, fragment)
                                                .commit();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_menu_my_calendar).show();
                    }
                }
                catch (Exception e)
                {
                    // Exceptions while handling the response show as a long toast with the message
                    // and class, unless the screen was left while the request was out.
                    if (getActivity() != null)
                        Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                }
                finally {
                    // Runs on every path of the success callback, including after an exception.
                    Utils.hideProgressBar(getActivity());
                }

            }
        });
    }




}
