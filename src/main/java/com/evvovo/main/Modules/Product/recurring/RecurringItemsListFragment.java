/*
 * Fragment that lists the line items of one recurring order and lets the user delete them.
 * newInstance stores the order id in the arguments, and onCreate reads it back along with the
 * service API of the host MainActivity. onCreateView creates the adapter before starting the
 * fetch, so the fetch callback always has an adapter to notify. The fetch replaces
 * recurringOrderItems, which the inner adapter reads on every bind and count. A delete tap
 * resolves the row's current position, calls the server, and on success removes that item from
 * both the list and the adapter.
 */
package com.evvovo.main.Modules.Product.recurring;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.ToastMessage;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Interface.ServicesAPI;
import com.evvovo.main.Modules.Product.ProductVariantViewModel;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecurringItemsListFragment extends Fragment {

    /**
     * Shared by the fragment and the inner adapter. It starts empty so getItemCount works before
     * the fetch returns. The fetch then swaps in the list object from the server.
     */
    ArrayList<RecurringLineItemViewModel> recurringOrderItems;
    private RecyclerView recyclerView;
    ServicesAPI servicesAPI;
    private RecurringListAdapter adapter;

    public static final String RECURRING_ID = "recurringID";
    private long recurringId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recurringOrderItems = new ArrayList<>();
        // The cast requires the host activity to be MainActivity. getArguments must have been set
        // through newInstance to supply RECURRING_ID.
        servicesAPI = ((MainActivity) getActivity()).getServicesAPI();
        recurringId = getArguments().getLong(RECURRING_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recurring_list, container, false);

        // A new adapter is made on each view creation. It reads the fragment's field rather than
        // holding its own list, so replacing the field is enough to change what is shown.
        adapter = new RecurringListAdapter();

        recyclerView = (RecyclerView) view.findViewById(R.id.container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Runs on every view creation, so returning to this fragment reloads the items from the
        // server.
        getRecurringItemsList(recurringId);
        return view;

    }

    private void getRecurringItemsList(long recurringID) {
        // The progress bar is hidden in both callbacks, including when the success body is null.
        Utils.showProgressBar(getActivity(), null, null);
        servicesAPI.getRecurringOrder(recurringID, new Callback<RecurringViewModelSingleResponse>() {
            @Override
            public void success(RecurringViewModelSingleResponse recurringViewModelSingleResponse, Response response) {
                if(recurringViewModelSingleResponse != null){
                    RecurringViewModel recurringViewModel = recurringViewModelSingleResponse.getResult();
                    // The whole list reference is replaced. That is why the entire data set is
                    // notified rather than single rows.
                    recurringOrderItems = recurringViewModel.getRecurringOrderLineItemDTOs();
                    adapter.notifyDataSetChanged();
                }
                Utils.hideProgressBar();
            }

            @Override
            public void failure(RetrofitError error) {
                ToastMessage.makeShort(getActivity(), "Something went wrong");
                Utils.hideProgressBar();
            }
        });
    }

    /**
     * Deletes the item at pos on the server, then removes that same item locally at its current
     * index so list and adapter stay aligned. A null body leaves the list untouched.
     */
    private void deleteRecurringItem(final int pos) {
        // The item object is captured now so the success callback can find it by identity later,
        // even if positions have shifted while the request was pending.
        final RecurringLineItemViewModel item = recurringOrderItems.get(pos);
        servicesAPI.deleteRecurringOrderItem(item.getID(), new Callback<SimpleViewModelResponseTo>() {
            @Override
            public void success(SimpleViewModelResponseTo simpleViewModelResponseTo, Response response) {
                if(simpleViewModelResponseTo != null){
                    // The index is looked up again because an earlier delete may finish first. For
                    // example, with rows 2 and 3 both tapped, removing row 2 moves the old row 3
                    // to index 2, and removing index 3 would drop the wrong item.
                    int index = recurringOrderItems.indexOf(item);
                    // The result is -1 when a refetch has replaced the list or the item is already
                    // gone. Nothing is removed then, but the success toast below still shows.
                    if (index != -1) {
                        recurringOrderItems.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                    ToastMessage.makeShort(getActivity(),"Item deleted successfully");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastMessage.makeShort(getActivity(), "Something went wrong");
            }
        });
    }

    public static RecurringItemsListFragment newInstance(long ID) {
        // The Bundle is sized for its single entry, the order id read back in onCreate.
        Bundle bundle = new Bundle(1);
        bundle.putLong(RECURRING_ID, ID);
        RecurringItemsListFragment recurringItemsListFragment = new RecurringItemsListFragment();
        recurringItemsListFragment.setArguments(bundle);
        return recurringItemsListFragment;
    }

    /**
     * Inner class, so it reads recurringOrderItems and calls deleteRecurringItem on the enclosing
     * fragment.
     */
    private class RecurringListAdapter extends RecyclerView.Adapter<RecurringListAdapter.RecurringItem> {

        @Override
        public RecurringListAdapter.RecurringItem onCreateViewHolder(ViewGroup parent, int itemType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wish_list_lineitem_item, parent, false);
            return new RecurringItem(view);
        }

        @Override
        public void onBindViewHolder(final RecurringListAdapter.RecurringItem holder, int position) {
            // Each row shows its item's product. The first variant supplies the price and
            // description, so every product needs at least one variant.
            ProductViewModel viewModel = recurringOrderItems.get(position).getProductDTO();
            ProductVariantViewModel variant = viewModel.getProductVariantList().get(0);

            // The image URL is Constants.ImageUrl followed by "Images/Products/" and the product's
            // image name. loading_sqr is shown until the image loads.
            Picasso.with(getActivity())
                    .load(Constants.ImageUrl + "Images/Products/" + viewModel.getImageUrl())
                    .placeholder(R.drawable.loading_sqr)
                    .into(holder.iv_productImage);
            holder.tv_name.setText(viewModel.getName());
            holder.tv_price.setText(String.valueOf(variant.getPrice()));
            holder.tv_variant.setText(variant.getDescription());
            // Set visible on every bind, so a recycled holder never keeps a hidden variant line.
            holder.tv_variant.setVisibility(View.VISIBLE);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because earlier removals shift rows without rebinding them. NO_POSITION
                    // means the row is already being removed or laid out, so the tap is ignored.
                    int clickedPos = holder.getAdapterPosition();
                    if (clickedPos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    deleteRecurringItem(clickedPos);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always the size of the current list object, which is empty until the fetch returns.
            return recurringOrderItems.size();
        }

        class RecurringItem extends RecyclerView.ViewHolder {
            ImageView iv_productImage, iv_delete;
            TextView tv_name, tv_price, tv_variant;

            RecurringItem(View itemView) {
                super(itemView);
                // These ids come from wish_list_lineitem_item, which is the layout this adapter
                // inflates.
                iv_productImage = (ImageView) itemView.findViewById(R.id.img_fruits);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                iv_delete = (ImageView) itemView.findViewById(R.id.deleteIcon);
                tv_variant = (TextView) itemView.findViewById(R.id.tv_variant);
            }
        }

    }
}
