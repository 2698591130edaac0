/*
 * One album as the server lists it: numeric ID, name and cover image path, all read-only.
 */
package com.evvovo.main.Modules.GalleryNew;

public class AlbumTypeViewModel {
    int ID;
    String Name;
    String ImagePath;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getImagePath() {
        return ImagePath;
    }
}
