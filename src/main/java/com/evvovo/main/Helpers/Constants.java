/*
 * Holds the app's process-wide shared state and its fixed server paths. The mutable static fields
 * carry selections, cached lists and session values from one screen to the next. Each field is
 * read and written directly: no accessor, lock or reset exists here, so a value stays until some
 * caller overwrites or clears it. The `ServiceURLs` class keeps the basic auth code behind a
 * getter and setter, resolves the base URL, and lists endpoint path templates whose braced
 * segments mark values to fill in.
 */
package com.evvovo.main.Helpers;

import com.evvovo.main.Fragments.CategoryTagViewModel;
import com.evvovo.main.Modules.Achievement.AchievementDTO;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Career.CareerDTO;
import com.evvovo.main.Modules.Cart.CartViewModel;
import com.evvovo.main.Modules.Cart.PaymentModeViewModel;
import com.evvovo.main.Modules.FAQ.FAQDTO;
import com.evvovo.main.Modules.Forms.FormSubmissionViewModel;
import com.evvovo.main.Modules.Gallery.MediaTypeViewModel;
import com.evvovo.main.Modules.GalleryNew.AlbumTypeViewModel;
import com.evvovo.main.Modules.GalleryNew.ImageViewModel;
import com.evvovo.main.Modules.Offers.OfferMediaDTO;
import com.evvovo.main.Modules.Offers.OffersDTO;
import com.evvovo.main.Modules.PrivateMessage.ChatDTO;
import com.evvovo.main.Modules.PrivateMessage.ChatThreadDTO;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.Modules.RoomsBooking.RoomBookingviewmodel;
import com.evvovo.main.ViewModel.BookingAvailabilityViewModel;
import com.evvovo.main.ViewModel.BookingViewModel;
import com.evvovo.main.ViewModel.BranchDTO;
import com.evvovo.main.ViewModel.ContentAttributeValueViewModel;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.MakeBookingDTO;
import com.evvovo.main.ViewModel.NoticeBoardDTO;
import com.evvovo.main.ViewModel.RoomTypeViewModel;
import com.evvovo.main.ViewModel.TagViewModel;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * No instance members are declared, so the class is used only through its static fields and nested
 * classes. Every field lives once per class loader and is shared by all screens.
 */
