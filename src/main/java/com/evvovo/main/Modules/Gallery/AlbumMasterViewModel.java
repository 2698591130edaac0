/*
 * Plain data holder for an album's name, ID and image list, plus one image's ID, bytes and name.
 */
package com.evvovo.main.Modules.Gallery;

import com.evvovo.main.Modules.GalleryNew.ImageViewModel;

import java.util.ArrayList;

public class AlbumMasterViewModel {
public String AlbumName;
public long ID;

public int ImageId;
public byte[] Image;
public String ImageName;
public ArrayList<ImageViewModel> ImageList;


}
