/*
 * Adapter that draws one row per ChatThreadDTO: its title, the content of the last entry in its
 * message list, and its creation time formatted by Utils.StringToDate. getView reuses the recycled
 * row when the list view offers one and inflates the layout otherwise. The row's child views are
 * looked up once and cached in a ViewHolder kept as the view's tag.
 */
package com.evvovo.main.Modules.PrivateMessage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;

/**
 * Custom Adptore for private chat list
 */
public class ChatThreadAdaptor extends ArrayAdapter<ChatThreadDTO> {

    Context mContext;
    Activity mActivity;
    int layout;
    ImageLoader imgLoader;

    /**
     * ArrayAdapter gets 0 as its row resource and the layout as its text-view ID; rows are not
     * drawn from these, because getView inflates layout itself.
     */
    public ChatThreadAdaptor(Activity activity, int _layout) {
        super(activity, 0, _layout);

        // Each new adapter replaces the process-wide default uncaught-exception handler.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(activity));
        mContext = activity.getApplicationContext();
        this.layout = _layout;
        this.mActivity = activity;
        imgLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View chatThreadView = getChatThreadView(convertView);
        ViewHolder viewHolder = getViewHolder(chatThreadView);

        ChatThreadDTO chatThreadViewModel = getItem(position);

        viewHolder.tvThreadTitle.setText(chatThreadViewModel.getThreadTitle());

        // The last message previews the thread: with three messages the one at index 2 is shown. A
        // null list, an empty list or a null last entry clear the text, which a recycled row would
        // otherwise keep.
        if (chatThreadViewModel.getMessageList() != null && chatThreadViewModel.getMessageList().size() > 0) {
            if (chatThreadViewModel.getMessageList().get(chatThreadViewModel.getMessageList().size() - 1) != null) {
                String Msg = chatThreadViewModel.getMessageList().get(chatThreadViewModel.getMessageList().size() - 1).getMessageContent();
                viewHolder.tvLastMessage.setText(Msg);
            } else {
                viewHolder.tvLastMessage.setText("");
            }

        } else{
            viewHolder.tvLastMessage.setText("");
        }

        String Date = Utils.StringToDate(chatThreadViewModel.getCreatedDateTime());
        viewHolder.tvDateTime.setText(Date);

        return chatThreadView;
    }

    private static class ViewHolder {
        TextView tvThreadTitle, tvLastMessage, tvDateTime;
        ImageView imgSendUser;
    }

    /**
     * Returns the recycled row when given, else inflates layout without a parent.
     */
    private View getChatThreadView(View convertView) {
        View chatThreadView = convertView;
        if (chatThreadView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            chatThreadView = inflater.inflate(layout, null);
        }

        return chatThreadView;
    }

    private ViewHolder getViewHolder(View chatThreadView) {
        Object tag = chatThreadView.getTag();
        ViewHolder viewHolder;

        // A freshly inflated view has no tag, so a holder is built and attached; later calls with
        // the same view reuse it.
        if ((tag == null) || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();

            viewHolder.imgSendUser = (ImageView) chatThreadView.findViewById(R.id.ivOtherParty);
            viewHolder.tvThreadTitle = (TextView) chatThreadView.findViewById(R.id.tvThreadTitle);
            viewHolder.tvLastMessage = (TextView) chatThreadView.findViewById(R.id.tvLastMessage);
            viewHolder.tvDateTime = (TextView) chatThreadView.findViewById(R.id.tvLastMessageTime);
            chatThreadView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) tag;
        return viewHolder;
    }
}