public class Constants {
    /**
     * This is a boxed `Boolean` rather than a primitive, so it is not a constant expression in the
     * Java sense. Each read therefore goes through the field at run time.
     */
    public final static Boolean isDebug = false;
    /**
     * These version-check fields start as no update screen, both versions 0, and first check
     * pending. They hold those values until some caller assigns new ones.
     */
    public static boolean ShowVersionUpdateScreen = false;
    public static int currentVersion = 0;
    public static int LatestVersion = 0;
    public static boolean IsVersionCheckFirstTime = true;
    public static int GridViewPosition;
    /**
     * This is a primitive final with a literal value, so it is a compile-time constant copied into
     * the classes that read it. A change only reaches those classes when they are rebuilt.
     */
    public final static int pagesize = 10;
    /**
     * It has no initializer, so it starts at 0 until assigned.
     */
    public static int pagenumber;
    public static boolean isFilter = false;
    public static boolean IsFromTransaction = false;
    /**
     * The date strings start empty rather than null, so callers can test them with `isEmpty()`
     * before any value is stored.
     */
    public static String EndDate = "";
    public static boolean IsCheckVersion;
    /**
     * It has no initializer, so it is null until a date is assigned.
     */
    public static Date SelectedDate;
    /**
     * Each shared list is created empty when the class loads, so it is never null unless
     * reassigned. Clearing or adding to one changes what every other reader sees.
     */
    public static ArrayList<ImageViewModel> AlbumImageList = new ArrayList<ImageViewModel>();
    public static String StartDate = "";
    public static int Position = 0;
    public static int SelectedPosition = 0;
    public static List<CategoryViewModel> categoryViewModels = new ArrayList<>();
    public static ArrayList<ProductViewModel> productViewModelList = new ArrayList<>();
    public static ArrayList<CartViewModel> cartViewModelList = new ArrayList<>();
    public static ArrayList<BranchConsultantDTO> consultantDTOList = new ArrayList<>();
    public static ArrayList<AddressViewModel> addressViewModels = new ArrayList<>();
    public static ArrayList<NoticeBoardDTO> noticeBoardList = new ArrayList<>();
    public static ArrayList<AchievementDTO> achievementList = new ArrayList<>();
    public static ArrayList<CareerDTO> careerViewModelList = new ArrayList<>();
    public static ArrayList<BookingViewModel> bookingList = new ArrayList<>();
    public static ArrayList<OffersDTO> offersList = new ArrayList<>();
    public static ArrayList<OfferMediaDTO> offerMediaList = new ArrayList<>();
    public static ArrayList<FAQDTO> faqdtoList = new ArrayList<>();
    public static ArrayList<BranchDTO> branchDTOs = new ArrayList<>();
    /**
     * These single-object holders start as default-constructed instances rather than null, so
     * reading their fields before anything is assigned gives that class's defaults.
     */
    public static BranchDTO branchDTO = new BranchDTO();
    public static boolean isNoticeReceived = false;
    public static List<TagViewModel> tagList = new ArrayList<>();
    public static List<CategoryTagViewModel> categoryTagList = new ArrayList<>();
    public static ArrayList<ContentDTO> contentList = new ArrayList<>();
    public static ArrayList<ContentDTO> updateList = new ArrayList<>();
    public static ArrayList<ContentDTO> historyList = new ArrayList<>();
    public static ArrayList<ContentDTO> pilgrimList = new ArrayList<>();
    public static ArrayList<ContentDTO> newsList = new ArrayList<>();
    public static ArrayList<FormSubmissionViewModel> formSubmissionModels = new ArrayList<>();
    public static ArrayList<BranchConsultantDTO> branchConsultantDTOs = new ArrayList<>();
    public static ArrayList<MediaTypeViewModel> mediaTypeViewModels = new ArrayList<>();
    public static ArrayList<AlbumTypeViewModel> albumTypeViewModels = new ArrayList<>();
    public static ArrayList<ChatDTO> ChatList = new ArrayList<>();
    public static ArrayList<ChatThreadDTO> ChatThreadList = new ArrayList<>();
    public static ChatThreadDTO ChatThread = new ChatThreadDTO();
    public static ArrayList<RoomTypeViewModel> roomTypeViewModels = new ArrayList<>();
    public static ArrayList<RoomBookingviewmodel> roomBookingviewmodels = new ArrayList<>();
    public static CartViewModel cartViewModel = new CartViewModel();
    public static String CurrentClassName = "";
    public static ContentAttributeValueViewModel contentAttributeValueViewModel = new ContentAttributeValueViewModel();
    public static AddressViewModel selectedAddressModel = new AddressViewModel();
    public static BookingViewModel bookingViewModel = new BookingViewModel();
    public static CategoryTagViewModel categoryTagViewModel = new CategoryTagViewModel();
    public static ProductViewModel productViewModel = new ProductViewModel();
    /**
     * It is not final, so this sender value can be replaced at run time and later reads see the
     * new value.
     */
    public static String OtpSender = "OTPSMS";
    public static UserViewModel userViewModel = new UserViewModel();
    public static boolean isGuest = false;
    public static boolean canImage = false;
    /**
     * Unlike the other string fields, `User` has no initializer and stays null until assigned.
     */
    public static String User;
    public static int cartX = 0;
    public static int cartY = 0;
    public static boolean isCategoryListUpdated = false;
    public static List<BookingViewModel> Bookings = new ArrayList<>();
    public static List<BookingAvailabilityViewModel> AvailableBookings = new ArrayList<>();
    public static BranchConsultantDTO branchConsultantDTO = new BranchConsultantDTO();
    public static MakeBookingDTO makeBookingDTO = new MakeBookingDTO();
    public static ArrayList<PaymentModeViewModel> paymentModes = new ArrayList<>();
    /**
     * The selected branch and consultant ids default to 0 before any selection is stored.
     */
    public static long selectedBranch = 0;
    public static long selectedConsultant = 0;
    public static int moduleSelect = 0;
    /**
     * This is a boxed `Boolean` starting at true. Comparing it with `==` against another `Boolean`
     * object compares references, not values.
     */
    public static Boolean hitNow = true;
    public static long BranchID = 0;
    public static long ConsultantID = 0;
    /**
     * `TENANT` is mutable, but `ImageUrl` copies its value only once, when the class initializes.
     * Reassigning `TENANT` later does not change `ImageUrl`.
     */
    public static String TENANT = "sample_tenant";
    public static String CDNURL = "https://cdn.example/cdn/";
    public static String Authorization = "";
    public static boolean isTab = false;
    public static boolean isRooms = false;
    public static boolean isMalaysian = false;
    public static boolean switchstate = false;
    public static final String TAG_FRAGMENT_HOME_SCREEN_FRAGMENT = "HomeScreenFragment";
    /**
     * Both image folders are relative and end in '/', so a file name can be appended directly once
     * a host prefix is put in front.
     */
    public static final String PRODUCT_IMAGE = "Images/Products/";
    public static final String NOTICE_IMAGE = "Images/Notice/";
    public static String AboutUsWebLink = "";
    public static String ImageUrl = "https://cdn-staging.example/cdn/" + TENANT + "/";
    public static final long TIMEOUT = 30;
    /**
     * This copies a compile-time constant, so it is itself constant and holds the same template,
     * "/specialization/branch/{specializationId}". The braced part still needs filling in before
     * use.
     */
    public static final String GET_AlL_BRANCHES_By_Specialization = ServiceURLs.GET_AlL_BRANCHES_By_Specialization;


