/*
 * Declares the app's REST calls as a Retrofit 1 interface. A RestAdapter turns each annotated
 * method into an HTTP request: the path comes from @GET or @POST, @Path values are substituted
 * into its placeholders, @Query values are appended to the query string, and @Body objects are
 * serialized by the adapter's converter. Every method returns void and takes a Callback as its
 * last parameter, so each call runs asynchronously and the response is converted into the
 * callback's type argument before success or failure is delivered. The interface holds no state,
 * so any ordering between calls is up to the callers.
 */
package com.evvovo.main.Interface;

import com.evvovo.main.Fragments.CategoryTagViewModelResponseTo;
import com.evvovo.main.Modules.AboutUs.AboutUsDTO;
import com.evvovo.main.Modules.Achievement.AchievementDTOResponseTo;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.Modules.Address.AddressViewModelResponseTo;
import com.evvovo.main.Modules.Address.AddressViewModelSingleResponseTo;
import com.evvovo.main.Modules.Booking.ResponseBranchConsultantDTO;
import com.evvovo.main.Modules.Career.CareerResponseTo;
import com.evvovo.main.Modules.Cart.ApplyCouponCodeViewModel;
import com.evvovo.main.Modules.Cart.CartLineItemViewModel;
import com.evvovo.main.Modules.Cart.CartLineItemViewModelResponseTo;
import com.evvovo.main.Modules.Cart.CartViewModelListResponseTo;
import com.evvovo.main.Modules.Cart.CartViewModelResponseTo;
import com.evvovo.main.Modules.Cart.OrderPlaceViewModel;
import com.evvovo.main.Modules.Cart.PaymentModelViewModelResponseTo;
import com.evvovo.main.Modules.FAQ.FAQDTOResponseTo;
import com.evvovo.main.Modules.Forms.FormSubmissionViewModelResponseTo;
import com.evvovo.main.Modules.Gallery.AlbumViewModelResponseTo;
import com.evvovo.main.Modules.Gallery.MediaTypeViewModelResponseTo;
import com.evvovo.main.Modules.GalleryNew.ImageViewModelResponseTo;
import com.evvovo.main.Modules.Offers.OfferMediaDTOResponseTo;
import com.evvovo.main.Modules.Offers.OffersDTOResponseTo;
import com.evvovo.main.Modules.Parato.TableBookingViewModel;
import com.evvovo.main.Modules.Parato.TableBookingViewModelResponseTo;
import com.evvovo.main.Modules.PrivateMessage.ChatDTO;
import com.evvovo.main.Modules.PrivateMessage.ChatDTOResponseTo;
import com.evvovo.main.Modules.PrivateMessage.ChatThreadDTO;
import com.evvovo.main.Modules.PrivateMessage.ChatThreadDTOResponseTo;
import com.evvovo.main.Modules.Product.CategoryViewModelResponseTO;
import com.evvovo.main.Modules.Product.ProductPagination;
import com.evvovo.main.Modules.Product.ProductResponseViewModel;
import com.evvovo.main.Modules.Product.ProductViewModelResponseTo;
import com.evvovo.main.Modules.Product.SingleProductViewModelResponseTo;
import com.evvovo.main.Modules.Product.filter.FilterModelResponseTo;
import com.evvovo.main.Modules.Product.recurring.RecurringLineItemViewModel;
import com.evvovo.main.Modules.Product.recurring.RecurringViewModel;
import com.evvovo.main.Modules.Product.recurring.RecurringViewModelResponseTo;
import com.evvovo.main.Modules.Product.recurring.RecurringViewModelSingleResponse;
import com.evvovo.main.Modules.Product.wishlist.WishListModelResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishListModelSingleResponseTo;
import com.evvovo.main.Modules.Product.wishlist.WishlistLineItemViewModel;
import com.evvovo.main.Modules.Product.wishlist.WishlistViewModel;
import com.evvovo.main.Modules.RoomsBooking.HistoryResponseTo;
import com.evvovo.main.Modules.RoomsBooking.RoomBookingViewModelResponseTo;
import com.evvovo.main.Modules.RoomsBooking.RoomBookingviewmodel;
import com.evvovo.main.Modules.Specialization.SlotBookingDTO;
import com.evvovo.main.ViewModel.BookingAvailabilityDTO;
import com.evvovo.main.ViewModel.BookingAvailabilityViewModel;
import com.evvovo.main.ViewModel.BookingDTOResponse;
import com.evvovo.main.ViewModel.BookingViewModel;
import com.evvovo.main.ViewModel.BranchDTOResponseTo;
import com.evvovo.main.ViewModel.BusinessViewmodelResponseTo;
import com.evvovo.main.ViewModel.CancelBookingResponseDTO;
import com.evvovo.main.ViewModel.ConsultantAvailableDateViewModelArrayResponseTo;
import com.evvovo.main.ViewModel.ContentAttributeValueViewModelResponseTo;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentDTOResponseTo;
import com.evvovo.main.ViewModel.ContentTypeDTOResponseTo;
import com.evvovo.main.ViewModel.CrashReportViewModel;
import com.evvovo.main.ViewModel.MakeBookingDTO;
import com.evvovo.main.ViewModel.NoticeBoardDTOResponseTo;
import com.evvovo.main.ViewModel.PasswordViewmodelResponseTo;
import com.evvovo.main.ViewModel.RoomTypeViewModelResponseTo;
import com.evvovo.main.ViewModel.SimpleViewModel;
import com.evvovo.main.ViewModel.SimpleViewModelResponseTo;
import com.evvovo.main.ViewModel.SpecializationDTOResponse;
import com.evvovo.main.ViewModel.TagViewModelResponseTo;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.ViewModel.UserViewModelResponseTO;
import com.evvovo.main.ViewModel.VerifyOtpDTO;
import com.evvovo.main.ViewModel.VersionCheckDTO;
import com.evvovo.main.ViewModel.VisitViewModel;
import com.evvovo.main.ViewModel.VisitViewModelResponseTo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit 1 executes these void Callback methods off the calling thread, and on Android it
 * delivers results on the main thread, so callbacks may update views but must not block.
 */
