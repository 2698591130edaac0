/*
 * Fills a grid with one cell per album of a single response model, each cell showing the album
 * name and a cover image. Every album is read through values.get(0), so the list passed in must
 * hold at least one model whose AlbumList is set. For each cell, getView picks the cover index
 * with getDefaultPicture and starts an ImageDownloaderTask. That task fetches the bitmap off the
 * main thread and sets it only if the ImageView is still tagged with that same task. Cells of
 * empty albums show the logo drawable instead.
 */
package com.evvovo.main.Modules.Gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

//Showing the album list to the user
public class AlbumAdapter extends ArrayAdapter<ResponseViewModel> {

	/**
	 * Wrapped response list; only element 0 is ever read, so any further elements have no effect
	 * on the grid.
	 */
	ArrayList<ResponseViewModel> values;
	private LayoutInflater mInflater;
	Context context;
	/**
	 * Position of the most recently bound cell, overwritten on every getView call and read back
	 * when a download finishes.
	 */
	int selectedPosition = 0;
	public AlbumAdapter(Context context,ArrayList<ResponseViewModel> values) {
		super(context, R.layout.album_view_activity, values);
		this.values = values;
		this.context = context;
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {  
		// Counts albums, not list entries: a list holding one model with 12 albums yields 12
		// cells.
		return values.get(0).AlbumList.size();
	}
	
	//Index of the album's marked album picture, or 0 if none is marked
	int getDefaultPicture(int position)
	{
		// The linear scan returns the first marked index. With images [a, b*, c*] it returns 1,
		// and it returns 0 both when nothing is marked and when only the first image is marked.
		for(int i=0;i<values.get(0).AlbumList.get(position).ImageList.size();i++)
		{
			if(values.get(0).AlbumList.get(position).ImageList.get(i).IsAlbumPicture){
				return i;
			}
		}
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // Installs the app's crash handler for the whole process, replacing whatever default
        // handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));

		Holder holder;
		// View-holder pattern: a fresh row is inflated and its two child views are cached in its
		// tag, while a recycled row reuses the cached lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.album_items_activity, parent, false);
			holder = new Holder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.tvImageName);
			holder.imgPic = (ImageView) convertView.findViewById(R.id.ivImage);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		selectedPosition = position;
		holder.txtTitle.setText(values.get(0).AlbumList.get(position).AlbumName);
		if(!((values.get(0).AlbumList.get(position).ImageList.size())>0))
		{
			// Clearing the tag detaches any download still running for this recycled view, so that
			// its later result fails the tag check in onPostExecute and cannot replace the logo.
			holder.imgPic.setTag(null);
			holder.imgPic.setImageResource(R.drawable.logo);
		
		}
		else
		{
			// Both branches reach the same image when nothing is marked, since getDefaultPicture
			// already returns 0 then. For example, marked index 2 downloads ImageList[2], and no
			// mark downloads ImageList[0].
			if(getDefaultPicture(position)>0) //if an album picture is marked

				new ImageDownloaderTask(holder.imgPic).execute(values.get(0).AlbumList.get(position).ImageList.get(getDefaultPicture(position)).ImageUrl);
			else // else first picture will be taken as default picture
				new ImageDownloaderTask(holder.imgPic).execute(values.get(0).AlbumList.get(position).ImageList.get(0).ImageUrl);
		}
		return convertView;
	}

	/**
	 * Caches the title and picture views of one row so that findViewById runs only when a row is
	 * inflated.
	 */
	private static class Holder {
		public TextView txtTitle;
		public ImageView imgPic;
	}
	
	/**
	 * Loads one cover image over HTTP in the background and binds it to a row. It holds the
	 * ImageView weakly so that a pending download does not keep a discarded view alive.
	 */
	class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
	    private final WeakReference<ImageView> imageViewReference;

	    public ImageDownloaderTask(ImageView imageView) {
	        imageViewReference = new WeakReference<ImageView>(imageView);
	        // Tagging the view with this task marks it as the latest request; a newer task, or a
	        // null tag set by getView, supersedes it.
	        imageView.setTag(this);
	    }

	    @Override
	    protected Bitmap doInBackground(String... params) {
	        return downloadBitmap(params[0]);
	    }

	    //After load the image from server, the selected image will be displayed
	    @Override
	    protected void onPostExecute(Bitmap bitmap) {
	        // A cancelled task is handled like a failed download and ends in the placeholder.
	        if (isCancelled()) {
	            bitmap = null;
	        }
	        String imageName = String.valueOf(selectedPosition) +".png";
	        
	        if (imageViewReference != null) {
	            ImageView imageView = imageViewReference.get();
	            // If the view has been collected or rebound to another task, the result is dropped.
	            if (imageView != null && imageView.getTag() == this) {	                
	           	    // A null bitmap, from a failed connection or undecodable data, falls back to
	           	    // the logo drawable.
	           	    if (bitmap != null) {
	           	        imageView.setImageBitmap(bitmap);
	           	    } else {
	           	        Drawable placeholder = imageView.getContext().getResources().getDrawable(R.drawable.logo);
	           	        imageView.setImageDrawable(placeholder);
	           	    }
	            }
	        }
	    }

	    //download bitmap from server
	    private Bitmap downloadBitmap(String url) {
	        HttpURLConnection urlConnection = null;
	        try {
	        	
	            URL uri = new URL(url);
	            urlConnection = (HttpURLConnection) uri.openConnection();
	            // Asking for the status code opens the connection, but the code itself is not
	            // checked. For error statuses, getInputStream throws, and the catch turns that
	            // into null.
	            urlConnection.getResponseCode();

	            InputStream inputStream = urlConnection.getInputStream();
	            if (inputStream != null) {
	                // BitmapFactory.decodeStream returns null when the bytes are not a decodable
	                // image.
	                return BitmapFactory.decodeStream(inputStream);
	            } 
	        } catch (Exception e) {
	            if (urlConnection != null) {
	                urlConnection.disconnect();
	            }
	            return null;
	        } finally {
	            if (urlConnection != null) {
	                urlConnection.disconnect();
	            }
	        }
	        return null;
	    }
	    
	    
	    //SavedImage to local path
	    private void SaveImagetoLocal(Bitmap bitmap,String fileName) {

	            String root = Environment.getExternalStorageDirectory().toString();
	            FileOutputStream out = null;
	            boolean isFileCreated = false;
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// Compresses to JPEG at quality 40 in memory before any file is touched.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

					// Writes into an app-private directory obtained from Context.getDir, creating
					// it when it is absent.
					File mydir = context.getDir("AlbumApp", Context.MODE_PRIVATE);
					if(!mydir.exists())
					{
						mydir.mkdirs();
					}

					File f = new File(mydir.getAbsolutePath()+File.separator+fileName);
					f.createNewFile();
					FileOutputStream fo = new FileOutputStream(f);
					fo.write(bytes.toByteArray());
					fo.close();
	            } catch (Exception e) {
	            		e.printStackTrace();
	            } finally {
	            	if(isFileCreated){
	               try{
	                   out.close();
	               } catch(IOException e) {
	                   e.printStackTrace();
	               }
	            	}
	            }
				// Stores a path built from the external storage root and the file name on the
				// first image of the first album in the shared AppConstants model.
				AppConstants.responseViewModel.AlbumList.get(0).ImageList.get(0).Path = root + "/AlbumApp/"+fileName;
	    }
	}
}
