/*
 * Shows the signed-in user's chat threads and lets the user open or create one. onCreateView
 * starts a server fetch, wires swipe refresh, item taps and the add button, then fills the list
 * from the shared static Constants.ChatThreadList. That list is what the view shows: non-empty
 * replies from fetching or creating replace it, redraw the view and are written to the database,
 * while offline refresh and item taps reload it from the database. A tap opens ChatFragment with
 * the thread's ID and position, replacing this screen on the back stack.
 */
package com.evvovo.main.Modules.PrivateMessage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

public class ChatThreadFragment extends Fragment {

    View rootView;
    ListView threadList;
    DatabaseHelper dbHelper;
    TextView ivAdd;
    ChatThreadAdaptor chatThreadAdaptor;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Installs UnCaughtException for this activity as the process-wide default handler.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        rootView = inflater.inflate(R.layout.chat_thread_fragment, null);
        dbHelper = ((MainActivity) getActivity()).getDatabase();

        threadList = (ListView) rootView.findViewById(R.id.lvMessageThreads);
        ivAdd = (TextView) rootView.findViewById(R.id.iv_AddThread);
        // Cleared here; ChatFragment sets it to its own name.
        Constants.CurrentClassName = "";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Private Message");

        // The header view may be absent; it is only shown and titled when it exists.
        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Private Message");
        }


        // The reply arrives asynchronously, after LoadChatThreadInList at the end of this method
        // has drawn whatever the shared list held.
        getAllChatListFromServer();

        //Swipe refresh Layout
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.alt_primary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Offline, the database copy replaces the shared list, and the view is redrawn
                // only when it has rows. Either way the spinner is stopped at once, before any
                // server reply.
                if (Utils.isNetworkAvailable(getActivity())) {
                    getAllChatListFromServer();
                } else {
                    Constants.ChatThreadList = dbHelper.getChatThreadList();
                    if (Constants.ChatThreadList.size() > 0) {
                        LoadChatThreadInList();
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        threadList.setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position, long id) {

                        //Load selected chatthreads
                        Constants.ChatThreadList = dbHelper.getChatThreadList();
                        // ChatFragment reads its messages from the database by this ID and picks
                        // its server thread by the position passed below.
                        Fragment fragment = new ChatFragment(Constants.ChatThreadList.get(position).getID());
                        Bundle args = new Bundle();
                        args.putInt("SelectedPosition", position);
                        fragment.setArguments(args);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // Added to the back stack, so Back returns to this list.
                        fragmentManager
                                .beginTransaction()
                                .addToBackStack("ChatFragment")
                                .replace(R.id.content_frame, fragment)
                                .commit();
                    }
                }
        );

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.chat_thread_new_alert, null);
                final EditText title = (EditText) dialogView.findViewById(R.id.et_ThreadTitle);

                dialogBuilder.setView(dialogView);
                final AlertDialog alertDialog = dialogBuilder.create();

                Button btn_Add = (Button) dialogView.findViewById(R.id.btn_Ok);
                Button btn_Cancel = (Button) dialogView.findViewById(R.id.btn_Cancel);
                // The title is sent as typed, even when empty, and the dialog closes at once
                // without waiting for the server.
                btn_Add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreateChatThread(title.getText().toString());
                        alertDialog.dismiss();
                    }
                });
                btn_Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });

        // Draws the shared list as it stands now; a later server reply redraws it.
        LoadChatThreadInList();
        return rootView;
    }

    /*
     * Shows the global chat thread list in the list view
     */
    void LoadChatThreadInList(){
        // A new adapter each call, attached before addAll so the list view refreshes when the rows
        // arrive.
        chatThreadAdaptor = new ChatThreadAdaptor(getActivity(), R.layout.chat_thread_listitem);
        threadList.setAdapter(chatThreadAdaptor);
        chatThreadAdaptor.addAll(Constants.ChatThreadList);
    }

    /*
     * Creates a new chat thread with the given title on the server
     */
    public void CreateChatThread(String title){
        // Both callbacks hide this progress bar.
        Utils.showProgressBar(getActivity(), "Please wait", "Creating Chat list..");

        // The thread is built for the user returned by getSignedInUser; no thread ID is set locally.
        UserViewModel userViewModel = ((MainActivity)getActivity()).getSignedInUser();
        userViewModel.getID();

        // Only the user and title are set; the creation time stays unset as well.
        ChatThreadDTO ChatThreadViewModel = new ChatThreadDTO();
        ChatThreadViewModel.setUser(userViewModel);
        ChatThreadViewModel.setThreadTitle(title);

        Gson gson = new Gson();
        gson.toJson(ChatThreadViewModel);


        ((MainActivity)getActivity()).getServicesAPI()
                .createChatThread(ChatThreadViewModel,new Callback<ChatThreadDTOResponseTo>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Utils.toastMessage(getActivity(), "ChatList Connection failed... ");
                        Utils.hideProgressBar(getActivity());
                    }
                    @Override
                    public void success(ChatThreadDTOResponseTo chatThreadDTOResponseTo, Response registeredResponse) {
                        try {
                            // When non-empty, the reply's list replaces the whole shared list
                            // rather than adding the new thread to it; an empty list changes
                            // nothing.
                            ArrayList<ChatThreadDTO> chatThreadDTO = chatThreadDTOResponseTo.getResult();
                            Utils.hideProgressBar(getActivity());
                            //checking if list has item
                            if(chatThreadDTO.size()!=0) {
                                //insert into Global list and list view
                                Constants.ChatThreadList = chatThreadDTO;
                                LoadChatThreadInList();
                                //inserting to DB with new list
                                dbHelper.insertRowIntoChatThreadTable(Constants.ChatThreadList);
                            }
                        }catch (Exception ex){
                            // Exceptions, including a null result whose size() call throws, are
                            // shown as message and class name in a toast.
                            Utils.toastMessage(getActivity(), ex.getMessage()+"  "+ex.getClass().toString(), 10000);
                        }finally {
                            Utils.hideProgressBar(getActivity());
                        }
                    }
                });
    }

    /*
     * Fetches the user's chat threads from the server
     */
    public void getAllChatListFromServer(){
        // A progress dialog covers the fetch until either callback hides it.
        Utils.showProgressBar(getActivity(), "Please wait", "Fetching Chat list..");

        UserViewModel userViewModel = ((MainActivity)getActivity()).getSignedInUser();
        // Threads are requested by the signed-in user's ID.
        long userId = userViewModel.getID();

        ((MainActivity)getActivity()).getServicesAPI()
                .getAllChatThreadList(userId, new Callback<ChatThreadDTOResponseTo>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Utils.toastMessage(getActivity(), "ChatList Connection failed... ");
                        Utils.hideProgressBar(getActivity());
                    }
                    @Override
                    public void success(ChatThreadDTOResponseTo chatThreadDTOResponseTo, Response registeredResponse) {
                        try {
                            // Handled as in CreateChatThread: a non-empty reply replaces the
                            // shared list, redraws it and is stored; an empty one changes nothing.
                            ArrayList<ChatThreadDTO> chatThreadDTO = chatThreadDTOResponseTo.getResult();
                            Utils.hideProgressBar(getActivity());
                            //checking if list has item
                            if(chatThreadDTO.size()!=0) {
                                //insert into Global list and list view
                                Constants.ChatThreadList = chatThreadDTO;
                                LoadChatThreadInList();
                                //inserting to DB with new list
                                dbHelper.insertRowIntoChatThreadTable(Constants.ChatThreadList);
                            }
                        }catch (Exception ex){
                            Utils.toastMessage(getActivity(), ex.getMessage()+"  "+ex.getClass().toString(), 10000);
                        }finally {
                            Utils.hideProgressBar(getActivity());
                        }
                    }
                });
    }
}
