/*
 * Shows the messages of one private chat thread and sends new ones. onCreateView takes the thread
 * ID from the constructor or the saved state, and the list position from the arguments. It picks
 * the thread at that position from the database's thread list and shows the stored messages for
 * ThreadID, asking the server only when none are stored. Fetched messages are written to the
 * database and then reread by LoadChatInList, while the reply to a sent message is shown directly
 * and stored afterwards. Swipe refresh goes to the server when online and to the database
 * otherwise, and the default uncaught-exception handler is swapped in onCreateView and restored in
 * onDestroyView.
 */
package com.evvovo.main.Modules.PrivateMessage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Silences lint's check on fragments with a non-default constructor; when the system recreates
 * this fragment it calls the empty constructor, so ThreadID then has to come from the saved state.
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment {

    View rootView;
    ListView chatList;
    DatabaseHelper dbHelper;
    ImageView btnSend;
    EditText etMessage;
    ChatAdaptor chatAdaptor;

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Threads read from the database; chatThreadDTO is the one at selectedChatPosition, and its ID
     * is what the server calls use.
     */
    ArrayList<ChatThreadDTO> ChatThreadList = new ArrayList<ChatThreadDTO>();
    ArrayList<ChatDTO> ChatListDTOS = new ArrayList<ChatDTO>();
    ChatThreadDTO chatThreadDTO;
    int selectedChatPosition;
    /**
     * Thread whose stored messages are read from the database; server requests use chatThreadDTO's
     * ID instead, so the two must name the same thread.
     */
    long ThreadID;
    /**
     * Default handler that was in force before onCreateView replaced it, put back in
     * onDestroyView.
     */
    Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Used when the fragment is recreated; ThreadID is then 0 until onCreateView reads it back
     * from the saved state.
     */
    public ChatFragment() {
    }

    @SuppressLint("ValidFragment")
    public ChatFragment(long _threadID) {
        this.ThreadID = _threadID;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key onCreateView reads, since a recreated fragment loses the constructor
        // argument.
        outState.putLong("ThreadID", ThreadID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts back the handler saved in onCreateView, so the UnCaughtException handler bound to
        // this activity is the default only while the view exists.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.chat_fragment, null);
        // A saved state, when present, overrides the ID passed to the constructor.
        if (savedInstanceState != null) {
            ThreadID = savedInstanceState.getLong("ThreadID");
        }
        // The current handler must be read before the next line replaces it, otherwise
        // previousHandler would hold the replacement.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        chatList = (ListView) rootView.findViewById(R.id.lvMessage);
        etMessage = (EditText) rootView.findViewById(R.id.etNewChat);
        btnSend = (ImageView) rootView.findViewById(R.id.btn_Send);

        // Arguments must be set by the caller, as ChatThreadFragment does; without them
        // getArguments() returns null and this line throws.
        selectedChatPosition = getArguments().getInt("SelectedPosition");

        dbHelper = ((MainActivity) getActivity()).getDatabase();

        ChatThreadList = dbHelper.getChatThreadList();
        //load from db
        if (ChatThreadList.size() > 0) {
            // The position must be smaller than the stored thread count, or get throws
            // IndexOutOfBoundsException.
            chatThreadDTO = ChatThreadList.get(selectedChatPosition);
            ChatListDTOS = dbHelper.getChatMessageList(ThreadID);
            //check if db empty
            if (ChatListDTOS.size() != 0) {
                chatAdaptor = new ChatAdaptor(getActivity(), R.layout.chat_listitem);
                chatAdaptor.addAll(ChatListDTOS);
                chatList.setAdapter(chatAdaptor);
            } else
                getAllChatFromServer();
        }


        // Shared static marker of the current screen; ChatThreadFragment sets it back to an empty
        // string.
        Constants.CurrentClassName = "ChatFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Private Message");

        //Swipe refresh Layout
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Online, the thread is picked again from a fresh database read before fetching;
                // with no stored threads nothing is requested.
                if (Utils.isNetworkAvailable(getActivity())) {

                    ChatThreadList = dbHelper.getChatThreadList();
                    //load from db
                    if (ChatThreadList.size() > 0) {
                        chatThreadDTO = ChatThreadList.get(selectedChatPosition);
                        getAllChatFromServer();
                    }
                } else {
                    // Offline, stored messages are shown if any exist; otherwise the activity
                    // switches to its no-network screen.
                    ChatListDTOS = dbHelper.getChatMessageList(ThreadID);

                    mSwipeRefreshLayout.setRefreshing(false);
                    if (ChatListDTOS.size() > 0) {
                        LoadChatInList();
                    } else {
                        Utils.showNoNetworkFragmentMainActivity(((MainActivity) getActivity()));
                    }
                }
                // Reached on both branches, so when online the spinner stops as soon as the
                // request is queued, not when the reply arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Onclick to send message
                SendMessage();
            }
        });

        return rootView;

    }

    /**
     * Rereads ThreadID's messages and shows them through a new adapter; an empty result leaves the
     * current adapter and rows in place.
     */
    void LoadChatInList(){

        //load from db
        ChatListDTOS = dbHelper.getChatMessageList(ThreadID);
        //check if db empty
        if (ChatListDTOS.size() != 0) {
            chatAdaptor = new ChatAdaptor(getActivity(), R.layout.chat_listitem);
            chatAdaptor.addAll(ChatListDTOS);
            chatList.setAdapter(chatAdaptor);
        }
    }

    /**
     * Reads the stored profile by passing 1 to getProfileInfo; any exception is swallowed and the
     * blank UserViewModel built before the lookup is returned.
     */
    public UserViewModel getUser() {

        DatabaseHelper adapter = ((MainActivity) this.getActivity()).getDatabase();
        UserViewModel userViewModel = new UserViewModel();

        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception ex) {
            ex.getMessage();
        }
        return userViewModel;
    }

    public void SendMessage() {

        ((MainActivity) this.getActivity()).getDatabase();
        UserViewModel userViewModel = getUser();

        ChatDTO chatViewModel = new ChatDTO();

        // Input of only spaces, for example three spaces, trims to an empty string and gets a
        // centred toast; nothing is sent.
        if (etMessage.getText().toString().trim().equals("") || etMessage.getText().toString().trim().length() == 0) {
            Toast toast = Toast.makeText(getActivity(),
                    "Empty msg could not be send", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            if (chatThreadDTO == null) {
                Utils.toastMessage(getActivity(), "Message could not be sent");
                return;
            }
            // The message carries the profile user as sender, no receiver, the untrimmed text and
            // the thread ID from chatThreadDTO.
            chatViewModel.setSender(userViewModel);
            chatViewModel.setReceiver(null);
            chatViewModel.setMessageContent(etMessage.getText().toString());
            chatViewModel.setMessageThreadID(chatThreadDTO.getID());

            Gson gson = new Gson();
            gson.toJson(chatViewModel);

            // Both callbacks hide this progress bar, the success path in its finally block.
            Utils.showProgressBar(getActivity(), "Please wait", "Please wait..message is sended to server.");
            ((MainActivity) getActivity()).getServicesAPI()
                    .sentMessage(chatViewModel, new Callback<ChatDTOResponseTo>() {
                        @Override
                        public void failure(RetrofitError error) {
                            Utils.toastMessage(getActivity(), "Connection failed... ");
                            Utils.hideProgressBar(getActivity());
                        }

                        @Override
                        public void success(ChatDTOResponseTo chatDTOResponseTo, Response registeredResponse) {
                            try {
                                // The reply's list replaces ChatListDTOS and becomes the whole
                                // content of the list view; the sent message is not appended
                                // locally.
                                ChatListDTOS = chatDTOResponseTo.getResult();
                                //clear text box
                                etMessage.setText("");
                                //add list to view
                                if (chatAdaptor != null) {
                                    chatAdaptor.clear();
                                }
                                chatAdaptor = new ChatAdaptor(getActivity(), R.layout.chat_listitem);
                                chatList.setAdapter(chatAdaptor);
                                chatAdaptor.addAll(ChatListDTOS);
                                //insert all chat to db
                                dbHelper.insertRowIntoChatMessageTable(ChatListDTOS);

                                chatList.setSelection(chatList.getAdapter().getCount() - 1);

                            } catch (Exception ex) {

                                // Any exception while handling the reply is shown in a toast with
                                // its message and class name.
                                Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                            } finally {
                                Utils.hideProgressBar(getActivity());
                            }
                        }
                    });
        }
    }

    /**
     * Requires chatThreadDTO to be set, which both callers do just before calling. No progress bar
     * is shown here, though failure hides one. A non-empty reply is stored, and the list is then
     * redrawn from the database for ThreadID rather than from the reply itself.
     */
    public void getAllChatFromServer() {
        ((MainActivity) getActivity()).getServicesAPI()
                .getAllChatList(chatThreadDTO.getID(), new Callback<ChatDTOResponseTo>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Utils.toastMessage(getActivity(), "Connection failed... ");
                        Utils.hideProgressBar(getActivity());
                    }

                    @Override
                    public void success(ChatDTOResponseTo chatDTOResponseTo, Response registeredResponse) {
                        try {
                            ArrayList<ChatDTO> chatDTOList = chatDTOResponseTo.result;
                            //checking if list has item
                            if (chatDTOList.size() != 0) {
                                //insert chat into DB
                                dbHelper.insertRowIntoChatMessageTable(chatDTOList);
                                LoadChatInList();
                                chatList.setSelection(chatList.getAdapter().getCount() - 1);
                            }

                        } catch (Exception ex) {
                            Utils.toastMessage(getActivity(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                        }
                    }
                });
    }
}
