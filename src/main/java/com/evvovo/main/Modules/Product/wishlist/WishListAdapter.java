/*
 * Lists the user's wishlists, one row each, and lets each row be opened, renamed or deleted. Each
 * row binds a cached ViewHolder. A tap on the name opens a detail fragment, and a tap on the icon
 * opens a popup menu that leads to a rename dialog or a delete confirmation. Both edits are sent
 * through MainActivity's service API. The local rows change only inside the success callbacks.
 * After a delete, onDataChangedListener is called so the host can reload.
 */
package com.evvovo.main.Modules.Product.wishlist;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.ToastMessage;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Interface.OnDataChangedListener;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WishListAdapter extends ArrayAdapter<WishlistViewModel> {
	int layout;
	Context con;
	TextView tvName;

	Spinner spQuantity;
	TextView tvCost, tvDescription;
	Button btnAddCart;
	List<String> productVarientDescription;
	ImageLoader imgLoader;
	/**
	 * When false, the popup icon on every row is hidden, so rename and delete cannot be reached
	 * from the list.
	 */
	Boolean showDeleteIcon;
	/**
	 * Called from the delete success callback with no null check, so it must be set before any
	 * delete can finish.
	 */
	OnDataChangedListener onDataChangedListener;

	public void setOnDataChangedListener(OnDataChangedListener listener) {
		onDataChangedListener = listener;
	}

	private static class ViewHolder {
		public TextView tv_name;

		public ImageView popupIcon;

	}

	public WishListAdapter(Context context, int layout,
			Boolean _showDeleteIcon) {
		// The superclass gets no backing list, so rows appear only after the caller adds items,
		// for example with addAll.
		super(context, layout);
		// This replaces the process-wide default handler for uncaught exceptions, not a handler
		// for this adapter alone.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(context));
		con = context;
		this.layout = layout;
		this.showDeleteIcon = _showDeleteIcon;
		imgLoader = new ImageLoader(context);
		userViewModel = new UserViewModel();
		// The context must be a MainActivity, or this cast fails. The user comes from the profile
		// row with id 1 in its database.
		dbHelper = ((MainActivity)context).getDatabase();
		userViewModel = dbHelper.getProfileInfo((long)(1));
	}
	
    ArrayList<WishlistViewModel> wishListModels;
	DatabaseHelper dbHelper;
	UserViewModel userViewModel;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row from the ListView is reused when one is passed, and its tagged ViewHolder
		// saves repeating the findViewById lookups.
		View view = getWorkingView(convertView);
		final ViewHolder viewHolder = getViewHolder(view);
		final WishlistViewModel entry = getItem(position);

		viewHolder.tv_name.setText(entry.getName());

		viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The detail fragment replaces content_frame, and adding the transaction to the
				// back stack lets Back return to this list.
				WishListItemFragment wishListItemFragment=new WishListItemFragment(getItem(position));
				FragmentManager fm = ((MainActivity)con).getSupportFragmentManager();
				fm.beginTransaction().addToBackStack("WishListItemFragment")
				.replace(R.id.content_frame, wishListItemFragment,"WishListItemFragment")
				.commit();
			}
		});

		if (showDeleteIcon) {
			viewHolder.popupIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.popupIcon.setVisibility(View.GONE);
		}

		

		viewHolder.popupIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is built anew on every tap and anchored to this row's icon, and
				// position and entry are the values captured when the row was bound.
				PopupMenu popup = new PopupMenu(con, viewHolder.popupIcon);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.context_menu, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.editAddress:

							// The rename dialog prefills the current name, and only OK passes the
							// text on. UpdateWishList rejects only an exactly empty string and
							// does no trimming, so a name of spaces is still sent.
							final WishlistViewModel wishlistViewModel = getItem(position);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									con);
							builder.setTitle("Wishlist Name");

							// Set up the input
							final EditText input = new EditText(con);
							// Specify the type of input expected
							input.setText(wishlistViewModel.getName());
							input.setInputType(InputType.TYPE_CLASS_TEXT);
							builder.setView(input);

							// Set up the buttons
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											UpdateWishList(
													input.getText().toString(),
													position);
										}
									});
							builder.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});

							builder.show();
							return true;

						// Delete always goes through a confirmation dialog before any request is
						// made.
						case R.id.deleteAddress:
							deleteWishList(entry, position);
							return true;

						default:
							return onMenuItemClick(item);
						}
					}
				});
				// This reads PopupMenu's private mPopup helper and calls its
				// setForceShowIcon(true) so the menu items show their icons. It depends on field
				// and method names inside the support library.
				try {
					Field fMenuHelper = PopupMenu.class
							.getDeclaredField("mPopup");
					fMenuHelper.setAccessible(true);
					Object menuHelper = fMenuHelper.get(popup);
					Class[] argTypes = new Class[] { boolean.class };
					menuHelper.getClass()
							.getDeclaredMethod("setForceShowIcon", argTypes)
							.invoke(menuHelper, true);
				} catch (Exception e) {
					// Reflection failed, so the icons can't be forced to show;
					// show the menu without them.
					popup.show();
					return;
				}
				popup.show();
			}
		});

		return view;

	}

	private void deleteWishList(final WishlistViewModel entry,final int position) {
		// The Yes label sits on the negative button and No on the positive one, so the negative
		// callback is the one that sends the delete.
		new AlertDialog.Builder(getContext())
				.setMessage(
						con.getResources().getString(
								R.string.are_you_sure_want_to_delete_wishList))
				.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int id) {

						dialog.cancel();
						
						((MainActivity)con).getServicesAPI().deleteWishList(
								entry.getID(),
								new Callback<WishListModelResponseTo>() {
									@Override
									public void failure(RetrofitError error) {
										// On failure, a connection toast is shown and the progress
										// bar is hidden, and the adapter keeps its rows.
										Utils.toastMessage(
												con,
												con.getResources()
														.getString(
																R.string.toast_connection_failed));
										Utils.hideProgressBar(con);
									}
									@Override
									public void success(
											WishListModelResponseTo cartLineItemViewModelResponseTo,
											Response registeredResponse) {
										try {
											
											
											// On success the row at position is removed locally,
											// the listener is told so the host can refetch, and
											// the list is redrawn. Any exception is shown as a
											// 10000 ms toast with its message and class, and the
											// finally block hides the progress bar in every case.
											cartLineItemViewModelResponseTo
													.getResult();
											Utils.hideProgressBar(con);
											remove(getItem(position));
											onDataChangedListener.onSuccess();
											notifyDataSetChanged();
										} catch (Exception e) {
											Utils.toastMessage(con, e
													.getMessage()
													+ "  "
													+ e.getClass().toString(),
													10000);
										} finally {
											Utils.hideProgressBar(con);
										}
									}
								});
					}
				})
				.setPositiveButton("No", new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.setIcon(android.R.drawable.ic_menu_my_calendar).show();
	}


	private View getWorkingView(View convertView) {
		View workingView = null;

		// A new row is inflated from the layout id only when there is no view to recycle.
		if (null == convertView) {
			Context context = getContext();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			workingView = inflater.inflate(layout, null);
		} else {
			workingView = convertView;
		}

		return workingView;
	}

	private ViewHolder getViewHolder(View workingView) {

		Object tag = workingView.getTag();
		ViewHolder viewHolder = null;

		// A missing tag, or a tag of another type, leads to a fresh lookup whose holder is then
		// stored as the tag.
		if (null == tag || !(tag instanceof ViewHolder)) {
			viewHolder = new ViewHolder();

			viewHolder.tv_name = (TextView) workingView
					.findViewById(R.id.wishListName);
			viewHolder.popupIcon = (ImageView) workingView
					.findViewById(R.id.popupIcon);
			workingView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) tag;
		}

		return viewHolder;
	}

	/**
	 * Sends a rename for the item at position. The request carries only the new name, that item's
	 * ID and the user ID from profile row 1. The local name changes only after the server answers
	 * success, so a failure leaves the old name on screen.
	 */
	public void UpdateWishList(final String NewName, final int position) {
		if (!NewName.equals("")) {
				WishlistViewModel  wishlistViewModel=new WishlistViewModel();
				wishlistViewModel.setName(NewName);
				wishlistViewModel.setID(getItem(position).getID());
				UserViewModel  userViewModel=((MainActivity) con).getDatabase().getProfileInfo((long)(1));
				wishlistViewModel.setUserID(userViewModel.getID());
			// When offline, MainActivity's no-network screen is shown and nothing is sent.
			if (Utils.isNetworkAvailable(con)) {
				Utils.showProgressBar(
						con,
						con.getResources().getString(
								R.string.progress_header_please_wait),
						con.getResources().getString(
								R.string.progress_message_Creating_Wish));
				Gson gson = new Gson();
				gson.toJson(wishlistViewModel);
				
				((MainActivity)con).getServicesAPI().UpdateWishlist(
						 wishlistViewModel,
						new Callback<WishListModelResponseTo>() {
							@Override
							public void failure(RetrofitError error) {
								Utils.toastMessage(
										con,
										con.getResources()
												.getString(
														R.string.toast_connection_failed));
								Utils.hideProgressBar(con);
							}
							@Override
							public void success(
									WishListModelResponseTo cartLineItemViewModelResponseTo,
									Response registeredResponse) {
								try {
									
									
									cartLineItemViewModelResponseTo
											.getResult();
									// The item still at this position is renamed in place, so no
									// refetch is needed.
									getItem(position).setName(NewName);
									Utils.hideProgressBar(con);
									notifyDataSetChanged();
								} catch (Exception e) {
									Utils.toastMessage(con, e
											.getMessage()
											+ "  "
											+ e.getClass().toString(),
											10000);
								} finally {
									Utils.hideProgressBar(con);
								}
							}
						});

			} else {
				Utils.showNoNetworkFragmentMainActivity(((MainActivity) con));
			}

		} else {
			ToastMessage.makeShort(con,
					"Wish list name can’t be empty");
		}
	}

}
