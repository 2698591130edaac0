/*
 * Response wrapper that adds a result list of album type models to the fields inherited from
 * ResponseTO.
 */
package com.evvovo.main.Modules.Gallery;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class AlbumViewModelResponseTo extends ResponseTO {

	public ArrayList<com.evvovo.main.Modules.GalleryNew.AlbumTypeViewModel> result;

	public ArrayList<com.evvovo.main.Modules.GalleryNew.AlbumTypeViewModel> getResult() {
		return result;
	}

	public void setResult(ArrayList<com.evvovo.main.Modules.GalleryNew.AlbumTypeViewModel> result) {
		this.result = result;
	}

}