public interface ServicesAPI {


    //REGION USER
    @POST("/user/register")
    public
    void signUp(@Body UserViewModel registerDto, Callback<UserViewModelResponseTO> usersViewModelResponseToCallback);

    /**
     * Takes the same body type as signUp but posts to the authenticate path; the reply parses into
     * the shared user response wrapper.
     */
    @POST("/user/authenticate")
    public
    void accountSignIn(@Body UserViewModel accountSignIn, Callback<UserViewModelResponseTO> callback);

    /**
     * The long id replaces the {userId} segment, so 42 requests /user/42.
     */
    @GET("/user/{userId}")
    void getUserDetails(@Path("userId") long userId,Callback<UserViewModelResponseTO> callback);

    /**
     * Profile edits go in the body; the reply uses the same wrapper as sign-in and registration.
     */
    @POST("/user/updateprofile")
    void updateProfile(@Body UserViewModel userDetails,Callback<UserViewModelResponseTO> callback);

    /**
     * Among the user calls, only this one replies with PasswordViewmodelResponseTo instead of the
     * user wrapper.
     */
    @POST("/user/forgotpassword")
    void forgotPassword(@Body UserViewModel userDetails, Callback<PasswordViewmodelResponseTo> callback);

    /**
     * The reply parses straight into SimpleViewModel, not a ResponseTo wrapper.
     */
    @POST("/user/otpverify")
    void getVerifyOTP(@Body VerifyOtpDTO verifyOtpDTO, Callback<SimpleViewModel> callback);

    /**
     * Reuses the UserViewModel body type; its reply type, SimpleViewModel, is shared with OTP
     * verification.
     */
    @POST("/user/resendotp")
    void resendOtp(@Body UserViewModel user, Callback<SimpleViewModel> callback);


    /**
     * Posts a VisitViewModel and receives a VisitViewModelResponseTo; no other call in this
     * interface uses these types.
     */
    @POST("/user/visit")
    void visitSite(@Body VisitViewModel visitViewModel, Callback<VisitViewModelResponseTo> callback);

    //ENDREGION

    //REGION PASSWORD
    @POST("/user/changepassword")
    public
    void changePasscode(@Body UserViewModel userViewModel, Callback<UserViewModelResponseTO> usersViewModelResponseToCallback);

    //ENDREGION

    //REGION BRANCH
    @GET("/branch/all")
    void getAllBranches(Callback<BranchDTOResponseTo> branchDTOResponseToCallback);

