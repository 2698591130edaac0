package com.evvovo.main.Modules.Gallery;

import com.evvovo.main.Modules.GalleryNew.ImageViewModel;

import java.util.ArrayList;

/**
 * The images of the album picked in AlbumFragment (AppConstants.SelectedAlbum of
 * AppConstants.responseViewModel), in the gallery image grid.
 */
public class GalleryFragment extends com.evvovo.main.Modules.GalleryNew.GalleryFragment {

    @Override
    protected void loadImages() {
        ArrayList<String> urls = new ArrayList<>();
        for (ImageViewModel image : AppConstants.responseViewModel.AlbumList.get(AppConstants.SelectedAlbum).ImageList) {
            urls.add(image.ImageUrl);
        }
        showImages(urls);
    }
}
