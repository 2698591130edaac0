/*
 * Pages a ViewPager through notice board entries; each page is inflated from swipe_page_2 and
 * shows the notice title and its image. The page count comes from the SwipCount constructor
 * argument, while page contents are read from noticeBoardDTOs by position, so SwipCount must not
 * exceed the list size. Pages are added to the container when created and removed when destroyed,
 * and the inflated view itself serves as the page key.
 */
package com.evvovo.main.Adapters;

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

import java.util.ArrayList;

public class SwipePageAdapter extends PagerAdapter {
    String[] helpTitle;
    String[] helpContent;
    int SwipCount;
    ImageLoaderAsBackground imgLoader;
    ArrayList<NoticeBoardDTO> noticeBoardDTOs;
    Context context;
    LayoutInflater layoutInflater;

    @Override
    public float getPageWidth(int position) {

        // A width factor of 1 makes each page fill the whole pager width.
        return (1f);

    }

    public float getPageHeight(int position) {

        return (1f);

    }

    public SwipePageAdapter(Context context, int SwipCount, ArrayList<NoticeBoardDTO> noticeBoardDTOs) {
        this.context = context;
        this.SwipCount = SwipCount;
        this.noticeBoardDTOs = noticeBoardDTOs;
        layoutInflater = LayoutInflater.from(context);
        imgLoader=new ImageLoaderAsBackground(context);
    }

    @Override
    public int getCount() {
        return SwipCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is cast to RelativeLayout here and in destroyItem, so the root of
        // swipe_page_2 must be that type.
        return view == ((RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RelativeLayout layoutView = (RelativeLayout) object;
        container.removeView(layoutView);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NoticeBoardDTO noticeBoardDTO=noticeBoardDTOs.get(position);
        View itemView = layoutInflater.inflate(R.layout.swipe_page_2, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        title.setText(noticeBoardDTO.getTitle());
        // The image URL is the Images/Notice folder plus the notice's path; loading_rectangle
        // shows while it loads, and the title is passed as the last argument.
        imgLoader.DisplayImage(Constants.ImageUrl + "Images/Notice/" + noticeBoardDTO.getImagePath(), imageView, R.drawable.loading_rectangle,(noticeBoardDTO.getTitle()));
        container.addView(itemView);
        return itemView;
    }
}