    /**
     * Uses the same branch wrapper as getAllBranches; the specialization id fills the path, so 7
     * gives /specialization/branch/7.
     */
    @GET("/specialization/branch/{specializationId}")
    void getAllBranchesBySpecialization(@Path("specializationId") long id,Callback<BranchDTOResponseTo> branchDTOResponseToCallback);
    //ENDREGION

    //REGION NOTICE
    @GET("/notice/all")
    void getAllNotice(Callback<NoticeBoardDTOResponseTo> callback);

    //endregion

    //REGION CMS

    @GET("/CMSContent/2")
    void getAboutUs(Callback<AboutUsDTO> callback);

    /**
     * Differs from getAboutUs only in the fixed id in the path; both replies parse into
     * AboutUsDTO.
     */
    @GET("/CMSContent/3")
    void getTerms(Callback<AboutUsDTO> callback);

//endregion

    //REGION Specialization

    @GET("/specialization/all")
    void getAllSpecialization(Callback<SpecializationDTOResponse > callback);

    //endregion


    //REGION Specialization

    @GET("/specialization/all")
    void getAllSpecialist(Callback<SpecializationDTOResponse > callback);

    //endregion

    //REGION  GET AVILABLE DATE
    @POST("/booking/availableslots")
    void GetConsultantAvailableDate(@Body BookingAvailabilityDTO bookingAvailabilityDTO, Callback<ConsultantAvailableDateViewModelArrayResponseTo> consultantAvailableDateViewModelArrayCallBack);

    //endregion
    
    @GET("/consultantProfile/all")
    void GetConsultantsFromConsultant( Callback<ResponseBranchConsultantDTO> callback);

    @GET("/branchConsultant/consultants/{BranchID}")
    void GetConsultantsFromBranch(@Path("BranchID") long branchId, Callback<ResponseBranchConsultantDTO> callback);

    //region make a booking
    @POST("/booking/create")
    public void makeBooking(@Body MakeBookingDTO bookingDTO, Callback<BookingDTOResponse> bookingDTOResponseCallback);
    /**
     * Posts a SlotBookingDTO and gets only a SimpleViewModel back, unlike makeBooking's
     * BookingDTOResponse.
     */
    @POST("/booking/slotBook")
    public void BookSlot(@Body SlotBookingDTO bookingDTO, Callback<SimpleViewModel> simpleViewModelCallback);
    //endregion

    //region cancel booking
    @GET("/booking/cancel/{bookingId}")
    void cancelBooking(@Path("bookingId") long bookingId, Callback<CancelBookingResponseDTO> callback);

    //endregion

    //region GET ALL BOOKINGS FOR A USER
    @GET("/booking/user/{userId}")
    public void getAllBookingsForUser(@Path("userId") long userId,Callback<List<BookingViewModel>> callback);


    //endregion

    @GET("/Booking/all")
    void getAllBookings(Callback<AlbumViewModelResponseTo> callback);

    /**
     * Takes three String query parameters. Retrofit drops any that is null, so a null date with
     * FormName x and status y requests /booking/Form?FormName=x&status=y.
     */
    @GET("/booking/Form")
    void getAllTableBookings(@Query("FormName") String  FormName,@Query("status") String  status,@Query("date") String  date,Callback<FormSubmissionViewModelResponseTo> callback);


    /**
     * Takes no parameters; the business record arrives inside BusinessViewmodelResponseTo.
     */
    @GET("/business/getbusiness")
    void getBusiness(Callback<BusinessViewmodelResponseTo> callback);


    //region VERSION CHECK
    @GET("/versioncheck/check")
    public void versionCheck(Callback<VersionCheckDTO> versionCheckDTOCallback);


    //endregion

    //region TagAPI



    @GET("/tag/all")
    void getTags(Callback<TagViewModelResponseTo> callback);

    //endregion

    //region ADDRESS
    @GET("/address/user/{userId}")
    public void getAllAddress(@Path("userId") long userId,Callback<AddressViewModelResponseTo> callback);


    /**
     * Create and update post the same AddressViewModel, and both reply with the single-address
     * wrapper; only the path differs.
     */
    @POST("/address/create")
    public void CreateAddress(@Body AddressViewModel addressViewModel,Callback<AddressViewModelSingleResponseTo> addressViewModelSingleResponseToCallback);

