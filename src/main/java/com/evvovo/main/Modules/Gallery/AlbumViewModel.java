/*
 * Serializable data holder for an album: a name, album and selected-photo flags, and two lists,
 * one of album strings and one of image integers, reached through getters and setters.
 */
package com.evvovo.main.Modules.Gallery;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumViewModel implements Serializable {

	public boolean IsAlbum ;
	public String AlbumName ;
	public boolean IsSelectedPhoto ;
	ArrayList<String> albumsArrayList;
	/**
	 * A fixed version ID keeps the serialized form matching across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	ArrayList<Integer> imageArrayList;
	
	/**
	 * Returns the albumsArrayList field itself, so callers share it and can modify it.
	 */
	public ArrayList<String> getAlbums() {
		return albumsArrayList;
	}

	public void setAlbumsArrayList(ArrayList<String> albumsArrayList) {
		this.albumsArrayList = albumsArrayList;
	}
	public ArrayList<Integer> getImageArrayList() {
		return imageArrayList;
	}

	public void setImageArrayList(ArrayList<Integer> imageArrayList) {
		this.imageArrayList = imageArrayList;
	}

	public void setAlbumName(String albumName) {
		this.AlbumName = albumName;
	}
	
	public String getAlbumName()
	{
		return this.AlbumName;
	}
	

}
