/*
 * Provides the same two-tab swipe view as the activity version, but hosted inside a fragment of
 * MainActivity. It sets the action bar title and a shared current-screen name, then inflates the
 * pager layout. It wires the Album and Video buttons and the page listener so that tapping or
 * swiping keeps the button styling and the visible page in step. Pages are created through the
 * child fragment manager.
 */
package com.evvovo.main.Modules.Gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;

//Swipe pages for Album and Video
public class AlbumVideoFragment extends Fragment {

    ViewPager viewPager;
    View pageswiperview;

    Button btnAlbum,btnVideo;
    String values="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Installs the app's crash handler for the process each time the view is created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));
        Constants.CurrentClassName = "AlbumVideoFragment";
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Video");
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.album_pageswiper_activity, null);;
        btnAlbum = (Button)rootView.findViewById(R.id.btnAlbum);
        btnVideo = (Button)rootView.findViewById(R.id.btnVideo);
        viewPager = (ViewPager)rootView.findViewById(R.id.vpAlbumVideo);

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks Album as the selected tab with the primary background and white text,
                // clears Video's background and dims its text, then shows page 0.
                btnAlbum.setBackgroundColor(getResources().getColor(R.color.primary));
                btnVideo.setBackgroundResource(0);
                btnAlbum.setTextColor(getResources().getColor(R.color.text_foreground_white));
                btnVideo.setTextColor(getResources().getColor(R.color.text_foreground_dull));
                viewPager.setCurrentItem(0);
            }
        });

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnVideo.setBackgroundColor(getResources().getColor(R.color.primary));
                btnAlbum.setBackgroundResource(0);
                btnVideo.setTextColor(getResources().getColor(R.color.text_foreground_white));
                btnAlbum.setTextColor(getResources().getColor(R.color.text_foreground_dull));
                viewPager.setCurrentItem(1);
            }
        });

        // Swipes bypass the buttons, so this listener reapplies the tab styling for the newly
        // selected page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Position 0 selects the album tab; every other position, here only 1, selects the
                // video tab.
                if(position == 0)
                {
                    btnAlbum.setBackgroundColor(getResources().getColor(R.color.primary));
                    btnVideo.setBackgroundResource(0);
                    btnAlbum.setTextColor(getResources().getColor(R.color.text_foreground_white));
                    btnVideo.setTextColor(getResources().getColor(R.color.text_foreground_dull));
                }
                else
                {
                    btnVideo.setBackgroundColor(getResources().getColor(R.color.primary));
                    btnAlbum.setBackgroundResource(0);
                    btnVideo.setTextColor(getResources().getColor(R.color.text_foreground_white));
                    btnAlbum.setTextColor(getResources().getColor(R.color.text_foreground_dull));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The child fragment manager ties the nested album and video pages to this fragment's
        // lifecycle rather than to the activity's.
        viewPager.setAdapter(new ScreenSlidePagerAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(0);
        return rootView;
    }



    /**
     * Builds a new page fragment each time the state adapter needs one; pages it destroys are
     * restored from their saved state.
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private static final int NUM_PAGES = 2;

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Uses the no-argument AlbumFragment constructor, so the page's media type field stays
            // null.
            return (position == 0 ? new AlbumFragment() : new VideoFragment());
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