    /**
     * Mirrors CreateAddress apart from the path; its body and reply types are identical.
     */
    @POST("/address/update")
    public void updateAddress(@Body AddressViewModel addressViewModel,Callback<AddressViewModelSingleResponseTo> addressViewModelSingleResponseToCallback);


    /**
     * Deletion is sent as a GET with the id in the path, and the reply uses the same list wrapper
     * as getAllAddress.
     */
    @GET("/address/delete/{addressId}")
    public void deleteAddress(@Path("addressId") long addressId, Callback<AddressViewModelResponseTo> callback);

    /**
     * Takes no arguments; results come back in PaymentModelViewModelResponseTo.
     */
    @GET("/paymentmode/all")
    void getPaymentModes(Callback<PaymentModelViewModelResponseTo> paymentModelViewModelResponseToCallback);

    //end region


    //region product
    @GET("/category/allWithProducts")
    public void getCategoryProductListFromServer(Callback<CategoryViewModelResponseTO> callback);

    /**
     * Paging is driven by the ProductPagination body. The reply uses the category wrapper, whereas
     * fetchAllProductFromCategory posts the same body type to a product path.
     */
    @POST("/category/listByPage")
    public void getAllProductList(@Body ProductPagination productPagination, Callback<CategoryViewModelResponseTO> callback);


    /**
     * Add, update and remove all reply with CartLineItemViewModelResponseTo.
     */
    @POST("/cart/item/add")
    public void addCartLineItem(@Body CartLineItemViewModel cartLineItemViewModel, Callback<CartLineItemViewModelResponseTo> callback);


    /**
     * All three ids are primitive longs, so each is always sent. There is no way to omit the
     * variant; passing 0 sends productVariantId=0.
     */
    @GET("/cart/item/decrease")
    void RemoveProductCount(@Query("userId") long userId,@Query("productId") long productId,@Query("productVariantId") long productVariantId,Callback<SingleProductViewModelResponseTo> callback);

    /**
     * Removes by line-item id in the path rather than by the user, product and variant ids that
     * RemoveProductCount uses.
     */
    @GET("/cart/item/remove/{cartLineItemId}")
    public void removeCartLineItem(@Path("cartLineItemId") long cartLineItemId, Callback<CartLineItemViewModelResponseTo> callback);


    /**
     * Has the same body and reply types as addCartLineItem; only the path differs.
     */
    @POST("/cart/item/update")
    public void updateCartLineItem(@Body CartLineItemViewModel cartLineItemViewModel, Callback<CartLineItemViewModelResponseTo> callback);

    /**
     * The user id fills the path. The reply type is shared with fetchAllCartLineItem,
     * reorderProduct and getCartCouponApplied.
     */
    @GET("/cart/open/{userId}")
    public void getOpenedCart(@Path("userId") long userId,Callback<CartViewModelResponseTo> callback);

    /**
     * The attribute value is sent as a URL-encoded query string, so values with spaces or symbols
     * are escaped before sending.
     */
    @GET("/category/allWithProductsAttribute")
    public void getCategoryProductListFromServerByTag(@Query("AttributeValue") String attributeValue,Callback<CategoryViewModelResponseTO> callback);

    /**
     * Posts an OrderPlaceViewModel; the reply is the generic SimpleViewModelResponseTo.
     */
    @POST("/cart/placeorder")
    public void placeOrder(@Body OrderPlaceViewModel orderPlaceViewModel, Callback<SimpleViewModelResponseTo> callback);

    /**
     * Looks up by cart id, where getOpenedCart looks up by user id; both parse into
     * CartViewModelResponseTo.
     */
    @GET("/cart/{cartId}")
    public void fetchAllCartLineItem(@Path("cartId") long cartId, Callback<CartViewModelResponseTo> callback);

    /**
     * Takes no parameters and parses into the same category wrapper as the paged and
     * attribute-filtered category calls.
     */
    @GET("/category/allparentcategory")
    public void fetchAllCategory(Callback<CategoryViewModelResponseTO> callback);

    /**
     * Unpaged product list with no parameters, wrapped in ProductViewModelResponseTo.
     */
    @GET("/product/all")
    void fetchAllProducts(Callback<ProductViewModelResponseTo> callback);

    /**
     * Paged counterpart to fetchAllProducts; it replies with ProductResponseViewModel rather than
     * the unpaged wrapper.
     */
    @POST("/product/listByPage")
    void fetchAllProductFromCategory(@Body ProductPagination productPagination, Callback<ProductResponseViewModel> callback);


