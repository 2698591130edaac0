/*
 * Holds one offer media entry as a plain bean: a path, numeric ID, image name and a list of media
 * types, each read and written through a getter and setter pair.
 */
package com.evvovo.main.Modules.Offers;

import java.util.ArrayList;

public class OfferMediaDTO {

    /**
     * OffersAdapter shows only the first entry's Path as the offer image, and a null Path there
     * gets the placeholder key instead.
     */
    String Path;
    long ID;
    String ImageName;
    ArrayList<MediaTypeDTO> MediaTypeList;

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        this.ImageName = imageName;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        this.Path = path;
    }

    public ArrayList<MediaTypeDTO> getMediaList() {
        return MediaTypeList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getMediaList.
     */
    public void setMediaList(ArrayList<MediaTypeDTO> mediaList) {
        this.MediaTypeList = mediaList;
    }
}
