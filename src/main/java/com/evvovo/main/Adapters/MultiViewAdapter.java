/*
 * Drives a RecyclerView that shows one image slider header followed by one row per category.
 * Position 0 is always the slider, built from the notice list; every later position p shows
 * category p-1, so the item count is the category count plus one. Tapping a category row replaces
 * the content_frame container with a ProductListFragment for that category and adds the
 * transaction to the back stack. The two setters swap the backing lists without notifying the
 * RecyclerView, so new data appears once the caller signals a change.
 */
package com.evvovo.main.Adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.ProductListFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.NoticeBoardDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MultiViewAdapter extends RecyclerView.Adapter {
    /**
     * Each notice's image path is appended to this folder under Constants.ImageUrl to form the
     * slide URL.
     */
    private static final String IMAGE_URL_PREFIX = Constants.ImageUrl + "Images/Notice/";
    private static final int VIEW_TYPE_SLIDER = 1;
    private static final int VIEW_TYPE_LIST = 2;
    /**
     * Each category's icon name is appended to this folder to form the URL that Picasso loads.
     */
    private static final String IMAGE_ICON_PREFIX = Constants.ImageUrl + "Icon/Category/";
    private Context context;
    private FragmentManager fragmentManager;
    private List<NoticeBoardDTO> noticeBoardDTOs;
    private List<CategoryViewModel> categoryList;

    public MultiViewAdapter(Context context, FragmentManager fm, ArrayList<CategoryViewModel> categoryViewModelArrayList, ArrayList<NoticeBoardDTO> noticeBoardDTOs) {
        this.context = context;
        this.fragmentManager = fm;
        this.noticeBoardDTOs = noticeBoardDTOs;
        this.categoryList = categoryViewModelArrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // With three categories, positions 0 to 3 yield slider, list, list, list.
        return (position == 0) ? VIEW_TYPE_SLIDER : VIEW_TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v = null;
        switch (viewType) {
            case VIEW_TYPE_SLIDER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_header, parent, false);
                vh = new SliderViewHolder(v);
                break;
            case VIEW_TYPE_LIST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item, parent, false);
                vh = new ListViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_SLIDER) {
            SliderViewHolder mHolder = (SliderViewHolder) holder;
            // Clearing first keeps a rebind of the header, for example after it scrolls back into
            // view, from stacking another copy of every notice slide.
            mHolder.sliderLayout.removeAllSliders();
            DefaultSliderView defaultSliderView;
            for (NoticeBoardDTO noticeBoardDTO : noticeBoardDTOs) {
                defaultSliderView = new DefaultSliderView(context);
                defaultSliderView
                        .image(IMAGE_URL_PREFIX + noticeBoardDTO.getImagePath())
                        .setScaleType(BaseSliderView.ScaleType.Fit);
                mHolder.sliderLayout.addSlider(defaultSliderView);
            }
            mHolder.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
            mHolder.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // Slides switch every 4000 milliseconds, with centered bottom indicators and the
            // default transition.
            mHolder.sliderLayout.setDuration(4000);
        } else if (viewType == VIEW_TYPE_LIST) {
            // Subtracting one skips the slider slot, so position 1 shows categoryList element 0
            // and the last position shows the last element.
            CategoryViewModel cvm = categoryList.get(position - 1);
            ListViewHolder mHolder = (ListViewHolder) holder;
            mHolder.title.setText(cvm.getName());
            // Picasso shows loading_sqr until the icon arrives and loads into the holder's
            // ImageView.
            Picasso.with(context).load(Uri.parse(IMAGE_ICON_PREFIX + cvm.getIconUrl())).placeholder(R.drawable.loading_sqr).into(mHolder.image);
        }
    }

    public void setListData(ArrayList<CategoryViewModel> categoryViewModelArrayList) {
        this.categoryList = categoryViewModelArrayList;
    }

    public void setSliderData(ArrayList<NoticeBoardDTO> noticeBoardDTOs) {
        this.noticeBoardDTOs = noticeBoardDTOs;
    }

    @Override
    public int getItemCount() {
        // The extra one counts the slider header, so an empty category list still yields a single
        // slider item.
        return categoryList.size() + 1;
    }

    private class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView image;

        ListViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.categoryName);
            this.image = (ImageView) itemView.findViewById(R.id.categoryIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition minus one undoes the same slider offset used in binding, so the
            // click opens the category shown in that row.
            CategoryViewModel model = categoryList.get(getLayoutPosition() - 1);
            fragmentManager.beginTransaction()
                    .addToBackStack("ProductListFragment")
                    .replace(R.id.content_frame, new ProductListFragment(model))
                    .commit();
        }
    }

    private class SliderViewHolder extends RecyclerView.ViewHolder {
        SliderLayout sliderLayout;

        SliderViewHolder(View itemView) {
            super(itemView);
            this.sliderLayout = (SliderLayout) itemView.findViewById(R.id.helppager);
        }
    }
}