    /**
     * Replies with a list wrapper of carts for the user, whereas the single-cart calls use
     * CartViewModelResponseTo.
     */
    @GET("/cart/history/{userId}")
    public void  getOrderHistory(@Path("userId") long userId, Callback<CartViewModelListResponseTo> callback);


    /**
     * Takes a cart id and answers with a single-cart wrapper.
     */
    @GET("/cart/reorder/{cartId}")
    public void reorderProduct(@Path("cartId") long cartId, Callback<CartViewModelResponseTo> callback);

    /**
     * The tag id fills the path. The reply type comes from the Fragments package, not from Product
     * like the other category calls.
     */
    @GET("/category/allByTag/{tagId}")
    public void getCategoryTag(@Path("tagId") long tagId, Callback<CategoryTagViewModelResponseTo> callback);


    /**
     * Takes no filter; getAvailable uses the same reply type.
     */
    @GET("/roomType/all")
    public void getRooms(Callback<RoomTypeViewModelResponseTo> callback);

    /**
     * The dates are plain Strings passed through with only URL encoding, so their format must
     * match what the server parses.
     */
    @GET("/roomType/available")
    public void getAvailable(@Query("checkInDate") String checkInDate, @Query("checkOutDate") String checkOutDate, Callback<RoomTypeViewModelResponseTo> callback);


    /**
     * Posts a RoomBookingviewmodel; cancelRoomBooking posts the same body type to a different
     * path.
     */
    @POST("/roomType/booking")
    public void bookRooms(  @Body RoomBookingviewmodel bookingviewmodel,Callback<RoomBookingViewModelResponseTo> callback);

    /**
     * Fetches the user's room bookings into HistoryResponseTo, keyed by the user id in the path.
     */
    @GET("/roomType/allBookingsforUser/{userId}")
    public void getAllBooking(@Path("userId") long userId,Callback<HistoryResponseTo> callback);

    /**
     * Cancellation reuses the booking body and shares CancelBookingResponseDTO with cancelBooking,
     * which takes only an id.
     */
    @POST("/roomType/bookingStatus")
    public  void cancelRoomBooking(@Body RoomBookingviewmodel bookingviewmodel,Callback<CancelBookingResponseDTO> callback);

    //endregion

    //region category - sub category -

    @GET("/category/subCategory/{categoryId}")
    void getAllSubCategoryAndBrands(@Path("categoryId") long categoryId, Callback<FilterModelResponseTo> callback);

    /**
     * Posts an ApplyCouponCodeViewModel and receives the full cart wrapper rather than a line-item
     * or simple reply.
     */
    @POST("/cart/applycoupon")
    public void getCartCouponApplied(@Body ApplyCouponCodeViewModel applyCoupon, Callback<CartViewModelResponseTo> callback);

    /**
     * Unlike the other cart-id calls, the id travels as a query parameter, so 5 gives
     * /cart/CancelCartOrder?cartId=5.
     */
    @GET("/cart/CancelCartOrder")
    void cancelOrder(@Query("cartId") long cartId, Callback<SimpleViewModelResponseTo> callback);

    //endregion

    //region Content

    @GET("/ContentType/all")
    void getAllContentType(Callback<ContentTypeDTOResponseTo> callback);

    /**
     * Lookup criteria travel in a ContentDTO body; the reply shares ContentDTOResponseTo with
     * getAllContent.
     */
    @POST("/content/SubContentTypeByContent")
    void getAllContentBySubContentType(@Body ContentDTO contentDTO, Callback<ContentDTOResponseTo> callback);

    /**
     * The content type name is a query parameter; a null name drops it from the URL entirely.
     */
    @GET("/ContentType/SubContentType")
    void getAllSubContentType(@Query("ContentTypeName") String  ContentTypeName,Callback<ContentTypeDTOResponseTo> callback);

    /**
     * Sends the same query parameter as getAllSubContentType but parses into content items rather
     * than content types.
     */
    @GET("/content/all")
    void  getAllContent(@Query("ContentTypeName") String  ContentTypeName,Callback<ContentDTOResponseTo> callback);
    // end region

    //region Wishlist

    @GET("/wishlist/delete/{wishlistId}")
    void deleteWishList(@Path("wishlistId") long wishlistId,Callback<WishListModelResponseTo> callback);

