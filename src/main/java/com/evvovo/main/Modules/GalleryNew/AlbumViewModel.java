/*
 * Serializable holder for an album name, two flags and two lists: album name strings and integer
 * image entries. The setters store the given list references and the getters return them as they
 * are, without copying. IsAlbum and IsSelectedPhoto are public fields with no accessors.
 */
package com.evvovo.main.Modules.GalleryNew;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumViewModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String AlbumName;
	public boolean IsAlbum;
	public boolean IsSelectedPhoto;
	ArrayList<String> albumsArrayList;

	public ArrayList<String> getAlbums()
	{
		return this.albumsArrayList;
	}

	public void setAlbumsArrayList(ArrayList<String> albumsArrayList)
	{
		this.albumsArrayList = albumsArrayList;
	}

	ArrayList<Integer> imageArrayList;

	public ArrayList<Integer> getImageArrayList()
	{
		return this.imageArrayList;
	}

	public void setImageArrayList(ArrayList<Integer> ImageArrayList)
	{
		this.imageArrayList = ImageArrayList;
	}

	public void setAlbumName(String AlbumName)
	{
		this.AlbumName = AlbumName;
	}

	public String getAlbumName()
	{
		return AlbumName;
	}
}
