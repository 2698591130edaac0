/*
 * Shows the details of one ProductViewModel and lets the user add its first variant to the cart.
 * onCreateView loads the image with Picasso, looks up the category name in the local database,
 * fills the text views from the first variant and shows the brand row only when an attribute names
 * a brand. The add-to-cart button posts a line item with quantity 1 to the server. On a non-zero
 * returned ID it appends the item to the shared Constants.cartViewModel and reloads the cart
 * through CartManager. The fragment also writes the global Constants.CurrentClassName and the
 * action bar title, and it keeps them set on back-stack changes through a listener that onResume
 * registers and onPause removes.
 */
package com.evvovo.main.Modules.Product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.CartManager;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Modules.Cart.CartLineItemViewModel;
import com.evvovo.main.Modules.Cart.CartLineItemViewModelResponseTo;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.R;
import com.squareup.picasso.Picasso;

import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The product is passed through the constructor, so the lint check for that is suppressed. It is
 * also kept in the fragment arguments, so it survives when the system re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class ProductListDetailDescriptionFragment  extends Fragment{

  View view;
  ImageView productImage;

  /**
   * Leaves productViewModel null, so onCreateView must find the product JSON in the arguments when
   * this constructor is used.
   */
  public ProductListDetailDescriptionFragment() {
  }

  /**
   * Stores the product under the key productViewModel, the same key onCreateView reads when the
   * field is null.
   */
  @SuppressLint("ValidFragment")
  public ProductListDetailDescriptionFragment(ProductViewModel _productViewModel) {
    productViewModel =_productViewModel;
    Bundle args = new Bundle();
    args.putString("productViewModel", new Gson().toJson(_productViewModel));
    setArguments(args);
  }
  /**
   * Set by the constructor, or restored from the arguments in onCreateView after re-creation, so
   * it has no default instance.
   */
  ProductViewModel productViewModel;
  ImageLoader imgLoader;
  TextView productName, categoryName, productDescription,
           ProductPrice, discountPercentage, offerPrice,
           variantDescriprion, Unit, Qty,brand;

  LinearLayout BrandView;

  FancyButton addToCart;

  /**
   * Holds the listener registered in onResume, so onPause can remove that same instance; it is
   * null while no listener is registered.
   */
  private FragmentManager.OnBackStackChangedListener backStackListener;

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState)
  {
    // The arguments are decoded only when the field is empty, as after re-creation; an instance
    // built with a product keeps the object it was given.
    if (productViewModel == null && getArguments() != null) {
      productViewModel = new Gson().fromJson(getArguments().getString("productViewModel"), ProductViewModel.class);
    }
    // Replaces the default uncaught exception handler for all threads in the process, not only for
    // this fragment, each time the view is created.
    Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException((getActivity())));
    // Passing false lets the fragment manager attach the view to the container itself.
    view = inflater.inflate(R.layout.productlist_detail_description, container, false);
    imgLoader = new ImageLoader(getActivity());
    Constants.CurrentClassName="ProductListDetailDescriptionFragment";
    ((MainActivity) getActivity()).getSupportActionBar().setTitle("Products");
    productImage = (ImageView) view.findViewById(R.id.productImage);
    BrandView= (LinearLayout) view.findViewById(R.id.BrandView);
    addToCart = (FancyButton) view.findViewById(R.id.addToCart);
    // Image URL is Constants.ImageUrl plus Images/Products/ plus the product image name; the
    // placeholder shows until the load finishes.
    Picasso.with(getContext())
      .load(Constants.ImageUrl+"Images/Products/"+productViewModel.getImageUrl())
      .placeholder(R.drawable.loading_rectangle)
      .into(productImage);

    productName = (TextView) view.findViewById(R.id.productName);
    categoryName = (TextView) view.findViewById(R.id.categoryName);
    productDescription = (TextView) view.findViewById(R.id.productDescription);
    ProductPrice = (TextView) view.findViewById(R.id.ProductPrice);
    discountPercentage = (TextView) view.findViewById(R.id.discountPercentage);
    offerPrice = (TextView) view.findViewById(R.id.offerPrice);
    variantDescriprion = (TextView) view.findViewById(R.id.variantDescriprion);
    Unit = (TextView) view.findViewById(R.id.Unit);
    Qty = (TextView) view.findViewById(R.id.Qty);
    brand=(TextView)view.findViewById(R.id.brand);

    if (BrandView != null) {
      // Each attribute map is read by position, which depends on the map's iteration order: for a
      // map {k1: Brand, k2: X}, KeyA is k1, its value matches Brand, Key is k2, and the brand text
      // becomes X.
      if (productViewModel.getProductAttributeList() != null && productViewModel.getProductAttributeList().size() > 0) {
        for (Map<String,String> valuePair: productViewModel.getProductAttributeList()) {
          // First entry holds the attribute name, second entry its value
          String KeyA = (String) valuePair.keySet().toArray()[0];
          if (valuePair.get(KeyA).equals("Brand")) {
            String Key = (String) valuePair.keySet().toArray()[1];
            String valuea = valuePair.get(Key);
            // A null brand value is shown as an empty string.
            if (valuea != null) {
              valuea = valuePair.get(Key);
            }
            else
            {
              valuea="";
            }
            brand.setText(valuea);
            BrandView.setVisibility(View.VISIBLE);
            // Stopping at the first match keeps the row visible; it ends up hidden only when no
            // entry matches.
            break;
          }
          else {
            // A non-matching entry hides the row, but a later match makes it visible again before
            // the loop stops.
            BrandView.setVisibility(View.GONE);

          }
        }
      } else {
        BrandView.setVisibility(View.GONE);


      }
    }
    productName.setText(productViewModel.getName());
    DatabaseHelper db = ((MainActivity) getActivity()).getDatabase();
    // The category is looked up in the local database by its ID as a string; a null name is shown
    // as an empty string.
    CategoryViewModel categoryViewModel = db.getCATEGORY(String.valueOf(productViewModel.getCategoryID()));
    categoryName.setText( categoryViewModel.getName() != null ? categoryViewModel.getName() : "" );
    productDescription.setText(productViewModel.getDescription());
    // Only the first variant is shown; with no variants, the price, discount, unit and quantity
    // views keep their layout values.
    if (productViewModel.getProductVariantList().size() != 0) {
      ProductPrice.setText(String.valueOf(productViewModel.getProductVariantList().get(0).getPrice()));
      discountPercentage.setText(String.valueOf(productViewModel.getProductVariantList().get(0).getDiscountPercentage()));
      offerPrice.setText(String.valueOf(productViewModel.getProductVariantList().get(0).getDiscountPrice()));
      variantDescriprion.setText(String.valueOf(productViewModel.getProductVariantList().get(0).getDescription()));
      Unit.setText(String.valueOf(productViewModel.getProductVariantList().get(0).getUnit()));
      Qty.setText(String.valueOf(productViewModel.getProductVariantList().get(0).getQuantity()));
    }

    addToCart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Without a network connection nothing is sent, and the no-network screen is shown
        // instead.
        if (Utils.isNetworkAvailable(getActivity())) {

          // Returns before the progress bar is shown, so a product without variants adds nothing
          // and leaves no progress bar on screen.
          if (productViewModel.getProductVariantList().size() == 0) {
            return;
          }
          // Always the first variant, the same one shown in the price fields.
          int selectedIndex=0;
          Utils.showProgressBar(
            getActivity(),
            getActivity().getResources().getString(R.string.progress_header_please_wait),
            getActivity().getResources().getString(R.string.progress_message_item_add_to_cart)
          );

          ProductViewModel proModel = productViewModel;

          // Uses the cart ID of the shared Constants.cartViewModel, so that cart must be loaded
          // before the button is pressed.
          CartViewModel cartViewModel = Constants.cartViewModel;
          final CartLineItemViewModel cartLineItemViewModel = new CartLineItemViewModel();
          cartLineItemViewModel.setCartID(cartViewModel.getID());
          // One unit is added per press; MRP takes the variant price and the discounted price
          // takes the variant discount price.
          cartLineItemViewModel.setQuantity(1.0);
          cartLineItemViewModel.setMRP(proModel.getProductVariantList().get(selectedIndex).getPrice());
          cartLineItemViewModel.setProductVariant(proModel.getProductVariantList().get(selectedIndex));
          cartLineItemViewModel.setDiscountedPrice(proModel.getProductVariantList().get(selectedIndex).getDiscountPrice());


          Gson gson = new Gson();
          gson.toJson(cartLineItemViewModel);



          ((MainActivity) getActivity()).getServicesAPI().addCartLineItem(cartLineItemViewModel, new Callback<CartLineItemViewModelResponseTo>() {
            @Override
            public void success(CartLineItemViewModelResponseTo addCartLineItemResponseViewModel, Response response) {
              try {
                CartLineItemViewModel returnModel = addCartLineItemResponseViewModel.getResult();
                Utils.hideProgressBar(getActivity());
                // An ID of zero means no line item was created, so nothing is added to the cart
                // and no toast is shown.
                if (returnModel.getID() != 0) {

                  // The local item takes the product name and ID from the server's copy before it
                  // is appended to the shared cart list.
                  cartLineItemViewModel.getProductVariant().setProductName(returnModel.getProductVariant().getProductName());
                  cartLineItemViewModel.setID(returnModel.getID());


                  Constants.cartViewModel.getCartLineItemList().add(cartLineItemViewModel);
                  // Reloads the cart from the server after the local append, so the shared cart
                  // later matches the server state.
                  CartManager.newInstance(getActivity()).getCartFromServer();

                  Toast toast = Toast.makeText(
                    getActivity(),
                    getActivity().getResources().getString(R.string.toast_item_added_to_cart),
                    Toast.LENGTH_LONG
                  );

                  toast.setGravity(Gravity.CENTER, 0 , 0);
                  toast.show();


                }
              } catch (Exception e) {
                Utils.toastMessage(
                  getActivity(),
                  e.getMessage() + "  " + e.getClass().toString(),
                  10000
                );
              } finally {
                // Runs even when an exception is thrown before the earlier hide call, so the
                // progress bar is always closed after a response.
                Utils.hideProgressBar(getActivity());
              }
            }

            @Override
            public void failure(RetrofitError error) {
              // On a failed request the cart is left unchanged and only a toast is shown.
              Utils.toastMessage(
                getActivity(),
                getActivity().getResources().getString(R.string.toast_connection_failed)
              );
              Utils.hideProgressBar(getActivity());
            }

          });

        }
        else
        {
          Utils.showNoNetworkFragmentMainActivity((MainActivity)getActivity());
        }
      }


    });
    ((MainActivity) getActivity()).handleActionBarMenu(false, false, true, false, false);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
    ActionBar actionBar = appCompatActivity.getSupportActionBar();

    // The title is Items when Constants.isMalaysian is true and Products otherwise; the listener
    // below applies the same rule.
    if(Constants.isMalaysian) {
      actionBar.setTitle("Items");
    } else {
      actionBar.setTitle("Products");
    }
    Constants.CurrentClassName = "ProductListDetailDescriptionFragment";
    // Each resume adds a listener, which is removed again on pause. It resets the title and
    // CurrentClassName on each back-stack change, and any exception in it is ignored, for example
    // after the fragment is detached.
    backStackListener =
      new FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
          try {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            Constants.CurrentClassName = "ProductListDetailDescriptionFragment";
            if(Constants.isMalaysian) {
              actionBar.setTitle("Items");
            } else {
              actionBar.setTitle("Products");
            }
          } catch (Exception e) {
          }}};
    getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The null check makes a second pause harmless, and clearing the field lets the next onResume
    // register a fresh listener.
    if (backStackListener != null) {
      getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
      backStackListener = null;
    }
  }
}
