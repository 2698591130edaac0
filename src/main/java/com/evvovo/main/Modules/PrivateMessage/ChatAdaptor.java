/*
 * Renders ChatDTO messages as chat rows from one layout that holds two message text views and two
 * avatar images. getView reuses or inflates a row and gets its cached ViewHolder, then picks a
 * side. If the receiver has a non-zero ID, the text goes in the receiver view beside the
 * ivOtherParty image. Otherwise, if the sender has a non-zero ID, the text goes in the sender view
 * beside the ivMyProfile image, and any other message hides all four views. Every branch sets the
 * visibility of all four views, so a recycled row never keeps the previous message's arrangement.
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
import com.evvovo.main.Modules.Cart.CartLineItemViewModel;
import com.evvovo.main.Modules.Cart.FragmentCartList;
import com.evvovo.main.R;

import java.util.ArrayList;

public class ChatAdaptor extends ArrayAdapter<ChatDTO> {
    int layout;
    ArrayList<CartLineItemViewModel> cart;

    FragmentCartList mFragment;
    Context mContext;
    Activity mActivity;
    ImageLoader imgLoader;

    /**
     * Keeps the application context for the ImageLoader and the activity itself, and installs
     * UnCaughtException as the default handler once for each adapter built. The base class gets
     * resource 0 and _layout as its text view id, but neither is used for rows because getView
     * inflates layout itself.
     */
    public ChatAdaptor(Activity activity,  int _layout) {
        super(activity, 0,_layout);

        mContext = activity.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(activity));
        layout = _layout;
        this.mActivity = activity;
        imgLoader = new ImageLoader(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View workingView = getWorkingView(convertView);

        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        final ViewHolder viewHolder = getViewHolder(workingView);

        final ChatDTO entry = getItem(position);

        // The receiver is checked first, so a message whose receiver has ID 5 and whose sender has
        // ID 7 is drawn on the receiver side.
        if(entry.getReceiver()!=null&&entry.getReceiver().getID()!=0) {

            viewHolder.tvMessageContentForReceiver.setText(entry.getMessageContent());
            viewHolder.imgReceiver.setVisibility(View.GONE);
            viewHolder.imgSender.setVisibility(View.VISIBLE);
            viewHolder.tvMessageContentForReceiver.setVisibility(View.VISIBLE);
            viewHolder.tvMessageContentForSender.setVisibility(View.GONE);

        }
        else if(entry.getSender()!=null&&entry.getSender().getID()!=0) {

            viewHolder.tvMessageContentForSender.setText(entry.getMessageContent());
            viewHolder.imgSender.setVisibility(View.GONE);
            viewHolder.imgReceiver.setVisibility(View.VISIBLE);
            viewHolder.tvMessageContentForReceiver.setVisibility(View.GONE);
            viewHolder.tvMessageContentForSender.setVisibility(View.VISIBLE);
        }
        else {
            // The text is not updated here, but both text views are hidden, so stale text from a
            // recycled row stays invisible.
            viewHolder.imgSender.setVisibility(View.GONE);
            viewHolder.imgReceiver.setVisibility(View.GONE);
            viewHolder.tvMessageContentForReceiver.setVisibility(View.GONE);
            viewHolder.tvMessageContentForSender.setVisibility(View.GONE);
        }

        // When neither party has a non-zero ID the row shows no bubble and no avatar.
        return workingView;
    }

    private View getWorkingView(View convertView)
    {
        // The workingView is basically just the convertView re-used if possible
        // or inflated new if not possible
        View workingView = null;

        // A non-null convertView is a row that this adapter inflated earlier, so it already has
        // the layout and usually a ViewHolder tag.
        if(null == convertView)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            workingView = inflater.inflate(layout, null);
        } else {
            workingView = convertView;
        }

        return workingView;
    }

    private ViewHolder getViewHolder(View workingView)
    {
        // The ViewHolder allows us to avoid re-looking up view references
        // Since views are recycled, these references will never change
        Object tag = workingView.getTag();
        ViewHolder viewHolder = null;

        // Any tag that is not a ViewHolder gets a new holder, so the four lookups run once per
        // inflated row.
        if(null == tag || !(tag instanceof ViewHolder))
        {
            viewHolder = new ViewHolder();

            // imgSender is bound to ivOtherParty and imgReceiver to ivMyProfile, and the branches
            // in getView rely on that pairing.
            viewHolder.imgSender = (ImageView) workingView.findViewById(R.id.ivOtherParty);
            viewHolder.imgReceiver = (ImageView)workingView.findViewById(R.id.ivMyProfile);

            viewHolder.tvMessageContentForReceiver = (TextView) workingView.findViewById(R.id.tv_Message_receiver);
            viewHolder.tvMessageContentForSender = (TextView) workingView.findViewById(R.id.tv_Message_sender);

            workingView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) tag;
        }

        return viewHolder;
    }

    /**
     * Caches one row's two avatar images and two message views so that rebinding a row skips
     * findViewById.
     */
    private static class ViewHolder
    {
        public ImageView imgSender;
        public ImageView imgReceiver;

        public TextView tvMessageContentForReceiver;
        public TextView tvMessageContentForSender;
    }



}