    /**
     * The class is an inner (non-static) class, yet its members are usable without an outer
     * instance. That works because all three are static final constant variables.
     */
    public class GCM {
        public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
        public static final String REGISTRATION_ID = "gcm-registration-id";
        public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    }

    /**
     * The nested class is static, so it needs no `Constants` instance. Alongside the path strings
     * it keeps one piece of mutable state, the basic auth code.
     */
    public static class ServiceURLs {

        /**
         * The auth code starts empty and changes only through `setBasicAuthCode`. The getter
         * returns whatever was stored last, with no checks, so a null passed to the setter comes
         * back as null.
         */
        private static String BASIC_AUTHCODE = "";

        public static String getBasicAuthCode() {
            return BASIC_AUTHCODE;
        }

        public static void setBasicAuthCode(String authcode) {
            BASIC_AUTHCODE = authcode;
        }

        /**
         * Returns the api.base.url system property when set, else the same literal as BASE_URL; the two must be changed together or callers will
         * disagree on the host.
         */
        public static String getBaseURL() {
            // The property is read again on every call, so setting `api.base.url` while running
            // takes effect on the next call. Values computed from an earlier call do not change.
            return System.getProperty("api.base.url", "https://api-staging.example/");
        }

        /**
         * As a compile-time constant it never consults the `api.base.url` property. Code that
         * reads this field directly keeps the literal even when `getBaseURL()` returns an
         * override.
         */
        public static final String BASE_URL = "https://api-staging.example/";

        //Booking
        public static final String SEND_MESSAGE = "/message/create";
        /**
         * Paths carry no host and start with '/'. A braced segment marks a value to insert: for
         * `CANCEL_BOOKING` with id 42, the path becomes "/booking/cancel/42".
         */
        public static final String NEW_MESSAGE_THREAD = "/messagethread/create";
        public static final String MAKE_BOOKING = "/booking/create";
        public static final String CANCEL_BOOKING = "/booking/cancel/{bookingId}";
        public static final String GET_ALL_BRANCHES = "/branch/all";
        public static final String GET_ALL_SPECIALIST = "/specialization/all";
        /**
         * It holds the same path as `GET_ALL_BRANCHES` ("/branch/all"), so both names reach one
         * endpoint. `GET_ALL_SPECIALIST` and `GET_AlL_SPECIALIZATION` likewise share
         * "/specialization/all".
         */
        public static final String GET_AlL_BRANCHES = "/branch/all";
        public static final String GET_AlL_BRANCHES_By_Specialization = "/specialization/branch/{specializationId}";
        public static final String GET_ALL_CONSULTANT_WITH_SPECIALIZATION = "/specialization/branchConsultant";
        public static final String GET_CONSULTANT_AVAILABLE_DATE = "/booking/availableslots";
        public static final String GET_ALL_CONSULTANT_BY_SPECIALIST = "/consultantProfile/all";
        /**
         * It is identical to `GET_ALL_CONSULTANT_BY_SPECIALIST`. Any specialist filter must
         * therefore travel outside the path, since the path itself carries no specialist value.
         */
        public static final String GET_ALL_CONSULTANT = "/consultantProfile/all";
        public static final String GET_AlL_SPECIALIZATION = "/specialization/all";
        public static final String GET_AlL_BUSINESS = "/business/getbusiness";
        public static final String ABOUT_CONTENT = "/CMSContent/2";
        public static final String TERMS_CONTENT = "/CMSContent/3";
        public static final String TABLE_BOOKING = "/booking/formSubmission";
        public static final String GET_BOOKING_AVAILABILITY = "/booking/availability";
        public static final String BOOK_SLOT = "/booking/slotBook";
        public static final String GET_BOOKING_BY_USER = "/booking/user/{userId}";
        /**
         * The placeholder here is `{BranchID}`, capitalised differently from the other
         * placeholders, so code that substitutes by name must use this exact spelling.
         */
        public static final String GET_BOOKING_CONSULTANT = "/branchConsultant/consultants/{BranchID}";
        public static final String GET_ALL_TABLE_BOOKING = "/booking/Form";
        public static final String GET_ALL_BOOKINGS = "/Booking/all";
        public static final String ROOM_GET = "/roomType/all";
        public static final String GET_ALL_AVAILABLE = "/roomType/available";
        /**
         * `GET_ALL_ROOM_BOOKINGS` needs a user id filled into `{userId}`. The other room paths
         * have no placeholder.
         */
        public static final String GET_ALL_ROOM_BOOKINGS = "/roomType/allBookingsforUser/{userId}";
        public static final String BOOK_ROOM = "/roomType/booking";
        public static final String CANCEL_BOOK_ROOM = "/roomType/bookingStatus";