    /**
     * Lists wishlists for the user id; deleteWishList and UpdateWishlist reply with the same list
     * wrapper.
     */
    @GET("/wishlist/all/{userId}")
    void getAllWishList(@Path("userId") long userId, Callback<WishListModelResponseTo> callback);

    /**
     * The wishlist id fills the path; the reply is WishListModelSingleResponseTo.
     */
    @GET("/wishlist/movetocart/{wishlistId}")
    void MoveToCart(@Path("wishlistId") long wishlistId,Callback<WishListModelSingleResponseTo> callback);


    /**
     * Update replies with the list wrapper, whereas CreateWishList replies with the
     * single-wishlist wrapper.
     */
    @POST("/wishlist/update")
    void UpdateWishlist(@Body WishlistViewModel wishlist, Callback<WishListModelResponseTo> callback);

    /**
     * Posts the same WishlistViewModel body type as UpdateWishlist.
     */
    @POST("/wishlist/create")
    void CreateWishList(@Body WishlistViewModel wishlist, Callback<WishListModelSingleResponseTo> callback);


    /**
     * Takes one wishlist id and replies with WishListModelSingleResponseTo, the same type as
     * MoveToCart and CreateWishList.
     */
    @GET("/wishlist/{wishlistId}")
    void GetAllWishListItem(@Path("wishlistId") long wishlistId, Callback<WishListModelSingleResponseTo> callback);

    /**
     * Adds a line item from the body; the reply is the generic SimpleViewModelResponseTo, not a
     * wishlist.
     */
    @POST("/wishlist/createlineitem")
    public void AddWishListLineItem(@Body WishlistLineItemViewModel wishlistLineItem, Callback<SimpleViewModelResponseTo> callback);


    /**
     * Deletes by line-item id through a GET and returns a single-wishlist wrapper.
     */
    @GET("/wishlist/deletelineitem/{wishlistLineItemId}")
    public void deleteWishListLineItem(@Path("wishlistLineItemId") long wishlistLineItemId, Callback<WishListModelSingleResponseTo> callback);

    //endregion

    //region GalleryNew

    @GET("/album/all")
    void getAllAlbums(Callback<AlbumViewModelResponseTo> callback);

    /**
     * The album id fills {albumID}; images come back in ImageViewModelResponseTo.
     */
    @GET("/media/all/{albumID}")
    void getAllAlbumImages(@Path("albumID") long albumID,Callback<ImageViewModelResponseTo> callback);


    //endregion

    //region Chat and booking availability

    @POST("/message/create")
    void sentMessage(@Body ChatDTO chatDTO,Callback<ChatDTOResponseTo> callback);

    /**
     * The thread id fills the path; the reply shares ChatDTOResponseTo with sentMessage.
     */
    @GET("/message/all/{messageThreadId}")
    void getAllChatList(@Path("messageThreadId") long messageThreadId, Callback<ChatDTOResponseTo> callback);

    /**
     * Posts a ChatThreadDTO; the reply type is shared with getAllChatThreadList.
     */
    @POST("/messagethread/create")
    void createChatThread(@Body ChatThreadDTO chatThreadDTO,Callback<ChatThreadDTOResponseTo> callback);

    /**
     * Lists threads for the user id in the path.
     */
    @GET("/messagethread/all/{userId}")
    void getAllChatThreadList(@Path("userId") long userId, Callback<ChatThreadDTOResponseTo> callback);

    /**
     * The callback type is a List, so the server must return a bare JSON array. Retrofit reads the
     * element type from the Callback's generic parameter.
     */
    @POST("/booking/availability")
    void getBookingAvailability(@Body BookingAvailabilityDTO bookingDTO,Callback<List<BookingAvailabilityViewModel>> callback);


    //endregion

    //region Gallery

    @GET("/mediaType/all")
    void getAllMediaType(Callback<MediaTypeViewModelResponseTo> callback);

    /**
     * The media type id fills the path; albums parse into the same wrapper as getAllAlbums.
     */
    @GET("/album/all/{mediaTypeId}")
    void getAllImageAlbums(@Path("mediaTypeId") long mediaTypeId,Callback<AlbumViewModelResponseTo> callback);

    //endregion

    //region achievement


    @GET("/achievement/all")
    void getAllAchievement(Callback<AchievementDTOResponseTo> callback);

