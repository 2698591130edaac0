/*
 * Server reply carrying a list of gallery media items, plus the inherited refusal Exception.
 */
package com.evvovo.main.Modules.GalleryNew;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class ImageViewModelResponseTo extends ResponseTO {
    ArrayList<ImageViewModel> result;

    public ArrayList<ImageViewModel> getResult() {
        return result;
    }
}