        //FAQ
        public static final String FAQ_ALL = "/faq/all";
        //CAREER
        public static final String CAREER_ALL = "/career/all";
        //ACHIVEMENT
        public static final String GET_ALL_NOTICE = "/notice/all";
        public static final String GET_ALL_ARTICLES = "/achievement/news/all";
        public static final String GET_ALL_ACHIEVEMENT = "/achievement/all";
        public static final String GET_ALL_TESTIMONIAL = "/achievement/testimonial/all";

        //Offer
        public static final String GET_ALL_OFFERS = "/offer/all";
        public static final String GET_ALL_OFFER_MEDIA = "/offerMedia/all";

        //CART
        public static final String GET_CART_OPEN = "/cart/open/{userId}";
        public static final String GET_ALL_CART_LINEITEM = "/cart/{cartId}";
        public static final String ADD_CART_LINEITEM = "/cart/item/add";
        public static final String UPDATE_CART_LINEITEM = "/cart/item/update";

        /**
         * `UPDATE_CART_LINEITEM_REMOVE` lowers an item's quantity through "/cart/item/decrease".
         * Deleting a whole line is done through `REMOVE_CART_LINEITEM` with `{cartLineItemId}`
         * filled in.
         */
        public static final String UPDATE_CART_LINEITEM_REMOVE = "/cart/item/decrease";

        public static final String REMOVE_CART_LINEITEM = "/cart/item/remove/{cartLineItemId}";
        public static final String APPLY_COUPON_CART = "/cart/applycoupon";
        public static final String ORDER_HISTORY = "/cart/history/{userId}";
        public static final String PLACE_ORDER = "/cart/placeorder";
        public static final String REORDER_PRODUCT = "/cart/reorder/{cartId}";
        public static final String ORDER_CANCEL = "/cart/CancelCartOrder";

        public static final String CREATE_RECURRING_ORDER="/recurringorder/create";
        public static final String ADD_RECURRING_LINEITEM="/recurringorder/createlineitem";
        /**
         * The recurring-order paths that take an `{ID}` are `GET_RECURRING_ORDER` and the two
         * delete paths. The create and update paths take no path value.
         */
        public static final String GET_RECURRING_ORDER="/recurringOrder/{ID}";
        public static final String GET_RECURRING_ORDER_LIST="/recurringOrder/all/{userId}";
        public static final String UPDATE_RECURRING_ORDER="/recurringorder/Update";
        public static final String DELETE_RECURRING_ORDER="/recurringOrder/delete/{ID}";
        public static final String DELETE_RECURRING_ORDER_ITEM="/recurringOrder/deletelineitem/{ID}";


        //Payment Mode
        public static final String GET_PAYMENT_MODES = "/paymentmode/all";

        //MESSAGE THREAD
        public static final String GET_MESSAGE_THREAD_ID = "/message/all/{messageThreadId}";
        /**
         * Threads are listed per user with `{userId}`, while `GET_MESSAGE_THREAD_ID` lists the
         * messages of one thread with `{messageThreadId}`.
         */
        public static final String GET_MESSAGE_THREAD_BY_USER = "/messagethread/all/{userId}";


