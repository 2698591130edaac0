package com.evvovo.main.Modules.GalleryNew;

/**
 * One gallery media item: FilePath from /media/all, the public fields from the gallery service.
 */
public class ImageViewModel {
    public String Path;
    public String ImageUrl;
    public boolean IsAlbumPicture;
    String FilePath;

    public String getFilePath() {
        return FilePath;
    }
}
