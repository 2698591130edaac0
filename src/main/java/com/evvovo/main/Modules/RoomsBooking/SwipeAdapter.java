/*
 * Pages through the media items of a single room type, showing each item's title and image. The
 * page count is the SwipCount passed in, while instantiateItem indexes getRoomTypeMediaList by
 * page position, so SwipCount must not exceed that list's size or get throws. Each page is
 * inflated from swipe_page_2, added to the container and returned as its own key, which
 * isViewFromObject matches by identity and destroyItem removes.
 */
package com.evvovo.main.Modules.RoomsBooking;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Commons.ImageLoaderAsBackground;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.NoticeBoardDTO;
import com.evvovo.main.ViewModel.RoomTypeMediaViewModel;
import com.evvovo.main.ViewModel.RoomTypeViewModel;

import java.util.ArrayList;

public class SwipeAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ImageLoaderAsBackground imgLoader;
    String[] helpTitle;
    String[] helpContent;
    int SwipCount;
    RoomTypeViewModel roomTypeViewModels;
    ArrayList<NoticeBoardDTO> noticeBoardDTOs;


    public float getPageWidth(int position) {
        // 1 / 1f is 1.0, so each page fills the pager's full width.
        return 1 / 1f;
    }

    public float getPageHeight(int position) {
        return 1.0f;
    }

    public SwipeAdapter(Context context, int SwipCount , RoomTypeViewModel roomTypeViewModels) {
        this.context = context;
        this.SwipCount = SwipCount;
        this.roomTypeViewModels = roomTypeViewModels;
        layoutInflater = (LayoutInflater.from(context));
        imgLoader = new ImageLoaderAsBackground(context);
    }

    @Override
    public int getCount() {
        return SwipCount;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The cast requires the root of swipe_page_2 to be a RelativeLayout, the same type
        // destroyItem casts to.
        return view == ((RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RelativeLayout layoutView = (RelativeLayout)object;
        container.removeView(layoutView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RoomTypeMediaViewModel roomTypeMediaViewModel = roomTypeViewModels.getRoomTypeMediaList().get(position);
        View itemView = layoutInflater.inflate(R.layout.swipe_page_2, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        title.setText(roomTypeMediaViewModel.getTitle());
        if (roomTypeMediaViewModel.getFilePath() != null) {
            // The URL is built from the shared base, for example a path "a.jpg" gives
            // Constants.ImageUrl + "Images/RoomType/a.jpg"; loading_sqr is the placeholder and the
            // raw path is passed again as the last argument.
            imgLoader.DisplayImage(Constants.ImageUrl + "Images/RoomType/" + roomTypeMediaViewModel.getFilePath(), imageView, R.drawable.loading_sqr, roomTypeMediaViewModel.getFilePath());
        } else {
            // With no file path the page shows only the placeholder, with no load attempted.
            imageView.setImageResource(R.drawable.loading_sqr);
        }
        // The page must be attached here, since the pager expects instantiateItem to add the view
        // it returns.
        container.addView(itemView);

        return itemView;
    }

}
