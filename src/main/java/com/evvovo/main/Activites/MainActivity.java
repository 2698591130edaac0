/*
 * Hosts the app's one content frame and all its navigation. A sliding side menu, a locked drawer
 * list, a bottom icon bar and custom action-bar icons each swap fragments into R.id.content_frame,
 * most of them pushing a named back-stack entry. Creation runs in a fixed order: open the local
 * DatabaseHelper, build the HTTP Basic credential from the stored profile, inflate and bind the
 * layout, then show the home fragment and fire a batch of staggered server fetches. Every fetch
 * goes through one cached Retrofit RestAdapter whose interceptor adds that credential, and replies
 * are stored in static fields of Constants or in database tables. A push-messaging registration ID
 * is kept in preferences, tagged with the app version code, and sent to the server inside the
 * profile.
 */
package com.evvovo.main.Activites;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.evvovo.main.Adapters.MenuAdapter;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.FontsOverride;
import com.evvovo.main.Commons.PreferenceManager;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Fragments.HomeScreenFragment;
import com.evvovo.main.Fragments.MyAccountFragment;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Interface.ServicesAPI;
import com.evvovo.main.Modules.AboutUs.AboutUsFragment;
import com.evvovo.main.Modules.Achievement.AchievementDTO;
import com.evvovo.main.Modules.Achievement.AchievementDTOResponseTo;
import com.evvovo.main.Modules.Achievement.AchievementFragment;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.Modules.Address.AddressViewModelResponseTo;
import com.evvovo.main.Modules.Booking.BookingHistoryFragment;
import com.evvovo.main.Modules.Booking.CalendarFragment;
import com.evvovo.main.Modules.Career.CareerDTO;
import com.evvovo.main.Modules.Career.CareerResponseTo;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.Modules.Cart.CartViewModelResponseTo;
import com.evvovo.main.Modules.Cart.FragmentCartList;
import com.evvovo.main.Modules.Cart.PaymentModeViewModel;
import com.evvovo.main.Modules.Cart.PaymentModelViewModelResponseTo;
import com.evvovo.main.Modules.FAQ.FAQDTO;
import com.evvovo.main.Modules.FAQ.FAQDTOResponseTo;
import com.evvovo.main.Modules.FAQ.FAQFragment;
import com.evvovo.main.Modules.Gallery.AlbumViewModelResponseTo;
import com.evvovo.main.Modules.Gallery.GalleryTabFragment;
import com.evvovo.main.Modules.Gallery.MediaTypeViewModel;
import com.evvovo.main.Modules.Gallery.MediaTypeViewModelResponseTo;
import com.evvovo.main.Modules.GalleryNew.AlbumGridFragment;
import com.evvovo.main.Modules.GalleryNew.AlbumTypeViewModel;
import com.evvovo.main.Modules.NoticeBoard.NoticeBoardFragment;
import com.evvovo.main.Modules.Offers.OfferMediaDTO;
import com.evvovo.main.Modules.Offers.OfferMediaDTOResponseTo;
import com.evvovo.main.Modules.Offers.OffersDTO;
import com.evvovo.main.Modules.Offers.OffersDTOResponseTo;
import com.evvovo.main.Modules.Offers.OffersFragment;
import com.evvovo.main.Modules.PrivateMessage.ChatThreadDTO;
import com.evvovo.main.Modules.PrivateMessage.ChatThreadDTOResponseTo;
import com.evvovo.main.Modules.PrivateMessage.ChatThreadFragment;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.CategoryViewModelResponseTO;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.Modules.Product.ProductViewModelResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishListFragment;
import com.evvovo.main.R;
import com.evvovo.main.ResideMenu.ResideMenu;
import com.evvovo.main.ResideMenu.ResideMenuItem;
import com.evvovo.main.ViewModel.BranchDTO;
import com.evvovo.main.ViewModel.BranchDTOResponseTo;
import com.evvovo.main.ViewModel.MenuViewModel;
import com.evvovo.main.ViewModel.NoticeBoardDTO;
import com.evvovo.main.ViewModel.NoticeBoardDTOResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.ViewModel.UserViewModelResponseTO;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Implements View.OnClickListener so that all the side-menu items share one handler, onClick,
 * which tells them apart by comparing object identity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Preference key for the version code stored beside the registration ID; getRegistrationId
     * compares it with the running version code.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static long back_pressed;
    public static String PACKAGE_NAME;
    /**
     * Preference key for the stored registration ID; storeRegistrationId writes it and
     * getRegistrationId reads it.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Side the floating button sits on; moveFab compares a requested side with fabDirection and
     * animates only when they differ.
     */
    public enum Direction {
        TOP, RIGHT, BOTTOM, LEFT
    }
    public MenuItem Add;
    public MenuItem Sort;
    public ImageView homeImage, sortImage, searchText, searchView, AddWishListImage;
    public FloatingActionButton fab;
    public RelativeLayout CustomeLayout, SearchLayout, floatingButtonLayout;
    public EditText searchTextBox;
    public ImageView Filter;
    public SearchView search;
    public ResideMenu resideMenu;
    /**
     * Badge on the bottom-bar cart icon, bound in sankarsuperMarketInitialize and set by
     * updateCartCount; it is a separate view from cartCountView, which setCartCountview writes.
     */
    TextView cartCount;
    /**
     * Built once by getServiceAdapter and reused for every request, so its endpoint is whatever
     * Constants.ServiceURLs.getBaseURL returned on first use.
     */
    public RestAdapter serviceAdapter;
    DatabaseHelper dbHelper;
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    /**
     * Current registration ID; an empty value after getRegistrationId starts a new background
     * registration.
     */
    String regid;
    /**
     * Application context, assigned in onCreate just before SetGCM; the registration code reads
     * it, so SetGCM must stay below that assignment.
     */
    Context context;
    public TextView actionBarHeaderTextView;
    ImageView img;
    /**
     * Screen size in pixels, captured in handleIntent; the drag handler on img clamps raw touch
     * coordinates to these bounds.
     */
    int windowwidth;
    int windowheight;
    /**
     * Starts at RIGHT, which matches a floating button with no translation applied.
     */
    public Direction fabDirection = Direction.RIGHT;
    RelativeLayout rl_branch, rl_home, rl_myaccount, rl_chat;
    ImageView iv_cart, iv_bookingHistory;
    /**
     * Request code sent with the location permission request and matched again in
     * onRequestPermissionsResult.
     */
    final int LOCATION_PERMISSION_REQUEST = 112;
    public ImageView iv_activityhome, iv_activitytransactions, iv_activityfavourite, iv_activitynotification, iv_activitymenu;
    public ImageView profileimage;
    public TextView tvName;
    /**
     * Listener given to the ResideMenu; both callbacks are empty, so opening and closing the menu
     * trigger nothing here.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        public void openMenu() {

        }

        public void closeMenu() {

        }
    };

    LinearLayout moneyLayout;

    /**
     * Side-menu entries are kept as fields because onClick finds the tapped item by comparing
     * references against them.
     */
    private ResideMenuItem itemMyAccount;
    private ResideMenuItem itemNotification;
    private ResideMenuItem itemWishList;
    private ResideMenuItem itemOffers;
    private ResideMenuItem itemGallery;
    private ResideMenuItem itemLocation;
    private ResideMenuItem itemShareApp;
    private ResideMenuItem itemFAQ;
    private ResideMenuItem itemAboutUs;
    private ResideMenuItem itemLogout;
    private ResideMenuItem itemMessage;
    private ResideMenuItem itemMyCart;

    /**
     * Builds the left-side ResideMenu over the activity. It must run after the layout is set,
     * since it looks up R.id.title_bar_left_menu to open the menu on tap. The order of the
     * addMenuItem calls sets the order on screen, not the order of creation, so My Cart appears
     * fourth.
     */
    private void setUpMenu() {

        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.drawable.menu_background);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);

        resideMenu.setScaleValue(0.6f);

        // create menu items;

        itemGallery = new ResideMenuItem(this, R.drawable.icon_white_gallery, "Gallery");
        itemNotification = new ResideMenuItem(this, R.drawable.actionbar_notification, "Notification");
        itemWishList = new ResideMenuItem(this, R.drawable.wishlist, "Wish List");
        itemOffers = new ResideMenuItem(this, R.drawable.offers_white, "Offers");
        itemLocation = new ResideMenuItem(this, R.drawable.my_location_new, "Location");
        itemShareApp = new ResideMenuItem(this, R.drawable.share_icon, "Share App");
        itemFAQ = new ResideMenuItem(this, R.drawable.faq, "FAQ");
        itemAboutUs = new ResideMenuItem(this, R.drawable.about_us, "About Us");
        itemMyAccount = new ResideMenuItem(this, R.drawable.my_account, "My Account");
        itemMyCart = new ResideMenuItem(this, R.drawable.my_cart, "My Cart");
        itemLogout = new ResideMenuItem(this, R.drawable.logout_image, "Logout");



        // Every item reports to this activity's onClick, so a new item needs both a listener here
        // and a matching branch there.
        itemGallery.setOnClickListener(this);
        itemNotification.setOnClickListener(this);
        itemWishList.setOnClickListener(this);
        itemOffers.setOnClickListener(this);
        itemLocation.setOnClickListener(this);
        itemShareApp.setOnClickListener(this);
        itemFAQ.setOnClickListener(this);
        itemAboutUs.setOnClickListener(this);
        itemMyAccount.setOnClickListener(this);
        itemMyCart.setOnClickListener(this);
        itemLogout.setOnClickListener(this);

        resideMenu.addMenuItem(itemGallery, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemNotification, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemWishList, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemMyCart, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemOffers, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemLocation, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemShareApp, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemFAQ, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemAboutUs, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemMyAccount, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemLogout, ResideMenu.DIRECTION_LEFT);

        // swiping the right-hand menu open is disabled
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        findViewById(R.id.title_bar_left_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == itemGallery) {
            changeFragment(new AlbumGridFragment());
        } else if (view == itemWishList) {
            changeFragment(new WishListFragment());
        } else if (view == itemNotification) {
            changeFragment(new NoticeBoardFragment());
        } else if (view == itemOffers) {
            changeFragment(new OffersFragment());
        } else if (view == itemLogout) {

            // Logout asks for confirmation first; nothing is cleared if the dialog is dismissed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure want to logout?");

            // The "Yes" label sits on the negative button and "No" on the positive one, so the
            // negative callback is the one that logs out.
            builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Deleting the ProfileInfo rows removes the stored user, which is also where
                    // getBasicAuthCode reads the email and password for the Authorization header.
                    // The activity then finishes, so the back button cannot return to it.
                    dbHelper.deleteAllRows("ProfileInfo");
                    Intent myIntent = new Intent(MainActivity.this, InitialScreenActivity.class);
                    startActivity(myIntent);
                    finish();


                }
            });

            builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();


        } else if (view == itemLocation) {
            // When both location permissions are held, BranchActivity starts at once. Otherwise
            // the permissions are requested, and onRequestPermissionsResult starts BranchActivity
            // only if both are granted.
            Utils.turnGPSOn(getApplicationContext());
            if (checkLocationPermissions()) {
                startLocationIntent();
            } else {
                requestLocationPermission();
            }
            Utils.turnGPSOff(getApplicationContext());
        } else if (view == itemFAQ) {
            changeFragment(new FAQFragment());
        } else if (view == itemAboutUs) {
            changeFragment(new AboutUsFragment());
        } else if (view == itemMyCart) {
            changeFragment(new FragmentCartList());
        } else if (view == itemMyAccount) {
            changeFragment(new MyAccountFragment());
        } else if (view == itemShareApp) {
            //Share link
            String PACKAGE_NAME = getPackageName();

            // Shares a fixed plain-text message through ACTION_SEND without wrapping it in a
            // chooser, so the system picks the target app or asks for one.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out new Corner Grocer app at: " + "https://grocer-app.example");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        // Runs after every branch, including logout, so the menu closes while the confirmation
        // dialog is showing.
        resideMenu.closeMenu();
    }

    private void startLocationIntent() {
        Intent intent = new Intent(MainActivity.this, BranchActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only when both fine and coarse location are granted; if either is missing, the
     * caller goes on to request them.
     */
    private boolean checkLocationPermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheck2 = ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED
                && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestLocationPermission() {
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        ActivityCompat.requestPermissions(MainActivity.this,
                permission,
                LOCATION_PERMISSION_REQUEST);
    }

    /**
     * Replaces the content frame, tags the fragment "fragment" and names its back-stack entry with
     * targetFragment.toString(), so each call adds one back step. Because the tag is always
     * "fragment", homeFragmentIsVisible, which looks up "HomeScreenFragment", does not find a home
     * fragment added this way.
     */
    private void changeFragment(Fragment targetFragment) {
        resideMenu.clearIgnoredViewList();
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(targetFragment.toString())
                .replace(R.id.content_frame, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startLocationIntent();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the signed-in user's record, using the ID from profile row 1, and writes it back to
     * the local profile with notifications forced to true. If the local lookup throws, the blank
     * UserViewModel's ID is sent instead. The progress bar is hidden either way, and a failed
     * request also shows a toast.
     */
    public void getUserDetails() {
        final DatabaseHelper adapter = getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            e.getMessage();
        }
        getServicesAPI().getUserDetails(userViewModel.getID(), new Callback<UserViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(getApplicationContext(), "Connection failed... ");
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(UserViewModelResponseTO userViewModelResponseTO, Response registeredResponse) {
                try {
                    UserViewModel userViewModel = userViewModelResponseTO.getResult();
                    userViewModel.setNotifications(true);
                    Boolean isUpdated = adapter.updateProfileInfo(userViewModel);
                } catch (Exception ex) {
                    Utils.toastMessage(getApplicationContext(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                } finally {
                    Utils.hideProgressBar(getApplicationContext());
                }
            }
        });
    }

    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    /**
     * Assigned twice: first in SetNavigationDrawer, then replaced in onCreate. onPostCreate,
     * onConfigurationChanged and onOptionsItemSelected all use the later one.
     */
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Slide menu items
     */
    private String[] mMenuTitles;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private RelativeLayout leftDrawerView;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    /**
     * Set by the first back press on the home screen and cleared 2000 ms later; a second press
     * while it is set finishes the activity.
     */
    boolean mExitOnBackPress = false;


    //Cart update code
    private TextView cartCountView;

    /**
     * Saved by onCreateOptionsMenu; SetActionBarMenuItems returns early while it is still null.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs UnCaughtException as the default handler for every thread in the process, so an
        // uncaught exception on any thread reaches it.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(MainActivity.this));
        openDB();
        // Must come before LoadAllDataFromServer, because the interceptor reads the credential
        // stored here on each request.
        getBasicAuthCode();
        final DatabaseHelper adapter = getDatabase();
        dbHelper = getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            e.getMessage();

        }

        handleIntent(getIntent());

        String PACKAGE_NAME = getPackageName();
        sankarsuperMarketInitialize();
        setUpMenu();

        if (savedInstanceState == null) {
            changeFragment(new HomeScreenFragment());
        }



        Utils.getPackageName(getApplicationContext());
        if(PACKAGE_NAME.equals("com.evvovo.manjufoods")){

        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishListFragment wishListFragment = new WishListFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("wishListFragment").replace(R.id.content_frame, wishListFragment).commit();
            }
        });
        // Lets the user drag the image: each move puts its top-left corner at an offset from the
        // finger, and a press opens the wish list at once. Returning true consumes every event the
        // view receives.
        img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent envent) {
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();

                switch (envent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int x_cord = (int) envent.getRawX();
                        int y_cord = (int) envent.getRawY();

                        // Clamping keeps the position within the screen size read in handleIntent;
                        // a raw x beyond windowwidth is pulled back to windowwidth before the
                        // offset. A touch at raw (300, 500) gives left margin 275 and top margin
                        // 425.
                        if (x_cord > windowwidth) {
                            x_cord = windowwidth;
                        }
                        if (y_cord > windowheight) {
                            y_cord = windowheight;
                        }

                        layoutParams.leftMargin = x_cord - 25;
                        layoutParams.topMargin = y_cord - 75;

                        img.setLayoutParams(layoutParams);
                        break;

                    case MotionEvent.ACTION_DOWN:
                        WishListFragment wishListFragment = new WishListFragment();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction().addToBackStack("wishListFragment").replace(R.id.content_frame, wishListFragment).commit();
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        // Until another screen changes this shared name, onBackPressed treats this value as a
        // named screen that is not home.
        Constants.CurrentClassName = "NewScreen";
        // Starts the server fetches only after the layout and badges exist, because the cart
        // callback writes to both cart badges.
        LoadAllDataFromServer();
        context = this.getApplicationContext();
        SetGCM();

        FontsOverride.setDefaultFont(this, "MONOSPACE", "arial.ttf");


        // On Lollipop and later the status bar is colored. The translucent flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, which setStatusBarColor needs in order to
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.secondary));
        }

        // Creates a new toggle and drawer listener that replace the ones set up in
        // SetNavigationDrawer; syncState then makes the toggle's indicator match whether the
        // drawer is open or closed.
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerToggle.syncState();

    }

    /**
     * Shows the number of cart lines on the bottom-bar badge, capped at "9+". A null or empty list
     * hides the badge, 3 lines show "3" and 12 lines show "9+". It does nothing until
     * sankarsuperMarketInitialize has bound cartCount, and cartViewModel itself must not be null.
     */
    public void updateCartCount(CartViewModel cartViewModel) {
        if (cartCount != null) {
            if (cartViewModel.getCartLineItemList() == null || cartViewModel.getCartLineItemList().size() == 0) {
                cartCount.setVisibility(View.GONE);
            } else {
                cartCount.setVisibility(View.VISIBLE);
                if (cartViewModel.getCartLineItemList().size() > 9) {
                    cartCount.setText("9+");
                } else {
                    cartCount.setText(String.valueOf(cartViewModel.getCartLineItemList().size()));
                }
            }
        }
    }

    /**
     * Builds the HTTP Basic credential from the stored profile's email and password and stores it
     * in Constants.ServiceURLs, where the request interceptor reads it. For email "a" and password
     * "b", the text "a:b" encodes to "YTpi", giving "Basic YTpi". NO_WRAP keeps the value on one
     * line, as a header value requires. If the profile lookup throws, the blank model's fields are
     * used.
     */
    private void getBasicAuthCode() {
        final DatabaseHelper adapter = getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            e.getMessage();
        }

        String basicAuthCode = userViewModel.getEmailID()+":"+userViewModel.getPassword();
        basicAuthCode = "Basic "+Base64.encodeToString(basicAuthCode.getBytes(), Base64.NO_WRAP);
        Constants.ServiceURLs.setBasicAuthCode(basicAuthCode);
    }

    /**
     * Sets the content view, builds the drawer and binds the views the rest of the activity works
     * with; onCreate calls it before anything else looks up a view.
     */
    private void handleIntent(Intent intent) {
        setContentView(R.layout.activity_main);
        SetNavigationDrawer();
        String deviceName = android.os.Build.MODEL;
        String deviceMan = android.os.Build.MANUFACTURER;
        String brand = android.os.Build.BRAND;
       moneyLayout = (LinearLayout)findViewById(R.id.money);
        Boolean hasMenuKEY = ViewConfiguration.get(this).hasPermanentMenuKey();
        // When the device shows an on-screen navigation bar, the bottom layout gets 50 dp of
        // bottom padding converted to pixels with rounding. Density 2.0 gives 50*2+0.5 = 100.5,
        // cast to 100 px; density 1.5 gives 75 px.
        if(hasNavBar(getApplicationContext().getResources())){
            float px= 50;
            final float scale = getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (px*scale + 0.5f);
            moneyLayout.setPadding(0,0,0,dpAsPixels);
        }else{
            moneyLayout.setPadding(0,0,0,0);
        }

        windowwidth = getWindowManager().getDefaultDisplay().getWidth();
        windowheight = getWindowManager().getDefaultDisplay().getHeight();

        img=(ImageView)findViewById(R.id.imageView);
        actionBarHeaderTextView = (TextView) findViewById(R.id.actionBarHeader);
        sortImage = (ImageView) findViewById(R.id.SortImage);
        homeImage = (ImageView) findViewById(R.id.HomeImage);
        AddWishListImage = (ImageView) findViewById(R.id.AddWishListImage);
        CustomeLayout = (RelativeLayout) findViewById(R.id.ActionBarIcons);
        searchText = (ImageView) findViewById(R.id.searchView);
        Filter = (ImageView) findViewById(R.id.Filter);
        searchTextBox = (EditText) findViewById(R.id.searchViewText);
        // The custom action-bar icons start hidden; handleActionBarMenu shows them.
        CustomeLayout.setVisibility(View.GONE);
        SearchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        floatingButtonLayout = (RelativeLayout) findViewById(R.id.floatingButtonLayout);
        cartCountView = (TextView) findViewById(R.id.tv_cart_count);
        if (cartCountView != null) {
            // Draws the cart count above its sibling views so the icon does not cover it.
            cartCountView.bringToFront();
        }
    }

    /**
     * Looks up the platform's internal boolean config_showNavigationBar by name. getIdentifier
     * returns 0 when that resource does not exist, and that case counts as no navigation bar.
     */
    public boolean hasNavBar (Resources resources)
    {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }



    /**
     * The drawer toggle gets the first chance at a selected item, such as the home button;
     * anything it does not handle falls through to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens one DatabaseHelper on the application context for the activity's lifetime. getDatabase
     * hands out this same instance and onDestroy closes it, so this must run before any
     * getDatabase call.
     */
    public void openDB() {
        myCitrusDb = new DatabaseHelper(this.getApplicationContext());
        myCitrusDb.open();
    }

    private void closeDB() {
        myCitrusDb.close();
    }


    public DatabaseHelper getDatabase() {
        return myCitrusDb;
    }

    DatabaseHelper myCitrusDb;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDB();
    }

    /**
     * When the network is reachable, the user record is fetched at once and the other fetches are
     * posted on a Handler at delays from 1000 to 5500 ms, so they start in a set order rather than
     * all together. The order is: address at 1000, open cart at 1500, careers at 2000, payment
     * modes and notices at 2500, offers at 3000, offer media at 3500, media types at 4000,
     * achievements at 4500, albums at 5000, branches and chats at 5500. Offline, only the
     * no-network screen is shown.
     */
    public void LoadAllDataFromServer() {
        boolean isOnline = Utils.isNetworkAvailable(MainActivity.this.getApplicationContext());
        if (isOnline) {
            getUserDetails();
            // This Handler is created on the main thread in onCreate, so every posted fetch starts
            // on the main thread; the requests themselves are asynchronous Retrofit calls.
            Handler handler = new Handler();

            Runnable rr1 = new Runnable() {
                public void run() {
                    getAllPaymentModes();
                }
            };
            handler.postDelayed(rr1, 2500);

            Runnable r4 = new Runnable() {
                public void run() {
                    getAllNoticeFromServer();
                }
            };
            handler.postDelayed(r4,2500);

            Runnable r = new Runnable() {
                public void run() {
                    getOpenedCartFromServer();
                }
            };
            handler.postDelayed(r, 1500);

            Runnable r1 = new Runnable() {
                public void run() {
                    getAddressFromServer();
                }
            };
            handler.postDelayed(r1, 1000);

            Runnable r2 = new Runnable() {
                @Override
                public void run() {
                }
            };
            handler.postDelayed(r2, 1500);

            Runnable r3 = new Runnable() {
                @Override
                public void run() {
                    getAllCareerFromServer();
                }
            };
            handler.postDelayed(r3,2000);

            Runnable r5 = new Runnable() {
                @Override
                public void run() {
                    getAllOffersFromServer();
                }
            };
            handler.postDelayed(r5,3000);
            Runnable r6 = new Runnable() {
                @Override
                public void run() {
                    getAllOffersFromServer();
                }
            };
            handler.postDelayed(r6,3000);
            Runnable r7 = new Runnable() {
                @Override
                public void run() {
                    getAllOfferMediaFromServer();
                }
            };
            handler.postDelayed(r7,3500);

            Runnable r8 = new Runnable() {
                @Override
                public void run() {
                    getAllMediaType();
                }
            };
            handler.postDelayed(r8,4000);

            Runnable r9 = new Runnable() {
                @Override
                public void run() {
                    getAllAchievementFromServer();
                }
            };
            handler.postDelayed(r9,4500);

            Runnable r10 = new Runnable() {
                @Override
                public void run() {
                    getAllAlbums();
                }
            };
            handler.postDelayed(r10,5000);

            Runnable r11 = new Runnable() {
                @Override
                public void run() {
                    getAllBranchFromServer();
                }
            };
            handler.postDelayed(r11,5500);

            Runnable r12 = new Runnable() {
                @Override
                public void run() {
                    getAllChatListFromServer();
                }
            };
            handler.postDelayed(r12,5500);

        } else {
            Utils.showNoNetworkFragmentMainActivity(this);
        }
    }


    /**
     * Records the center of the cart icon in Constants.cartX and Constants.cartY once its size is
     * known. The listener waits for a layout pass, because width and height are 0 before then, and
     * removes itself so the values are computed only once. getLeft and getTop are relative to the
     * icon's parent, so a 48-px icon at left 100 and top 20 gives (124, 44).
     */
    public void getcartLocation() {

        iv_activitytransactions.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // removeOnGlobalLayoutListener exists only from API 16 on, which is why the lint check
            // is suppressed.
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                int cx = 0;
                int cy = 0;
                int height = iv_activitytransactions.getHeight();
                int width = iv_activitytransactions.getWidth();
                int x = iv_activitytransactions.getLeft();
                int y = iv_activitytransactions.getTop();

                cx = (width / 2) + x;
                cy = (height / 2) + y;

                Constants.cartX = cx;
                Constants.cartY = cy;

                iv_activitytransactions.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

    }

    /**
     * Fills the drawer list by pairing the i-th title of R.array.array_menu_main with the i-th
     * icon below, and routes taps to selectItem. The drawer is locked closed, so it cannot be
     * swiped open. The title array must have no more entries than the 11 icons, or the lookup by
     * index throws.
     */
    private void SetNavigationDrawer() {
        mTitle = mDrawerTitle = getTitle();

        // load slide menu items
        mMenuTitles = getResources()
                .getStringArray(R.array.array_menu_main);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        leftDrawerView = (RelativeLayout) findViewById(R.id.left_drawer_view);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);


        ArrayAdapter manuName = new ArrayAdapter<>(this,R.layout.drawer_list_item, mMenuTitles);

        // Icon order must match the title order and the positions handled in selectItem; the IDs
        // are stored as strings and parsed back to integers in the loop.
        List<String> menuImage = new ArrayList<String>();
        menuImage.add(String.valueOf(R.drawable.icon_home));
        menuImage.add(String.valueOf(R.drawable.icon_account));
        menuImage.add(String.valueOf(R.drawable.icon_noticeboard));
        menuImage.add(String.valueOf(R.drawable.icon_gallery));
        menuImage.add(String.valueOf(R.drawable.icon_achievement));
        menuImage.add(String.valueOf(R.drawable.icon_privatemessage));
        menuImage.add(String.valueOf(R.drawable.icon_faq));
        menuImage.add(String.valueOf(R.drawable.icon_branches));
        menuImage.add(String.valueOf(R.drawable.icon_about_us));
        menuImage.add(String.valueOf(R.drawable.icon_calendar));
        menuImage.add(String.valueOf(R.drawable.icon_logout));


        List<MenuViewModel> menuViewModelList = new ArrayList<>();
        for (int i = 0, menuLength = manuName.getCount(); i < menuLength; i++) {
            MenuViewModel menuViewModel = new MenuViewModel();
            menuViewModel.Name = manuName.getItem(i).toString();
            menuViewModel.imageID = Integer.valueOf(menuImage.get(i));
            menuViewModelList.add(menuViewModel);
        }

        MenuAdapter menuAdapter = new MenuAdapter(this, R.layout.drawer_list_item);
        menuAdapter.addAll(menuViewModelList);

        mDrawerList.setAdapter(menuAdapter);
        mDrawerList.setBackgroundColor(Color.WHITE);

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        // This toggle switches the action-bar title between mTitle and mDrawerTitle as the drawer
        // closes or opens, and asks for the options menu to be rebuilt.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                getSupportActionBar().setIcon(R.drawable.menu_line_new);
                mDrawerToggle.syncState();
                invalidateOptionsMenu();

            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                getSupportActionBar().setIcon(R.drawable.menu_line_new);
                mDrawerToggle.syncState();
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setIcon(R.drawable.menu_line_new);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerToggle.syncState();
        mDrawerLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * Keeps the menu reference for SetActionBarMenuItems, then inflates activity_menu_action into
     * it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_menu_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void showTaskListMenu(boolean showMenu) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Hides the support action bar and wires the custom cart and booking-history icons. The cart
     * icon does nothing while the shared class name is already "FragmentCartList", so repeated
     * taps do not stack cart screens; booking history has no such check.
     */
    public void actionBarButtons() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.hide();

        iv_cart = (ImageView) findViewById(R.id.iv_Cart);
        iv_bookingHistory = (ImageView) findViewById(R.id.iv_Booking);


        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new FragmentCartList();
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (!Constants.CurrentClassName.equals("FragmentCartList")) {
                    fragmentManager.beginTransaction().addToBackStack("FragmentCartList").replace(R.id.content_frame, fragment).commit();
                }
            }
        });

        iv_bookingHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new BookingHistoryFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("BookingHistoryFragment").replace(R.id.content_frame, fragment).commit();
            }
        });

    }

    /**
     * Binds the bottom icon bar and its cart badge after actionBarButtons runs, then measures the
     * cart icon; getcartLocation needs iv_activitytransactions bound first. Each icon replaces the
     * content frame with a named back-stack entry, except the favourite icon, which only shows a
     * centered toast.
     */
    public void sankarsuperMarketInitialize() {
        actionBarButtons();
        iv_activityhome = (ImageView) findViewById(R.id.iv_activityhome);
        iv_activitytransactions = (ImageView) findViewById(R.id.iv_activitytransactions);
        iv_activityfavourite = (ImageView) findViewById(R.id.iv_activityfavourite);
        iv_activitynotification = (ImageView) findViewById(R.id.iv_activitynotification);
        iv_activitymenu = (ImageView) findViewById(R.id.iv_activitymenu);
        cartCount = (TextView)findViewById(R.id.cartCount);
        getcartLocation();


        iv_activityhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new HomeScreenFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, fragment).commit();


            }
        });

        iv_activitytransactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new FragmentCartList();
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (!Constants.CurrentClassName.equals("FragmentCartList")) {
                    fragmentManager.beginTransaction().addToBackStack("FragmentCartList").replace(R.id.content_frame, fragment).commit();
                }

            }
        });

        iv_activityfavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(getApplicationContext(), "Coming Soon...", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        iv_activitynotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ChatThreadFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("ChatThreadFragment").replace(R.id.content_frame, fragment).commit();
            }
        });

        iv_activitymenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new MyAccountFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("MyAccountFragment").replace(R.id.content_frame, fragment).commit();
            }
        });
    }

    /**
     * Attached to the drawer list in SetNavigationDrawer; passes the tapped position on to
     * selectItem.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            selectItem(position);
        }
    }

    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            selectItem(position);
        }
    }

    /**
     * Maps a drawer position to a screen: 0 home, 1 account, 2 notice board, 3 gallery tabs, 4
     * achievements, 5 chat threads, 6 FAQ, 7 the branches activity, 8 about us, 9 calendar, 10
     * logout. Positions must line up with the title and icon order in SetNavigationDrawer. After
     * the branch, the item is checked, the title is set from mMenuTitles and the drawer closes; a
     * position outside the title array throws at that point.
     */
    private void selectItem(int position) {
        Fragment fragment = null;
        PACKAGE_NAME = getApplicationContext().getPackageName();
        invalidateOptionsMenu();


        if (position == 0) {
            showTaskListMenu(true);
            fragment = new HomeScreenFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Home is not pushed again when the shared class name says it is already showing.
            if (!Constants.CurrentClassName.equals("HomeScreenFragment")) {
                fragmentManager.beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, fragment).commit();
            }
        }

        else if (position == 1) {
            fragment = new MyAccountFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack("MyAccountFragment").replace(R.id.content_frame, fragment).commit();
        }


       else if (position == 2) {
            fragment = new NoticeBoardFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack("NoticeBoardFragment").replace(R.id.content_frame, fragment).commit();
        }

         else if (position == 3) {
            fragment = new GalleryTabFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack("GalleryTabFragment").replace(R.id.content_frame, fragment).commit();
            }

        else if (position == 4) {
            fragment = new AchievementFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack("AchievementFragment").replace(R.id.content_frame, fragment).commit();
        }else if (position == 5) {
            fragment = new ChatThreadFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack("ChatThreadFragment").replace(R.id.content_frame, fragment).commit();
        }


        else if (position == 6) {
            fragment = new FAQFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack("FAQFragment").replace(R.id.content_frame, fragment).commit();
        }  else if (position == 7) {
            Utils.turnGPSOn(getApplicationContext());

            Intent intent = new Intent(this, BranchActivity.class);
            startActivity(intent);
            Utils.turnGPSOff(getApplicationContext());
        }


       else if (position == 8) {
            fragment = new AboutUsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack("AboutUsFragment").replace(R.id.content_frame, fragment).commit();
        } else if (position == 9) {
            fragment = new CalendarFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack("CalendarFragment").replace(R.id.content_frame, fragment).commit();
        }   else if (position == 10) {
            // Same logout as the side menu, but with no confirmation dialog.
            getDatabase().deleteAllRows("ProfileInfo");
            Intent myIntent = new Intent(MainActivity.this, InitialScreenActivity.class);
            startActivity(myIntent);
            finish();
        }

        // update selected item and title, then close the drawer
        mDrawerList.setItemChecked(position, true);
        setTitle(mMenuTitles[position]);
        mDrawerLayout.closeDrawer(leftDrawerView);
    }

    /**
     * Loads the signed-in user's chat threads into Constants.ChatThreadList. An empty reply keeps
     * the previous list, and a failed request only hides the progress bar. An exception while
     * handling the reply is shown as a toast with its class name.
     */
    public void getAllChatListFromServer(){
        UserViewModel userViewModel = getSignedInUser();
        getServicesAPI().getAllChatThreadList(userViewModel.getID(),new Callback<ChatThreadDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(ChatThreadDTOResponseTo chatThreadDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<ChatThreadDTO> chatThreadDTO = chatThreadDTOResponseTo.result;
                    if (chatThreadDTO.size() != 0) {
                        Constants.ChatThreadList = chatThreadDTO;
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getApplicationContext(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                }
            }
        });
    }
    /**
     * Keeps the branch list in Constants.branchDTOs and replaces it only when the reply is
     * non-empty.
     */
    public void getAllBranchFromServer(){
        getServicesAPI().getAllBranches(new Callback<BranchDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(BranchDTOResponseTo branchDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<BranchDTO> branchDTOs = branchDTOResponseTo.getResult();
                    if (branchDTOs.size() != 0) {
                        Constants.branchDTOs = branchDTOs;
                    }
                } catch (Exception ex) {
                    Utils.toastMessage(getApplicationContext(), ex.getMessage() + "  " + ex.getClass().toString(), 10000);
                }
            }
        });
    }

    /**
     * Writes a non-empty category list into the local category table through dbHelper; any
     * exception while handling the reply is caught and ignored.
     */
    public void getCategoryListFromServer(){
        getServicesAPI().fetchAllCategory(new Callback<CategoryViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(CategoryViewModelResponseTO categoryViewModelResponseTO, Response registeredResponse) {
                try {
                    List<CategoryViewModel> categoryViewModelList = categoryViewModelResponseTO.result;
                    if (categoryViewModelList.size() != 0) {
                        dbHelper.insertRowIntoCATEGORYTable(categoryViewModelList);
                    }
                } catch (Exception ex) {
                }
            }
        });

    }

    /**
     * Writes a non-empty career list into the local career table; any exception while handling the
     * reply is caught and ignored.
     */
    public void getAllCareerFromServer(){
        getServicesAPI().getAllCareer(new Callback<CareerResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(CareerResponseTo careerResponseTo, Response registeredResponse) {

                try {
                    ArrayList<CareerDTO> careerDTO = careerResponseTo.result;
                    if (careerDTO.size() != 0) {
                        dbHelper.insertRowIntoCareerTable(careerDTO);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Sends the title straight to the support action bar and keeps it as mTitle, which the drawer
     * toggle set up in SetNavigationDrawer restores when the drawer closes.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes configuration changes on to the toggle so it can refresh its resources.
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Returns a new ServicesAPI proxy from the shared adapter on every call; only the adapter
     * itself is built once.
     */
    public ServicesAPI getServicesAPI() {
        RestAdapter restAdapter = getServiceAdapter();
        return restAdapter.create(ServicesAPI.class);
    }

    /**
     * Builds the RestAdapter the first time it is called, with a 30-second connect timeout, retry
     * on connection failure, BASIC logging and the header interceptor, and returns the cached
     * adapter after that. The OkHttpClient created on each call is used only for that first build.
     */
    public RestAdapter getServiceAdapter() {

        OkHttpClient okHttp = new OkHttpClient();
        okHttp.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttp.setRetryOnConnectionFailure(true);

        if (serviceAdapter == null) {
            serviceAdapter = new RestAdapter.Builder()
                    .setEndpoint(Constants.ServiceURLs.getBaseURL())
                    .setRequestInterceptor(getRequestInterceptor())
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setClient(new OkClient(okHttp))
                    .build();
        }
        return serviceAdapter;
    }

    /**
     * Adds the headers to every outgoing request. The credential is read from
     * Constants.ServiceURLs when each request is made, so a change from getBasicAuthCode or
     * sendRegistrationIdToBackend takes effect without rebuilding the adapter.
     */
    private RequestInterceptor getRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Authorization", Constants.ServiceURLs.getBasicAuthCode());
                request.addHeader("Content-Type", "application/json");
                request.addHeader("TENANT", Constants.TENANT);
            }
        };
    }

    /**
     * Keeps the product list in Constants.productViewModelList and replaces it only when the reply
     * is non-empty.
     */
    public void getAllProductListFromServer() {
        getServicesAPI().fetchAllProducts(new Callback<ProductViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(ProductViewModelResponseTo productViewModelResponseTo, Response registeredResponse) {
                try {
                    ArrayList<ProductViewModel> productViewModel = productViewModelResponseTo.getProductList();
                    if (productViewModel.size() != 0) {
                        Constants.productViewModelList = productViewModel;

                    }
                } catch (Exception ex) {

                }
            }
        });

    }

    /**
     * Keeps the FAQ list in Constants.faqdtoList and replaces it only when the reply is non-empty.
     */
    public void getAllFAQs() {
        getServicesAPI().getAllFAQs(new Callback<FAQDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(FAQDTOResponseTo faqdtoResponseTo, Response registeredResponse) {
                try {
                    ArrayList<FAQDTO> faqdtos = faqdtoResponseTo.getResult();
                    if (faqdtos.size() != 0) {
                        Constants.faqdtoList = faqdtos;

                    }
                } catch (Exception ex) {

                }
            }
        });


    }

    /**
     * Writes a non-empty achievement list into the local achievement table; any exception while
     * handling the reply is caught and ignored.
     */
    public void getAllAchievementFromServer(){
        getServicesAPI().getAllAchievement(new Callback<AchievementDTOResponseTo>() {

            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(AchievementDTOResponseTo achievementDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<AchievementDTO> achievementDTOs = achievementDTOResponseTo.result;
                    if (achievementDTOs.size() != 0) {
                        dbHelper.insertRowIntoAchievementTable(achievementDTOs);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Writes a non-empty notice list into the local notice-board table; any exception while
     * handling the reply is caught and ignored.
     */
    public void getAllNoticeFromServer(){
        getServicesAPI().getAllNotice(new Callback<NoticeBoardDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(NoticeBoardDTOResponseTo noticeBoardDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<NoticeBoardDTO> noticeBoardDTOs = noticeBoardDTOResponseTo.result;
                    if (noticeBoardDTOs.size() != 0) {
                        dbHelper.insertRowIntoNOTICEBOARDTable(noticeBoardDTOs);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Unlike the list fetches that check for an empty reply, this stores whatever comes back, so
     * an empty or null result replaces Constants.paymentModes.
     */
    public void getAllPaymentModes(){
        getServicesAPI().getPaymentModes(new Callback<PaymentModelViewModelResponseTo>(){
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(PaymentModelViewModelResponseTo paymentModelViewModelResponseTo, Response registeredResponse) {
                try {
                    ArrayList<PaymentModeViewModel> paymentModeViewModels = paymentModelViewModelResponseTo.getResult();
                    Constants.paymentModes = paymentModeViewModels;
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Keeps the offer list in Constants.offersList and replaces it only when the reply is
     * non-empty.
     */
    public void getAllOffersFromServer(){
        getServicesAPI().getAllOffers(new Callback<OffersDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }
            @Override
            public void success(OffersDTOResponseTo offersDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<OffersDTO> offersDTOs = offersDTOResponseTo.result;
                    if (offersDTOs.size() != 0) {
                        Constants.offersList = offersDTOs;
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Keeps the offer media list in Constants.offerMediaList and replaces it only when the reply
     * is non-empty.
     */
    public void getAllOfferMediaFromServer(){
        getServicesAPI().getAllOfferMedia(new Callback<OfferMediaDTOResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(OfferMediaDTOResponseTo offerMediaDTOResponseTo, Response registeredResponse) {
                try {
                    ArrayList<OfferMediaDTO> offersMediaDTOs = offerMediaDTOResponseTo.result;
                    if (offersMediaDTOs.size() != 0) {
                        Constants.offerMediaList = offersMediaDTOs;
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Fetches the open cart for the user in profile row 1. A non-null result becomes
     * Constants.cartViewModel and drives both cart badges: cartCountView gets the exact line
     * count, and cartCount gets the capped count from updateCartCount. A null result keeps the
     * previous cart.
     */
    public void getOpenedCartFromServer() {
        final DatabaseHelper adapter = getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            e.getMessage();
        }
        getServicesAPI().getOpenedCart(userViewModel.getID(), new Callback<CartViewModelResponseTo>() {

            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(CartViewModelResponseTo cartViewModelResponseTo, Response registeredResponse) {
                try {
                    CartViewModel cartViewModel = cartViewModelResponseTo.getResult();
                    if (cartViewModel != null) {
                        Constants.cartViewModel = cartViewModel;
                        setCartCountview(cartViewModel.getCartLineItemList().size());
                        updateCartCount(Constants.cartViewModel);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }


    /**
     * Replaces Constants.addressViewModels with whatever list the server returns, even an empty
     * one, and hides the progress bar on success as well as on failure.
     */
    public void getAddressFromServer() {
        final DatabaseHelper adapter = getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            e.getMessage();
        }
        getServicesAPI().getAllAddress(userViewModel.getID(), new Callback<AddressViewModelResponseTo>() {

            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(AddressViewModelResponseTo addressViewModelResponseTo, Response registeredResponse) {
                try {
                    ArrayList<AddressViewModel> addressViewModels = addressViewModelResponseTo.result;
                    Utils.hideProgressBar(getApplicationContext());
                    Constants.addressViewModels = addressViewModels;
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Keeps the media types in Constants.mediaTypeViewModels and replaces them only when the reply
     * is non-empty.
     */
    public void getAllMediaType() {
        getServicesAPI().getAllMediaType(new Callback<MediaTypeViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(MediaTypeViewModelResponseTo mediaTypeViewModelResponseTo, Response registeredResponse) {
                try {
                    ArrayList<MediaTypeViewModel> mediaTypeViewModels = mediaTypeViewModelResponseTo.getResult();
                    if (mediaTypeViewModels.size() != 0) {
                        Constants.mediaTypeViewModels = mediaTypeViewModels;
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Keeps the albums in Constants.albumTypeViewModels and replaces them only when the reply is
     * non-empty.
     */
    public void getAllAlbums(){
        getServicesAPI().getAllAlbums(new Callback<AlbumViewModelResponseTo>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }
            @Override
            public void success(AlbumViewModelResponseTo albumViewModelResponseTo, Response registeredResponse) {
                try {
                    ArrayList<AlbumTypeViewModel> albumTypeViewModels = albumViewModelResponseTo.getResult();
                    if (albumTypeViewModels.size() != 0) {
                        Constants.albumTypeViewModels = albumTypeViewModels;
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    public void SetActionBarMenuItems() {
        if (menu == null) {
            return;
        }
    }

    /**
     * Handles three cases in order. On the home screen, judged by the shared class name or the
     * tagged fragment, the first press shows a toast and arms mExitOnBackPress for 2000 ms, and a
     * second press within that window finishes the activity. On any other named screen except
     * "ProductListFragment", the default handling pops the back stack. With an empty name or on
     * the product list, home is pushed again under the tag that homeFragmentIsVisible looks for.
     */
    @Override
    public void onBackPressed() {
        if (Constants.CurrentClassName.equals("HomeScreenFragment") || homeFragmentIsVisible()) {

            if (mExitOnBackPress) {
                finish();
            } else {
                Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
                mExitOnBackPress = true;
                // Runs on the main thread after 2000 ms and disarms the double-press exit.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mExitOnBackPress = false;
                    }
                }, 2000);
            }
        } else if (!Constants.CurrentClassName.equals("") && !Constants.CurrentClassName.equals("ProductListFragment")) {
            if (Constants.CurrentClassName.equals("NoticeBoardDetailDescriptionFragment")) {
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            getSupportFragmentManager().beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, new HomeScreenFragment(), "HomeScreenFragment").commit();
        }
    }

    /**
     * True only when a fragment tagged "HomeScreenFragment" exists and is visible; in this class
     * only the fallback branch of onBackPressed adds home under that tag.
     */
    public boolean homeFragmentIsVisible() {
        HomeScreenFragment fa = (HomeScreenFragment) getSupportFragmentManager().findFragmentByTag("HomeScreenFragment");
        if (fa != null && fa.isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Reads profile row 1 from the local database; if that throws, a blank UserViewModel is
     * returned instead.
     */
    public UserViewModel getSignedInUser() {
        final DatabaseHelper adapter = getDatabase();
        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            e.getMessage();
        }

        return userViewModel;
    }


    /**
     * Uses the stored registration ID when one exists for the current version code, and otherwise
     * starts a background registration. getRegistrationId sends a valid stored ID to the server
     * again, so every launch that finds a stored ID also updates the profile.
     */
    private void SetGCM() {
        gcm = GoogleCloudMessaging.getInstance(this);
        regid = getRegistrationId(context);

        if (regid.isEmpty()) {
            registerInBackground();
        }
    }

    /**
     * Saves the ID together with the current version code, so that after an update
     * getRegistrationId can tell the ID came from an older build. commit writes synchronously;
     * here the caller is the AsyncTask's background thread.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Sends the ID that PreferenceManager keeps under "gcm-registration-id" to the server inside
     * the stored profile, after refreshing the Basic credential from that profile. It reads a
     * different store from getRegistrationId, which uses getGcmPreferences.
     */
    private void UpdateRegistrationID() {
        String appGuid = PreferenceManager.getInstance(this).getStringValue("gcm-registration-id");
        UserViewModel userInfo = new UserViewModel();
        try {
            userInfo = getDatabase().getProfileInfo(1);
        } catch (Exception e) {
            e.getMessage();
        }

            userInfo.setGcmRegistrationId(appGuid);

            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
            String basicAuthCode = userInfo.getEmailID()+":"+userInfo.getPassword();
            basicAuthCode = "Basic "+Base64.encodeToString(basicAuthCode.getBytes(), Base64.NO_WRAP);
            Constants.ServiceURLs.setBasicAuthCode(basicAuthCode);
            getServicesAPI().updateProfile(userInfo, new Callback<UserViewModelResponseTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.hideProgressBar(getApplicationContext());
                }

                @Override
                public void success(UserViewModelResponseTO simpleViewModel,
                                    Response registeredResponse) {
                    try {
                        UserViewModel userViewModel = simpleViewModel.getResult();
                        if (userViewModel != null) {
                            userViewModel.getID();
                        }
                    } catch (Exception ex) {
                        Utils.toastMessage(getApplicationContext(), "Exception " + ex.getMessage() + " " + String.valueOf(ex.getClass()));
                    } finally {

                        Utils.hideProgressBar(getApplicationContext());
                    }
                }
            });

    }

    /**
     * Returns the stored ID, or "" when none is stored or it was stored under a different version
     * code. For example, an ID saved at version 7 and read at version 8 returns "", which makes
     * SetGCM register again. A missing version reads as Integer.MIN_VALUE, which a positive
     * version code never equals.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // An ID stored by a different app version is not reused.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        } else {
            // A valid stored ID is also sent to the server on every call.
            sendRegistrationIdToBackend(registrationId);
        }
        return registrationId;
    }

    /**
     * Runs the blocking gcm.register call on an AsyncTask thread, then sends the new ID to the
     * server and stores it with the version code. On IOException nothing is stored, so the next
     * launch finds no ID and registers again.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";

                try {
                    // gcm is normally set by SetGCM; this check covers the case where it is still
                    // null.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }

                    regid = gcm.register(SENDER_ID);
                    msg = "Device registered, registration ID=" + regid;

                    // Persist the regID - no need to register again.
                    sendRegistrationIdToBackend(regid);
                    storeRegistrationId(context, regid);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }


    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion (Context context){
        // Reads versionCode for the app's own package and rethrows the checked exception as an
        // unchecked one.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGcmPreferences (Context context){
        // The preferences file is named after this class's simple name, "MainActivity"; renaming
        // the class would open a new, empty file and force a new registration.
        return getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Puts RegId into the user from profile row 1, refreshes the Basic credential from the same
     * profile and posts the whole profile through updateProfile. It can be called from the
     * AsyncTask thread, because the callback form of the Retrofit call returns at once and runs
     * the request itself.
     */
    private void sendRegistrationIdToBackend (String RegId){
        UserViewModel user = new UserViewModel();
        try {
            user = getDatabase().getProfileInfo(1);
        } catch (Exception e) {
            e.getMessage();
        }

        user.setGcmRegistrationId(RegId);
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        String basicAuthCode = user.getEmailID()+":"+user.getPassword();
        basicAuthCode = "Basic "+Base64.encodeToString(basicAuthCode.getBytes(), Base64.NO_WRAP);
        Constants.ServiceURLs.setBasicAuthCode(basicAuthCode);
        getServicesAPI().updateProfile(user, new Callback<UserViewModelResponseTO>() {
            @Override
            public void failure(RetrofitError error) {
                Utils.hideProgressBar(getApplicationContext());
            }

            @Override
            public void success(UserViewModelResponseTO simpleViewModel,
                                Response registeredResponse) {
                try {
                    UserViewModel userViewModel = simpleViewModel.getResult();
                    if (userViewModel != null) {
                        userViewModel.getID();
                    }
                } catch(Exception ex){
                    Utils.toastMessage(getApplicationContext(), "Exception " + ex.getMessage() + " " + String.valueOf(ex.getClass()));
                }finally{

                    Utils.hideProgressBar(getApplicationContext());
                }
            }

        });


    }

    /**
     * Lets a screen choose which custom action-bar icons to show. Each flag shows or hides one
     * icon, while the icon layout and the floating cart button are always made visible. The flags
     * are Boolean objects that get unboxed in the tests, so passing null throws
     * NullPointerException. The home icon and floating button get new click listeners on every
     * call.
     */
    public void handleActionBarMenu(Boolean Search, Boolean Sort, Boolean Home, Boolean WishlistAdd, Boolean _Filter){

        if(CustomeLayout != null){
            CustomeLayout.setVisibility(View.VISIBLE);
        }

        if(homeImage != null ) {
            if (Home) {
                homeImage.setVisibility(View.VISIBLE);
                homeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSupportFragmentManager().beginTransaction().addToBackStack("HomeScreenFragment").replace(R.id.content_frame, new HomeScreenFragment()).commit();
                    }
                });
            } else {
                homeImage.setVisibility(View.GONE);
            }
        }

        if(sortImage != null) {
            if (Sort) {
                sortImage.setVisibility(View.VISIBLE);
            } else {
                sortImage.setVisibility(View.GONE);
            }
        }
        if(SearchLayout != null){
            if(Search){
                SearchLayout.setVisibility(View.VISIBLE);
            }else {
                SearchLayout.setVisibility(View.GONE);
            }
        }

        if(floatingButtonLayout != null){
            floatingButtonLayout.setVisibility(View.VISIBLE);
            floatingButtonLayout.bringToFront();
            // The floating button opens the cart list with a named back-stack entry, without the
            // FragmentCartList check that the other cart buttons make.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        getSupportFragmentManager().beginTransaction().addToBackStack("FragmentCartList").replace(R.id.content_frame, new FragmentCartList()).commit();
                }
            });
        }

        if(AddWishListImage != null ){
            if (WishlistAdd) {
                AddWishListImage.setVisibility(View.VISIBLE);
            } else {
                AddWishListImage.setVisibility(View.GONE);
            }
        }

        if(Filter != null ){
            if(_Filter){
                Filter.setVisibility(View.VISIBLE);
            }else{
                Filter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the exact count with no cap; getOpenedCartFromServer calls this before
     * updateCartCount.
     */
    public void setCartCountview(int cartValue) {
        cartCountView.setText(String.valueOf(cartValue));
    }

    /**
     * Slides the floating button layout between the right edge (translation 0) and the left
     * (translation -left), where left is the screen width minus the right padding and the layout
     * width. Width 1080, padding 32 and layout width 200 give left 848, so the layout moves 848 px
     * to the left. It animates only when the requested side differs from fabDirection, so repeated
     * requests for the current side do nothing. The layout must already be measured, or its width
     * reads 0.
     */
    public void moveFab(Direction direction){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int paddingRight = floatingButtonLayout.getPaddingRight();
        int fabSize = floatingButtonLayout.getWidth();
        int left = width - (paddingRight+fabSize);
        if(direction.equals(Direction.LEFT) && fabDirection.equals(Direction.RIGHT)){
            ObjectAnimator.ofFloat(floatingButtonLayout, "translationX", -left).start();
            fabDirection = Direction.LEFT;
        } else if(direction.equals(Direction.RIGHT) && fabDirection.equals(Direction.LEFT)){
            ObjectAnimator.ofFloat(floatingButtonLayout, "translationX", 0).start();
            fabDirection = Direction.RIGHT;
        }
    }
}
