package com.evvovo.main.Modules.Gallery;

/**
 * The gallery screen with its Album and Video tabs, which AlbumVideoFragment provides.
 */
public class GalleryTabFragment extends AlbumVideoFragment {
}
