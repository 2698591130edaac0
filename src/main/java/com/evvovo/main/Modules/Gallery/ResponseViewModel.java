package com.evvovo.main.Modules.Gallery;

import java.util.ArrayList;

/**
 * Album list read by AlbumFragment from the gallery service.
 */
public class ResponseViewModel {
    public ArrayList<AlbumMasterViewModel> AlbumList;
}
