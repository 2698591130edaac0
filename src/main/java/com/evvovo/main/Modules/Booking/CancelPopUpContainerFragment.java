/*
 * Shows a Yes/No popup asking whether to cancel one booking, and on Yes sends the cancel request
 * for the booking id given to the constructor. The id and message are saved to the instance state
 * and restored in onCreateView, because a recreated instance comes through the empty constructor.
 * A true result closes the popup, shows an alert and replaces the main content with
 * BookingHistoryFragment. A false result or a failed call shows a toast and leaves the popup open.
 */
package com.evvovo.main.Modules.Booking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.CancelBookingResponseDTO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CancelPopUpContainerFragment extends Fragment {

    View popupContainerView;
    RelativeLayout rl_popup, rl_confirm;
    Button dismissBtn;
    TextView tvTitle, tvMsg;
    String title;
    String msg;
    int popupMode;
    /**
     * Set to this instance by every constructor; closePopup passes it to Utils.exitFromParent to
     * remove the popup.
     */
    final CancelPopUpContainerFragment parentFragment;
    int icon;
    EditText remark;
    int childFragmentHolder;
    Fragment childFragment;
    Button btn_confirm;
    long BookingID;

    public CancelPopUpContainerFragment() {
        this.parentFragment = this;
    }

    public CancelPopUpContainerFragment(String _title, String _msg,
                                        int _popupMode, int _icon) {
        this.title = _title;
        this.msg = _msg;
        this.popupMode = _popupMode;
        this.parentFragment = this;
        this.icon = _icon;

    }

    /**
     * Title, mode and icon go through the four-argument constructor. Of the values set here, only
     * BookingID is saved across recreation.
     */
    public CancelPopUpContainerFragment(String _title, String _msg,
                                        int _popupMode, int _icon, int _childFragmentHolder, long bookingID, Fragment _childFragment) {
        this(_title, _msg, _popupMode, _icon);
        this.childFragmentHolder = _childFragmentHolder;
        this.childFragment = _childFragment;
        this.popupMode = _popupMode;
        this.BookingID = bookingID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        popupContainerView = inflater
                .inflate(R.layout.booking_popup_confirmation,
                        container, false);
        // Restores the values lost when the framework recreates this fragment; title, popupMode
        // and icon are not saved. The default keeps the current BookingID when the key is missing.
        if (savedInstanceState != null) {
            BookingID = savedInstanceState.getLong("BookingID", BookingID);
            msg = savedInstanceState.getString("msg");
        }



        dismissBtn = (Button) popupContainerView.findViewById(R.id.btn_cancel);
        tvTitle = (TextView) popupContainerView.findViewById(R.id.pop_msg_title);
        tvMsg = (TextView) popupContainerView.findViewById(R.id.tv_msg_content);
        rl_popup = (RelativeLayout) popupContainerView.findViewById(R.id.rl_popup);
        btn_confirm = (Button) popupContainerView.findViewById(R.id.btn_confirm);
        // The title and button labels are fixed here whatever the constructor received; the
        // message is the only passed-in text shown.
        btn_confirm.setText("Yes");
        dismissBtn.setText("No");
        tvTitle.setText("Cancel Confirmation");
        tvMsg.setText(msg);

        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field, which holds the constructor's id or the value restored from
                // saved state.
                cancelBooking(BookingID);
            }
        });

        return popupContainerView;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("BookingID", BookingID);
        outState.putString("msg", msg);
    }

    public void closePopup() {
        Utils.exitFromParent(getActivity(), parentFragment);
    }

    public void cancelBooking(long BookingID) {
        // Without a network nothing happens: no request is sent, no message is shown, and the
        // popup stays open.
        if (Utils.isNetworkAvailable(getActivity())) {
            Utils.showProgressBar(getActivity(),
                    ("Please wait"),
                    ("Please wait.. Canceling your Booking."));
            ((MainActivity) CancelPopUpContainerFragment.this.getActivity()).getServicesAPI().cancelBooking(BookingID, new Callback<CancelBookingResponseDTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.toastMessage(CancelPopUpContainerFragment.this.getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(CancelPopUpContainerFragment.this.getActivity());
                }

                @Override
                public void success(CancelBookingResponseDTO bookingDTOResponseTo, Response response) {
                    try {
                        // Only a true result shows the confirmation and moves on. A false result
                        // shows a failure message; the finally block hides the progress bar.
                        if(bookingDTOResponseTo.getResult()) {
                            closePopup();
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Booking")
                                    .setMessage("Your Booking was cancelled successfully. ")
                                    .setNeutralButton( android.R.string.ok, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_menu_my_calendar)
                                    .show();
                            // Replaces whatever is in content_frame with a new booking history
                            // screen, without adding to the back stack.
                            Fragment fragment = new BookingHistoryFragment();
                            FragmentManager fragmentManager = CancelPopUpContainerFragment.this.getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.content_frame, fragment)
                                    .commit();
                        } else {
                            Utils.toastMessage(CancelPopUpContainerFragment.this.getActivity(),
                                    "Your Booking could not be cancelled.");
                        }

                    } catch (Exception ex) {
                        // Any exception, such as one from a null response body, is shown as a
                        // toast; finally then hides the progress bar.
                        Utils.toastMessage(CancelPopUpContainerFragment.this.getActivity(),
                                ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                    } finally {
                        Utils.hideProgressBar(CancelPopUpContainerFragment.this.getActivity());
                    }
                }
            });
        }
    }
}