    /**
     * Has the same reply type as getAllAchievement and getAllArticles; only the path differs.
     */
    @GET("/achievement/testimonial/all")
    void getAllAchievementByTestimonial(Callback<AchievementDTOResponseTo> callback);

    /**
     * This is the third call that parses into AchievementDTOResponseTo, set apart by its news
     * path.
     */
    @GET("/achievement/news/all")
    void getAllArticles(Callback<AchievementDTOResponseTo> callback);

    //endregion

    //region offer
    @GET("/offer/all")
    void getAllOffers(Callback<OffersDTOResponseTo> callback);

    /**
     * Offer media uses its own wrapper, separate from OffersDTOResponseTo.
     */
    @GET("/offerMedia/all")
    void getAllOfferMedia(Callback<OfferMediaDTOResponseTo> callback);
//endregion




    //region faq
    @GET("/faq/all")
    void getAllFAQs(Callback<FAQDTOResponseTo> callback);

    //endregion

    //region career
    @GET("/career/all")
    void getAllCareer(Callback<CareerResponseTo> callback);

    //endregion


    //region Consultants
    @GET("/specialization/branchConsultant")
    void GetConsultantsWithSpecialization(@Query("specializationID") long specializationID, @Query("branchId") long branchId, Callback<ResponseBranchConsultantDTO> callback);

    /**
     * Sends a single id in the path, unlike GetConsultantsWithSpecialization, which sends two
     * query parameters; both reply with ResponseBranchConsultantDTO.
     */
    @GET("/consultantProfile/all/{ID}")
    void getAllConsultantBySpacialisation(@Path("ID") long id, Callback<ResponseBranchConsultantDTO> callback);

    //endregion


    //region Table Booking

    @POST("/booking/formSubmission")
    public void  tableBooking(@Body TableBookingViewModel bookingViewModel,Callback<TableBookingViewModelResponseTo> callback);

//endregion

    //region recurring order

    @POST("/recurringorder/Update")
    void updateRecurringOrder(@Body RecurringViewModel recurringViewModel,Callback<SimpleViewModel> callback) ;

    /**
     * Create replies with a single recurring order, while update returns only SimpleViewModel.
     */
    @POST("/recurringorder/create")
    void createRecurringOrder(@Body RecurringViewModel recurringViewModel, Callback<RecurringViewModelSingleResponse> callback) ;


    /**
     * Retrofit sends the path exactly as written, including the capital O in recurringOrder, so
     * its case must match the server.
     */
    @GET("/recurringOrder/all/{userId}")
    void getRecurringOrderByUser(@Path("userId") long userId, Callback<RecurringViewModelResponseTo> callback);


    /**
     * The ID fills the path; the reply type matches createRecurringOrder.
     */
    @GET("/recurringOrder/{ID}")
    void  getRecurringOrder(@Path("ID") long ID ,Callback<RecurringViewModelSingleResponse> callback) ;

    /**
     * Deletes by id through a GET; the reply is the generic SimpleViewModelResponseTo.
     */
    @GET("/recurringOrder/delete/{ID}")
    void  deleteRecurringOrder(@Path("ID") long ID,Callback<SimpleViewModelResponseTo> callback) ;

    /**
     * Removes one line item by its id and shares the reply type of addRecuringLineItem.
     */
    @GET("/recurringOrder/deletelineitem/{ID}")
    void  deleteRecurringOrderItem(@Path("ID") long ID,Callback<SimpleViewModelResponseTo> callback) ;

    /**
     * Sends no path or query parameter, so everything the server needs travels in the
     * RecurringLineItemViewModel body.
     */
    @POST("/recurringorder/createlineitem")
    void  addRecuringLineItem(@Body RecurringLineItemViewModel recurringLineItemViewModel, Callback<SimpleViewModelResponseTo> callback);

    //endregion


    @POST("/crashreport/create")
    void sendMail(@Body CrashReportViewModel crashReportViewModel,Callback<SimpleViewModel> callback);


    /**
     * ContentID is a primitive long and is always sent, while null String names are dropped; a
     * ContentID of 12 adds ContentID=12 to the query.
     */
    @GET("/contentAttributeValue/content")
    public void getLatLang(@Query("ContentTypeName") String  ContentTypeName,@Query("AttributeName") String  AttributeName,@Query("ContentID") long  ContentID,Callback<ContentAttributeValueViewModelResponseTo> callback);
}
