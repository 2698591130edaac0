/*
 * Shows a form for one delivery address and either creates it or edits it on the server, depending
 * on whether an AddressViewModel was handed to the constructor. onCreateView binds the eight input
 * fields and fills the mobile number from the stored profile with id 1. In edit mode it then
 * overwrites each field with the model's non-empty value. Saving, from the button or the keyboard
 * Go action, runs actionSave, which checks the network and then calls addAddress or updateAddress.
 * Each of those runs validate, copies the fields into a model, calls the service and, on success,
 * changes the shared Constants.addressViewModels list and pops the back stack.
 */
package com.evvovo.main.Modules.Address;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.InputPatterns;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass for adding or editing a delivery address.
 */
public class AddAddressFragment extends Fragment {
    /**
     * Address being edited; null means this screen adds a new address. Its presence picks the
     * toolbar title and which save path actionSave takes.
     */
    AddressViewModel addressViewModel;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set only by the single-String constructor.
     */
    String callingFramThis;
    private String mParam1;
    private String mParam2;
    View rootView;
    Button save;
    FancyButton btn_Cancel;
    FancyButton btn_Save;
    EditText name;
    EditText addressLine2;
    EditText addressLine1;
    EditText city;
    EditText state;
    EditText country;
    EditText mobilenumber;
    EditText pincode;
    /**
     * Index of the edited address in Constants.addressViewModels; updateAddress removes the entry
     * at this index when the server accepts the change.
     */
    int addressModelPosition;
    /**
     * Kept in a field so onPause can remove the very instance that onResume registered.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public AddAddressFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public AddAddressFragment(String callingFrom) {
        this.callingFramThis = callingFrom;
    }

    /**
     * Edit mode. The passed model object itself is kept, so updateAddress writes the typed values
     * into that same object. A fragment recreated by the system goes through the empty
     * constructor, which is why the model and position are also written to the saved state.
     */
    @SuppressLint("ValidFragment")
    public AddAddressFragment(AddressViewModel model, int Position) {
        this.addressViewModel = new AddressViewModel();
        this.addressViewModel = model;
        this.addressModelPosition = Position;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Catching exceptions
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The caller replaces the arguments, so the edited address comes back from the saved state.
        if (savedInstanceState != null) {
            addressModelPosition = savedInstanceState.getInt("addressModelPosition");
        }
        // The saved model is read back only when no constructor supplied one, so a model passed in
        // edit mode takes priority over the bundle.
        if (addressViewModel == null && savedInstanceState != null) {
            addressViewModel = new Gson().fromJson(savedInstanceState.getString("addressViewModel"), AddressViewModel.class);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // In add mode the model is null and Gson writes the text null, which reads back as a null
        // model in onCreate, so a restored add screen stays in add mode.
        outState.putString("addressViewModel", new Gson().toJson(addressViewModel));
        outState.putInt("addressModelPosition", addressModelPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_address, container, false);
        // CurrentClassName is a shared static; onResume and the back stack listener set it again
        // so it names this screen whenever it is back on top.
        Constants.CurrentClassName = "AddAddressFragment";
        /******************************ActionbarSetting*********************************/
        if (addressViewModel != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Edit Address");
        } else {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Add Address");
        }
        // The header view may not exist on the activity, hence the null check before showing it.
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Add Address");
        }
        /***********************************************************************************/
        name = (EditText) rootView.findViewById(R.id.et_name);
        addressLine1 = (EditText) rootView.findViewById(R.id.et_address1);
        addressLine2 = (EditText) rootView.findViewById(R.id.et_address2);
        city = (EditText) rootView.findViewById(R.id.et_city);
        state = (EditText) rootView.findViewById(R.id.et_state);
        pincode = (EditText) rootView.findViewById(R.id.et_pincode);
        country = (EditText) rootView.findViewById(R.id.et_Country);
        mobilenumber = (EditText) rootView.findViewById(R.id.et_mobilenumber);
        btn_Save = (FancyButton) rootView.findViewById(R.id.btn_Save_address);
        btn_Cancel = (FancyButton) rootView.findViewById(R.id.btn_Cancel_address);

        // The profile with id 1 supplies the phone number; if the lookup throws, the empty
        // UserViewModel created above stays in use.
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1L);
        } catch (Exception ex) {
            String strd = ex.getMessage();
        }
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The toast fires only when the length is exactly 25, for example on typing the
                // 25th character; validate applies its own limit of 30 through
                // InputPatterns.CheckTextLimit.
                if (name.getText().toString().length() == 25)
                    Toast.makeText(getActivity(),
                            "Only 25 characters applicable",
                            Toast.LENGTH_LONG).show();

                String st = name.getText().toString();

            }

        });
        // Set before the edit-mode block so that a contact number stored in the model replaces the
        // profile number.
        mobilenumber.setText(userViewModel.getPhoneNumber());
        setListener();
        // Null or empty values leave the field as it is. City, state and country are read without
        // a null check on the sub-object, so an edited model must carry all three.
        if (addressViewModel != null) {
            if(addressViewModel.getName()!= null && !addressViewModel.getName().equals(""))
            {
                name.setText(addressViewModel.getName());
            }

            if(addressViewModel.getAddressLine1()!= null && !addressViewModel.getAddressLine1().equals(""))
            {
                addressLine1.setText(addressViewModel.getAddressLine1());
            }

            if(addressViewModel.getAddressLine2()!= null && !addressViewModel.getAddressLine2().equals(""))
            {
                addressLine2.setText(addressViewModel.getAddressLine2());
            }

            if(addressViewModel.getCity().getName()!= null && !addressViewModel.getCity().getName().equals(""))
            {
                city.setText(addressViewModel.getCity().getName());
            }

            if(addressViewModel.getState().getName()!= null && !addressViewModel.getState().getName().equals(""))
            {
                state.setText(addressViewModel.getState().getName());
            }

            if(addressViewModel.getPincode()!= null && !addressViewModel.getPincode().equals(""))
            {
                pincode.setText(addressViewModel.getPincode());
            }

            if(addressViewModel.getCountry().getName()!= null && !addressViewModel.getCountry().getName().equals(""))
            {
                country.setText(addressViewModel.getCountry().getName());
            }
            if(addressViewModel.getContactNumber()!= null)
            {
                if(addressViewModel.getContactNumber().getNumber()!= null && !addressViewModel.getContactNumber().getNumber().equals("")) {
                    mobilenumber.setText(addressViewModel.getContactNumber().getNumber());
                }
            }

        }
        ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);
        // The action bar menu flags are set on every view creation, after the form is filled.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).floatingButtonLayout.setVisibility(View.GONE);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Sets the title again, since another screen may have changed it while this one was
        // paused.
        activity.getSupportActionBar().setTitle(addressViewModel != null ? "Edit Address" : "Add Address");
        Constants.CurrentClassName = "AddAddressFragment";
        // A listener is added on every resume and removed on pause. It puts the title back whenever
        // the back stack changes while this screen is showing.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                try {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    activity.getSupportActionBar().setTitle(addressViewModel != null ? "Edit Address" : "Add Address");
                    Constants.CurrentClassName = "AddAddressFragment";
                } catch (Exception ex) {

                }
            }
        };
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the stored instance keeps at most one listener per visible period; without it,
        // each resume would add one more.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    private void setListener() {
        mobilenumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_GO is consumed; other editor actions return false so the default
                // handling still runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO){
                    // save from the keyboard action
                    actionSave();
                    handled = true;
                }

                return handled;

            }
        });


        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSave();
            }
        });

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel writes nothing: in edit mode the model is only changed inside
                // updateAddress, so popping the back stack discards the edits.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    private void actionSave() {
        // When offline the no-network screen is shown and validation never runs, so no field
        // errors appear.
        if (Utils.isNetworkAvailable(getActivity())) {
            {
                if (addressViewModel != null) {
                    updateAddress(addressViewModel);
                } else
                    addAddress();
            }
        } else {
            Utils.showNoNetworkFragmentMainActivity((MainActivity) getActivity());
        }

    }

    /**
     * Copies the form into the given model and sends it. On success the entry at
     * addressModelPosition is removed and the server's copy is appended at the end, so the edited
     * address moves to the last place. For example, editing index 1 of [A, B, C] gives [A, C, B'].
     */
    public void updateAddress(final AddressViewModel addressViewModel) {
        if(validate()) {

            DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
            UserViewModel userViewModel = new UserViewModel();
            try {
                userViewModel = adapter.getProfileInfo(1L);
            } catch (Exception ex) {
                String strd = ex.getMessage();
            }

            addressViewModel.setName(String.valueOf(name.getText()));
            addressViewModel.setAddressLine1(String.valueOf(addressLine1.getText()));
            addressViewModel.setAddressLine2(String.valueOf(addressLine2.getText()));
            addressViewModel.getCity().setName(String.valueOf(city.getText()));
            addressViewModel.getState().setName(String.valueOf(state.getText()));
            addressViewModel.getCountry().setName(String.valueOf(country.getText()));
            // The number is written only if the model already has a ContactNumber; without one,
            // the typed mobile number is not stored in edit mode.
            if(addressViewModel.getContactNumber()!=null) {
                addressViewModel.getContactNumber().setNumber(String.valueOf(mobilenumber.getText()));
                addressViewModel.getContactNumber().setUserProfile(userViewModel);
            }
            addressViewModel.setPincode(String.valueOf(pincode.getText()));
            // If the profile lookup failed, the ID comes from the empty UserViewModel created
            // above.
            addressViewModel.setUserID(userViewModel.getID());

            Gson gson = new Gson();
            String vist = gson.toJson(addressViewModel);
            Utils.showProgressBar(getActivity(), "Please wait", "Please wait.. Verifying your credentials.");

            ((MainActivity) getActivity()).getServicesAPI().updateAddress(addressViewModel, new Callback<AddressViewModelSingleResponseTo>() {
                @Override
                public void failure(RetrofitError arg0) {
                    // On failure the model already holds the typed values but the shared list is
                    // untouched, and the form stays open so the user can try again.
                    Utils.toastMessage(getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(getActivity());
                }

                @Override
                public void success(AddressViewModelSingleResponseTo addressViewModelSingleResponseTo, Response registeredResponse) {
                    try {
                        AddressViewModel viewModel = addressViewModelSingleResponseTo.getResult();
                        // remove(int) shifts every later entry down one place before add appends
                        // the new copy.
                        Constants.addressViewModels.remove(addressModelPosition);
                        Constants.addressViewModels.add(viewModel);

                        Utils.hideProgressBar(getActivity());

                        getActivity().getSupportFragmentManager().popBackStack();
                    } catch (Exception ex) {
                        // Any exception while updating the list or leaving the screen is shown as
                        // a long toast of its message and class; the finally block hides the
                        // progress bar either way.
                        Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                    }
                    finally {
                        Utils.hideProgressBar(getActivity());
                    }
                    Utils.hideProgressBar(getActivity());
                }

            });

        }
    }

    /**
     * Unlike updateAddress, builds a fresh model with new City, State, Country and ContactNumber
     * objects, so the setters below always have targets and the mobile number is always sent. On
     * success the server's returned model is appended to Constants.addressViewModels and the
     * screen closes.
     */
    public void addAddress() {
        if(validate()) {

            DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
            UserViewModel userViewModel = new UserViewModel();
            try {
                userViewModel = adapter.getProfileInfo(1L);
            } catch (Exception ex) {
                String strd = ex.getMessage();
            }
            AddressViewModel addressViewModel = new AddressViewModel();
            addressViewModel.City = new CityViewModel();
            addressViewModel.State = new StateViewModel();
            addressViewModel.Country = new CountryViewModel();
            addressViewModel.ContactNumber = new ContactNumberViewModel();
            addressViewModel.setName(String.valueOf(name.getText()));
            addressViewModel.setAddressLine1(String.valueOf(addressLine1.getText()));
            addressViewModel.setAddressLine2(String.valueOf(addressLine2.getText()));
            addressViewModel.getCity().setName(String.valueOf(city.getText()));
            addressViewModel.getState().setName(String.valueOf(state.getText()));
            addressViewModel.getCountry().setName(String.valueOf(country.getText()));
            addressViewModel.getContactNumber().setUserProfile(userViewModel);
            addressViewModel.getContactNumber().setNumber(String.valueOf(mobilenumber.getText()));
            addressViewModel.setPincode(String.valueOf(pincode.getText()));
            addressViewModel.setUserID(userViewModel.getID());

            Gson gson = new Gson();
            String vist = gson.toJson(addressViewModel);
            Utils.showProgressBar(getActivity(), "Please wait", "Please wait.. Address is add to server.");

            ((MainActivity) getActivity()).getServicesAPI().CreateAddress(addressViewModel, new Callback<AddressViewModelSingleResponseTo>() {
                @Override
                public void failure(RetrofitError arg0) {
                    Utils.toastMessage(getActivity(), "Connection failed... ");
                    Utils.hideProgressBar(getActivity());
                }

                @Override
                public void success(AddressViewModelSingleResponseTo addressViewModelSingleResponseTo, Response registeredResponse) {
                    try {
                        AddressViewModel viewModel = addressViewModelSingleResponseTo.getResult();
                        Constants.addressViewModels.add(viewModel);

                        Utils.hideProgressBar(getActivity());

                        getActivity().getSupportFragmentManager().popBackStack();

                        // The finally block still runs after this return and hides the progress
                        // bar once more.
                        return;
                    } catch (Exception ex) {
                        Utils.toastMessage(getActivity(), ex.getMessage()+ "  " + ex.getClass().toString(), 10000);
                    }
                    finally {
                        Utils.hideProgressBar(getActivity());
                    }
                }

            });
        }
    }

    public boolean validate() {

        if(name.getText().toString().length()==0)
        {
            name.requestFocus();
            name.setError("Name cannot be Empty");
            return false;
        }
        else
        {
            if(!InputPatterns.generalName(name.getText().toString()))
            {
                name.requestFocus();
                name.setError("Please enter valid Name");
                return false;
            }
            else
            {
                if(!InputPatterns.CheckTextLimit(name.getText().toString(),30)) {
                    name.requestFocus();
                    name.setError("only 30 characters applicable");
                    return false;
                }
            }
        }

        if(!InputPatterns.addressLine(addressLine1.getText().toString()))
        {
            addressLine1.requestFocus();
            addressLine1.setError("Please enter valid Address");
            return false;
        }
        // City, state and country share one shape: an empty value gets the empty-field message,
        // anything else must pass CheckIfTextOnly.
        if(city.getText().toString().equals("")){
            city.requestFocus();
            city.setError("This field cant be empty");
            return false;
        }
        else if(!InputPatterns.CheckIfTextOnly(city.getText().toString()))
        {
            city.requestFocus();
            city.setError("Please enter valid City");
            return false;
        }

        if(state.getText().toString().equals("")){
            state.requestFocus();
            state.setError("This field cant be empty");
            return false;
        }
        else if(!InputPatterns.CheckIfTextOnly(state.getText().toString()))
        {
            state.requestFocus();
            state.setError("Please enter valid State");
            return false;
        }
        if(country.getText().toString().equals("")){
            country.requestFocus();
            country.setError("This field cant  be empty");
            return false;
        }
        else if(!InputPatterns.CheckIfTextOnly(country.getText().toString()))
        {
            country.requestFocus();
            country.setError("Please enter valid Country");
            return false;
        }
        // Pincode and mobile number have no separate empty check; the InputPatterns rule alone
        // decides.
        if(!InputPatterns.indianPincode(pincode.getText().toString()))
        {
            pincode.requestFocus();
            pincode.setError("Please enter valid Pincode");
            return false;
        }
        if(!InputPatterns.indianMobileNumber(mobilenumber.getText().toString()))
        {
            mobilenumber.requestFocus();
            mobilenumber.setError("Please enter valid Mobile Number");
            return false;
        }

        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any progress bar left by a request still in flight and shows again the floating
        // buttons that onResume hid.
        Utils.hideProgressBar(getActivity());
        ((MainActivity) getActivity()).floatingButtonLayout.setVisibility(View.VISIBLE);
    }
}