        //PRODUCT
        public static final String GET_ALL_PRODUCT = "/product/all";
        public static final String GET_ALL_PODUCT_CATEGORY = "/category/allWithProducts";
        public static final String GET_ALL_PODUCT_CATEGORY_TAG = "/category/allWithProductsAttribute";
        public static final String GET_ALL_CATEGORY = "/category/allparentcategory";
        /**
         * `GET_ALL_PRODUCT_FROM_CATEGORY` and `GET_ALL_SUB_CATEGORY_BRAND` both fill a
         * `{categoryId}`. `GET_CAEGORY_TAG` fills a `{tagId}` instead.
         */
        public static final String GET_ALL_PRODUCT_FROM_CATEGORY = "/product/list/{categoryId}";
        public static final String GET_ALL_SUB_CATEGORY_BRAND = "/category/subCategory/{categoryId}";
        public static final String VERSION_CHECK = "/versioncheck/check";
        public static final String SEND_CRASH_REPORT = "/crashreport/create";
        public static final String GET_ALL_PRODUCT_FOR_SORT = "/category/listByPage";
        public static final String GET_ALL_PRODUCT_FROM_CATEGORY_PAGINATION = "/product/listByPage";
        public static final String GET_CAEGORY_TAG = "/category/allByTag/{tagId}";
        public static final String GET_ALL_TAGS = "/tag/all";
        /**
         * `MANAGER_CUSTOMER` is the only path ending in '/' with no placeholder, so a caller has
         * to append the remaining segment itself.
         */
        public static final String MANAGER_CUSTOMER = "/customer-manager/";
        public static final String GET_ALL_CONTENT = "/content/all";
        public static final String GET_ALL_CONTENT_TYPE = "/ContentType/SubContentType";
        public static final String GET_ALL_CONTENT_BY_SUB_CONTENT = "/content/SubContentTypeByContent";

        public static final String GET_ALL_WISH_LIST = "/wishlist/all/{userId}";
        public static final String CREATE_WISH_LIST = "/wishlist/create";
        public static final String UPDATE_WISH_LIST = "/wishlist/update";
        public static final String DELETE_WISH_LIST = "/wishlist/delete/{wishlistId}";
        public static final String GET_ALL_WISHLIST_LINEITEM = "/wishlist/{wishlistId}";
        public static final String CREATE_WISH_LIST_LINEITEM = "/wishlist/createlineitem";
        public static final String DELETE_WISH_LIST_LINE_ITEM = "/wishlist/deletelineitem/{wishlistLineItemId}";
        /**
         * `MOVE_TO_CART` moves a wishlist by `{wishlistId}`. Line items are deleted one at a time
         * through `{wishlistLineItemId}`.
         */
        public static final String MOVE_TO_CART = "/wishlist/movetocart/{wishlistId}";

        //USER
        public static final String ACCOUNT_AUTHENTICATE = "/user/authenticate";
        public static final String REGISTER_NEW_USER = "/user/register";
        public static final String URL_FORGOT_PASSCODE = "/user/forgotpassword";
        public static final String URL_CHANGE_PASSCODE = "/user/changepassword";
        public static final String UPDATE_PROFILE = "/user/updateprofile";
        /**
         * `USER_DETAILS` needs the user id filled into `{userId}`. The other user paths carry no
         * path value.
         */
        public static final String USER_DETAILS = "/user/{userId}";
        public static final String VISIT_SITE = "/user/visit";
        public static final String VERIFY_OTP = "/user/otpverify";
        public static final String RESEND_OTP = "/user/resendotp";

        public static final String GET_ALL_ADDRESS_FOR_USER = "/address/user/{userId}";
        public static final String CREATE_ADDTESS = "/address/create";
        public static final String UPDATE_ADDTESS = "/address/update";
        /**
         * `DELETE_ADDRESS` is the only address path taking a value in the path, `{addressId}`.
         * Listing addresses instead fills a `{userId}`.
         */
        public static final String DELETE_ADDRESS = "/address/delete/{addressId}";

        public static final String CONTACT_US = "/contact/send";
        public static final String GET_ALL_IMAGE_ALBUMS = "/album/all/{mediaTypeId}";
        public static final String GET_ALL_ALBUM_IMAGES = "/media/all/{albumID}";
        public static final String GET_ALL_MEDIA_TYPE = "/mediaType/all";
        /**
         * `ALBUM_VIDEO` holds the same "/mediaType/all" path as `GET_ALL_MEDIA_TYPE`, so both
         * reach one endpoint.
         */
        public static final String ALBUM_VIDEO = "/mediaType/all";
        public static final String GET_ALL_ALBUMS = "/album/all";

        public static final String CONTENT_TYPE_ALL = "/ContentType/all";
        /**
         * Unlike most lookups here, this path carries no placeholder, so the content to look up
         * cannot be named in the path itself.
         */
        public static final String GET_LATLANG = "/contentAttributeValue/content";
    }
}
