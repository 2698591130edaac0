package com.evvovo.main.Modules.Gallery;

/**
 * The album list last loaded and the album picked from it.
 */
public class AppConstants {
    public static ResponseViewModel responseViewModel;
    public static int SelectedAlbum;
}
