/*
 * Keeps a local SQLite copy of the app's data and maps rows to and from the app's view models and
 * DTOs. The data covers the user profile, addresses and their parts, branches, consultants,
 * products and variants, wishlists, chat, downloadable content and several list screens.
 * CitrusDatabaseHelper builds the schema from the create strings, and open() must run before any
 * other call, because every method goes through the shared db handle it sets. Server lists are
 * mostly cached by emptying a table with deleteAllRows and inserting every item. Entities with
 * their own server IDs go through Save methods that look for an existing row and then insert or
 * update, and saving a branch cascades into its address and from there into the city, state,
 * country and contact number. Reads use fixed cursor positions that follow each create statement's
 * column order, because getKeyList gives an explicit column list only for ProfileInfo.
 */
package com.evvovo.main.Commons;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evvovo.main.Modules.Achievement.AchievementDTO;
import com.evvovo.main.Modules.Address.AddressViewModel;
import com.evvovo.main.Modules.Address.CityViewModel;
import com.evvovo.main.Modules.Address.ContactNumberViewModel;
import com.evvovo.main.Modules.Address.CountryViewModel;
import com.evvovo.main.Modules.Address.StateViewModel;
import com.evvovo.main.Modules.Booking.BranchConsultantDTO;
import com.evvovo.main.Modules.Career.CareerDTO;
import com.evvovo.main.Modules.FAQ.FAQDTO;
import com.evvovo.main.Modules.PrivateMessage.ChatDTO;
import com.evvovo.main.Modules.PrivateMessage.ChatThreadDTO;
import com.evvovo.main.Modules.Product.CategoryViewModel;
import com.evvovo.main.Modules.Product.ProductVariantViewModel;
import com.evvovo.main.Modules.Product.ProductViewModel;
import com.evvovo.main.Modules.Product.wishlist.WishlistLineItemViewModel;
import com.evvovo.main.Modules.Product.wishlist.WishlistProductVariantViewModel;
import com.evvovo.main.Modules.Product.wishlist.WishlistViewModel;
import com.evvovo.main.ViewModel.BranchDTO;
import com.evvovo.main.ViewModel.ContentDTO;
import com.evvovo.main.ViewModel.ContentTypeDTO;
import com.evvovo.main.ViewModel.NoticeBoardDTO;
import com.evvovo.main.ViewModel.SpecializationDTO;
import com.evvovo.main.ViewModel.UserViewModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {
    /**
     * Table names used both in the create strings and in every query. A name changed here takes
     * effect only in a new database file, since onCreate alone uses it to build tables and an
     * existing file keeps its old names until onUpgrade rebuilds them.
     */
    public final static String DATABASE_NAME="CitrusDb",
            TABLE_PROFILE_INFO ="ProfileInfo",
            TABLE_FAQ_LOG = "faqlog",
            TABLE_CATEGORY_LOG = "categories",

    TABLE_CONSULTANT = "Consultant",
    TABLE_PRODUCT_LOG = "product",

    TABLE_NOTICEBOARD = "noticeboard",

    TABLE_SPECIALIZATION="Specialization",

    TABLE_CHAT_THREAD="ChatThread",

    TABLE_CAREER="Career",

    TABLE_ACHIEVEMENT="Achievement",

    TABLE_CHAT_MESSAGE="Chat",

    TABLE_NEWS_ARTICLES="Articles",

    TABLE_TESTIMONIAL="Testimonial",

    TABLE_WISH_LIST="WishList",

    TABLE_STATE="State",

    TABLE_COUNTRY="Country",

    TABLE_CITY="City",

    TABLE_CONTACT="ContactNumber",

    TABLE_ADDRESS="Address",

    TABLE_BRANCH="Branch",

    TABLE_CONTENT="Content",

    TABLE_CONTENT_TYPE="ContentType",

     TABLE_WISH_LIST_PRODUCT="WishListProduct",
            TABLE_WISH_LIST_PRODUCT_VARIANT="WishListProductVarient",
            TABLE_WISH_LIST_LINEITEM="WishListLineItem",
            TABLE_VARIANT_LOG ="ProductVariant";



    // for login data

    public final static int COL_ROWID = 0,
            COL_NAME = 1,
            COL_EMAILID = 2,
            COL_MOBILE_NUMBER = 3,
            COL_PASSWORD = 4,
            COL_USERID = 5,
            COL_IMAGE_PATH = 6,
            COL_NOTIFICATION=7,

    DATABASE_VERSION=1;

    /**
     * Column names. Several tables share the same strings (ID, Name, Description, Title, Date,
     * ImageUrl), so each key is correct only for the table it is grouped with. The testimonial
     * insert, for instance, uses the KEY_ACHIEVEMENT_ constants and works because their values
     * equal the Testimonial columns. A value changed here without the matching change in its
     * create string makes inserts and updates name a column the table does not have.
     */
    public static final String KEY_NAME = "username",
            KEY_EMAILID = "emailID",KEY_TITLE ="title",KEY_ICONURL ="iconurl",KEY_CATEGORYNAME ="name",KEY_CODE ="code", KEY_IMAGEURL ="imageurl",
            KEY_MOBILE_NUMBER = "mobileNumber",
            KEY_ROWID = "_id",
            KEY_PASSWORD = "password",KEY_DESCRIPTION ="description",
            KEY_USERID = "userId",
            KEY_CATEGORYID="categoryID",
            KEY_QUESTION ="question",KEY_ANSWER ="answer",KEY_DATE_TIME ="datetime",KEY_Notification="Notification",
    KEY_IMAGE_PATH="ImagePath",

    KEY_VARIANT_ID="VariantID",
            KEY_VARIANT_NAME="Name",
            KEY_VARIANT_UNIT="Unit",
            KEY_VARIANT_STOCK="Stock",
            KEY_VARIANT_PRODUCT_NAME="ProductName",
            KEY_VARIANT_QUANTITY="Quantity",
            KEY_VARIANT_PRODUCT_ID="ProductID",
            KEY_VARIANT_PRICE="Price",
            KEY_VARIANT_DISCOUNT_PERCENTAGE="DiscountPercentage",
            KEY_VARIANT_DISCOUNT_PRICE="DiscountPrice",
            KEY_VARIANT_DESCRIPTION="Description",


    KEY_ARTICLES_TITLE="Title",
            KEY_ARTICLES_DESCRIPTION="Description",
            KEY_ARTICLES_IMAGE_URL="ImageUrl",
            KEY_ARTICLES_DATE="Date",

            KEY_TESTIMONIAL_TITLE="Title",
            KEY_TESTIMONIAL_DESCRIPTION="Description",
            KEY_TESTIMONIAL_IMAGE_URL="ImageUrl",
            KEY_TESTIMONIAL_DATE="Date",

            KEY_STATE_ID="ID",
            KEY_STATE_NAME="Name",
            KEY_STATE_COUNTRY_ID="CountryID",

            KEY_COUNTRY_ID="ID",
            KEY_COUNTRY_NAME="Name",

            KEY_CITY_ID="ID",
            KEY_CITY_NAME="Name",
            KEY_CITY_STATE_ID="StateID",

            KEY_CONTACT_ID="ID",
            KEY_CONTACT_NUMBER="Name",
            KEY_CONTACT_USER_ID="UserID",

            KEY_ADDRESS_ID="ID",
            KEY_ADDRESS_NAME="Name",
            KEY_ADDRESS_USER_ID="UserID",
            KEY_ADDRESS_LINE_1="AddressLine1",
            KEY_ADDRESS_LINE_2="AddressLine2",
            KEY_ADDRESS_CITY_ID="CityID",
            KEY_ADDRESS_STATE_ID="StateID",
            KEY_ADDRESS_COUNTRY_ID="CountryID",
            KEY_ADDRESS_CONTACT_NO_ID="ContactNumberID",
            KEY_ADDRESS_PINCODE="Pincode",
            KEY_ADDRESS_LATITUTE="Latitute",
            KEY_ADDRESS_LONGITUDE="Longitude",

            KEY_BRANCH_ID="ID",
            KEY_BRANCH_NAME="Name",
            KEY_BRANCH_ADDRESS_ID="AddressID",
            KEY_BRANCH_SPECIALIZATION_ID="SpecializationID",

            KEY_CONTENT_ID="ContentID",
            KEY_CONTENT_TITLE="Title",
            KEY_CONTENT_DESCRIPTION="Description",
            KEY_CONTENT_TYPE_ID="TypeID",
            KEY_CONTENT_FILEPATH="FilePath",
            KEY_CONTENT_MODIFIED_DATE="ModifiedDate",
            KEY_CONTENT_HAVE_LOCAL="HaveLocal",
            KEY_PARENT_CONTENT_ID="ParentContentID",


            KEY_TYPE_ID="TypeID",
            KEY_TYPE_NAME="Name",
            KEY_TYPE_DESCRIPTION="Description",
            KEY_PARENT_TYPE_ID="ParentContentTypeID",

    KEY_WISHLIST_ID="ID",
            KEY_WISHLIST_NAME="Name",

            KEY_WISHLIST_LINEITEM_ProductID="ProductID",
            KEY_WISHLIST_LINEITEM_ProductVariantID="VariantID",
            KEY_WISHLIST_LINEITEM_ID="WishListLineItemID",
            KEY_WISHLIST_LINEITEM_WishListID="WishListID",

            KEY_WISHLIST_Product_ID="ProductID",
            KEY_WISHLIST_Product_Name="Name",
            KEY_WISHLIST_Product_Description="Description",
            KEY_WISHLIST_Product_ImageUrl="ImageUrl",

            KEY_WISHLIST_Product_VarientID ="ProductVariantID",
            KEY_WISHLIST_Product_Varient_ProductID ="ProductID",
            KEY_WISHLIST_Product_Varient_Unit ="Unit",
            KEY_WISHLIST_Product_Varient_Stock ="Stock",
            KEY_WISHLIST_Product_Varient_ProductName ="ProductName",
            KEY_WISHLIST_Product_Varient_Quantity ="Quantity",
            KEY_WISHLIST_Product_Varient_UnitID ="UnitID",
            KEY_WISHLIST_Product_Varient_Price ="Price",
            KEY_WISHLIST_Product_Varient_DiscountPercentage ="DiscountPercentage",
            KEY_WISHLIST_Product_Varient_DiscountPrice ="DiscountPrice",
            KEY_WISHLIST_Product_Varient_Description ="Description",


    KEY_SPECIAL_ID="ID",
            KEY_SPECIAL_NAME="Name",
            KEY_SPECIAL_DESCRIPTION="Description",

    KEY_POSTED_DATE_TIME="PostedDate",
            KEY_DESCRIPTION_CAREEER ="Description",
            KEY_DESIGNATION ="Designation",
            KEY_ORGANIZATION_NAME ="OrganizationName",
            KEY_QUALIFICATION ="Qualification",

    KEY_ACHIEVEMENT_TITLE="Title",
            KEY_ACHIEVEMENT_DESCRIPTION="Description",
            KEY_ACHIEVEMENT_IMAGE_URL="ImageUrl",
            KEY_ACHIEVEMENT_DATE="Date",

    KEY_PRODUCT_ID="ProductID",
            KEY_PRODUCT_NAME="Name",
            KEY_PRODUCT_DESCRIPTION="Description",
            KEY_PRODUCT_CATEGORY_ID="CategoryID",
            KEY_PRODUCT_CATEGORY_NAME="CategoryName",
            KEY_PRODUCT_IMAGE_URL="ImagePath",

    KEY_CONSULTANT_ID="ID",
            KEY_CONSULTANT_NAME="Name",
            KEY_CONSULTANT_PASSWORD="PassWord",
            KEY_CONSULTANT_EMAIL_ID="EmailID",
            KEY_CONSULTANT_PHONE_NUMBER="PhoneNumber",
            KEY_CONSULTANT_IMAGE="ImageUrl",
            KEY_CONSULTANT_SPECIALIZATION_ID="SpecializationID",
            KEY_CONSULTANT_BRANCH_ID="BranchID",

    KEY_EXPIRYDATE="expirydate",KEY_STARTDATE="startdate",KEY_IMAGEPATH="imagepath",

    KEY_THREADs_ID="ThreadID",
            KEY_CREATOR_ID="CreatorID",
            KEY_THREAD_TITLE="ThreadTitle",
            KEY_CREATED_DATETIME="CreatedDateTime",

    KEY_MESSAGE_CONTENT="MessageContent",
            KEY_SENDER_ID="SenderID",
            KEY_RECEIVER_ID="ReceiverID",
            KEY_THREAD_ID="MessageThreadID",
            KEY_SENT_DATETIME="sentDateTime",
            KEY_MSG_ID="MsgID";

    /**
     * Writable handle assigned by open(). Every query and write goes through it, so until open()
     * has run it is null and any method that uses it throws a NullPointerException.
     */
    private SQLiteDatabase db;
    /**
     * Context handed to the open helper, which needs it to locate the database file.
     */
    private final Context context;
    /**
     * Owns the database file and decides whether onCreate or onUpgrade runs when open() asks for
     * the writable database. close() also goes through it.
     */
    private CitrusDatabaseHelper citrusDB;
    /**
     * Log tag for the warning onUpgrade writes before it drops every table.
     */
    private static final String TAG = "DatabaseHelper";

    /**
     * The order here fixes the cursor positions for ProfileInfo: _id 0, username 1, emailID 2,
     * mobileNumber 3, password 4, userId 5, ImagePath 6, Notification 7. These are the same
     * numbers as the COL_ constants, which getProfileInfo reads, so both must change together.
     */
    public static final String[] TABLE_PROFILE_INFO_ALL_KEYS = new String[] { KEY_ROWID,
            KEY_NAME, KEY_EMAILID, KEY_MOBILE_NUMBER, KEY_PASSWORD,KEY_USERID,
            KEY_IMAGE_PATH,KEY_Notification};


    public static SQLiteDatabase database;

    /**
     * Every table starts with an _id integer primary key autoincrement column, so in a cursor that
     * selects all columns the app's own columns begin at index 1, in the order written in the
     * create string. The readers below use those fixed positions, so adding, removing or
     * reordering a column in any create string shifts every later index in the matching getter.
     * Because of AUTOINCREMENT, SQLite never hands out an _id it has used before, even after a
     * table has been emptied.
     */
    private static final String TABLE_PROFILE_INFO_CREATE_SQL = "create table "
            + TABLE_PROFILE_INFO
            + " (_id integer primary key autoincrement, "
            + "username text,"
            + "emailID text,"
            + "mobileNumber text,"
            + "password text,"
            + "userId integer,"
            + "ImagePath text,"
            + "Notification integer);";

    /**
     * Read back by getFAQList at question 1, answer 2 and datetime 3. insertRowIntoFAQTable writes
     * only question and answer, so rows it inserts read back with a null date.
     */
    private static final String TABLE_FAQ_LOG_CREATE_SQL = "create table "
            + TABLE_FAQ_LOG
            + " (_id integer primary key autoincrement, "
            + "question text,"
            + "answer text,"
            + "datetime text);";

    /**
     * Cursor positions run from OrganizationName 1 to Description 5, the order in which
     * getCareerList reads them.
     */
    private static final String TABLE_CAREER_CREATE_SQL = "create table "
            + TABLE_CAREER
            + "(_id integer primary key autoincrement, "
            + "OrganizationName text,"
            + "Designation text,"
            + "Qualification text,"
            + "PostedDate text,"
            + "Description text);";

    /**
     * Achievement, Articles and Testimonial share this five-column layout. The same AchievementDTO
     * mapping (Title 1, Description 2, Date 3, ImageUrl 4) therefore serves all three readers.
     */
    private static final String TABLE_ACHIEVEMENT_CREATE_SQL = "create table "
            + TABLE_ACHIEVEMENT
            + "(_id integer primary key autoincrement, "
            + "Title text,"
            + "Description text,"
            + "Date text,"
            + "ImageUrl text);";

    /**
     * Uses the lowercase names held by KEY_TITLE and KEY_DESCRIPTION. startdate and expirydate are
     * text and keep whatever string the DTO supplies.
     */
    private static final String TABLE_NOTICEBOARD_CREATE_SQL = "create table "
            + TABLE_NOTICEBOARD
            + " (_id integer primary key autoincrement, "
            + "title text,"
            + "description text,"
            + "startdate text,"
            + "expirydate text,"
            + "imagepath text);";

    /**
     * ThreadID holds the server's thread number and _id is only the local row key. CreatorID is
     * declared text, and getChatThreadList parses it back with Integer.valueOf.
     */
    private static final String TABLE_CHAT_THREAD_CREATE_SQL = "create table "
            + TABLE_CHAT_THREAD
            + "(_id integer primary key autoincrement, "
            + "CreatorID text,"
            + "ThreadTitle text,"
            + "CreatedDateTime text,"
            + "ThreadID integer);";

    /**
     * MsgID is the value insertRowIntoChatMessageTable checks to skip messages that are already
     * stored. MessageThreadID is declared text, so a thread number written into it is stored as
     * text. In getChatMessageList's where clause the bare numeric literal takes the column's TEXT
     * affinity, so 12 is compared as '12' and still matches.
     */
    private static final String TABLE_CHAT_MESSAGE_CREATE_SQL = "create table "
            + TABLE_CHAT_MESSAGE
            + " (_id integer primary key autoincrement, "
            + "MessageContent text,"
            + "SenderID text,"
            + "ReceiverID text,"
            + "MessageThreadID text,"
            + "sentDateTime text,"
            + "MsgID integer);";

    /**
     * The server ID is stored in categoryID, the last column at index 6. getCATEGORY filters on
     * it.
     */
    private static final String TABLE_CATEGORY_LOG_CREATE_SQL = "create table "
            + TABLE_CATEGORY_LOG
            + " (_id integer primary key autoincrement, "
            + "name text,"
            + "code text,"
            + "imageurl text,"
            + "iconurl text,"
            + "description text,"
            + "categoryID integer);";

    /**
     * The server ID, BranchID and SpecializationID come after the text columns, at indexes 6, 7
     * and 8, which is where every consultant reader looks for them.
     */
    private static final String TABLE_CONSULTANT_LOG_CREATE_SQL = "create table "
            + TABLE_CONSULTANT
            + " (_id integer primary key autoincrement, "
            + "Name text,"
            + "EmailID text,"
            + "PassWord text,"
            + "PhoneNumber text,"
            + "ImageUrl text,"
            + "ID integer,"
            + "BranchID integer,"
            + "SpecializationID integer);";

    /**
     * Same layout as Achievement. insertRowIntoArticlesTable fills it, and getArticlesList reads
     * it back.
     */
    private static final String TABLE_ARTICLES_CREATE_SQL = "create table "
            + TABLE_NEWS_ARTICLES
            + "(_id integer primary key autoincrement, "
            + "Title text,"
            + "Description text,"
            + "Date text,"
            + "ImageUrl text);";

    /**
     * Same layout again. insertRowIntoTestimonialTable fills it through the KEY_ACHIEVEMENT_
     * names, which hold the same column strings.
     */
    private static final String TABLE_TESTIMONIAL_CREATE_SQL = "create table "
            + TABLE_TESTIMONIAL
            + "(_id integer primary key autoincrement, "
            + "Title text,"
            + "Description text,"
            + "Date text,"
            + "ImageUrl text);";

    /**
     * ProductID at index 1 is the server ID. getVarientList looks up a product's variants in
     * ProductVariant by this value, not by _id.
     */
    private static final String TABLE_PRODUCT_CREATE_SQL = "create table "
            + TABLE_PRODUCT_LOG
            + "(_id integer primary key autoincrement, "
            + "ProductID integer,"
            + "Name text,"
            + "Description text,"
            + "CategoryID integer,"
            + "CategoryName text,"
            + "ImagePath text);";

    /**
     * SQLite does not enforce decimal(8,2). The declared type only gives these columns NUMERIC
     * affinity, so prices are stored as whatever number is put and read back with getDouble.
     * Cursor positions run from VariantID 1 to Unit 11, and DiscountPrice comes before
     * DiscountPercentage here.
     */
    private static final String TABLE_VARIANT_CREATE_SQL = "create table "
            + TABLE_VARIANT_LOG
            + "(_id integer primary key autoincrement, "
            + "VariantID integer,"
            + "Name text,"
            + "Description text,"
            + "DiscountPrice decimal(8,2),"
            + "DiscountPercentage decimal(8,2),"
            + "Price decimal(8,2),"
            + "ProductID integer,"
            + "ProductName text,"
            + "Quantity integer,"
            + "Stock integer,"
            + "Unit text);";

    /**
     * ID is the server wishlist ID. getWishList filters on it, and getAllWishList reads it from
     * index 1 and Name from index 2.
     */
    private static final String TABLE_WISHLIST_CREATE_SQL = "create table "
            + TABLE_WISH_LIST
            + "(_id integer primary key autoincrement, "
            + "ID integer,"
            + "Name text);";

    /**
     * Links a wishlist to a product and a variant by their server IDs. The product and variant
     * details live in WishListProduct and WishListProductVarient, filled by the same calls that
     * add line items.
     */
    private static final String TABLE_WISH_LIST_LINEITEM_CREATE_SQL = "create table "
            + TABLE_WISH_LIST_LINEITEM
            + "(_id integer primary key autoincrement, "
            + "WishListLineItemID integer,"
            + "ProductID integer,"
            + "VariantID integer,"
            + "WishListID integer);";

    /**
     * Product details for wishlist items. While rows arrive only through the wishlist insert
     * methods, each ProductID appears once, because those methods skip an ID that is already
     * stored.
     */
    private static final String TABLE_WISH_LIST_PRODUCT_CREATE_SQL = "create table "
            + TABLE_WISH_LIST_PRODUCT
            + "(_id integer primary key autoincrement, "
            + "ProductID integer,"
            + "Name text,"
            + "Description text,"
            + "ImageUrl text);";

    /**
     * Variant details for wishlist products, keyed by ProductVariantID. Unlike ProductVariant,
     * Quantity is decimal here, DiscountPercentage comes before DiscountPrice, and UnitID adds a
     * twelfth column at index 11.
     */
    private static final String TABLE_WISH_LIST_PRODUCT_VARIENT_CREATE_SQL = "create table "
            + TABLE_WISH_LIST_PRODUCT_VARIANT
            + "(_id integer primary key autoincrement, "
            + "ProductVariantID integer,"
            + "ProductID integer,"
            + "ProductName text,"
            + "Description text,"
            + "DiscountPercentage decimal(8,2),"
            + "DiscountPrice decimal(8,2),"
            + "Price decimal(8,2),"
            + "Quantity decimal(8,2),"
            + "Stock integer,"
            + "Unit text,"
            + "UnitID integer);";

    /**
     * Cursor positions are server ID 1, Name 2 and Description 3, which every specialization
     * reader relies on.
     */
    private static final String TABLE_SPECIAL_CREATE_SQL = "create table "
            + TABLE_SPECIALIZATION
            + "(_id integer primary key autoincrement, "
            + "ID integer,"
            + "Name text,"
            + "Description text);";

    /**
     * StateID at index 3 links a city to the State table's ID column. getCity and getCityList read
     * it back as a plain number.
     */
    private static final String TABLE_CITY_CREATE_SQL = "create table "
            + TABLE_CITY
            + "(_id integer primary key autoincrement, "
            + "ID integer,"
            + "Name text,"
            + "StateID integer);";

    /**
     * CountryID at index 3 links a state to the Country table's ID column.
     */
    private static final String TABLE_STATE_CREATE_SQL = "create table "
            + TABLE_STATE
            + "(_id integer primary key autoincrement, "
            + "ID integer,"
            + "Name text,"
            + "CountryID integer);";

    /**
     * Only the server ID and the name. updateCountry changes just the name.
     */
    private static final String TABLE_COUNTRY_CREATE_SQL = "create table "
            + TABLE_COUNTRY
            + "(_id integer primary key autoincrement, "
            + "ID integer,"
            + "Name text);";

    /**
     * The phone number itself is stored in the Name column, the column KEY_CONTACT_NUMBER names.
     * UserID ties the number to a profile.
     */
    private static final String TABLE_CONTACT_CREATE_SQL = "create table "
            + TABLE_CONTACT
            + "(_id integer primary key autoincrement, "
            + "ID integer,"
            + "Name text,"
            + "UserID integer);";

    /**
     * Stores only the IDs of the city, state, country and contact number. getAddress rebuilds
     * those objects from their own tables. Latitute and Longitude are text columns and are parsed
     * back with Double.valueOf.
     */
    private static final String TABLE_ADDRESS_CREATE_SQL = "create table "
            + TABLE_ADDRESS
            + "(_id integer primary key autoincrement, "
            + "ID integer,"
            + "UserID integer,"
            + "Name text,"
            + "AddressLine1 text,"
            + "AddressLine2 text,"
            + "CityID integer,"
            + "StateID integer,"
            + "CountryID integer,"
            + "ContactNumberID integer,"
            + "Pincode text,"
            + "Latitute text,"
            + "Longitude text);";

    /**
     * AddressID points at a row in Address. The branch queries filter on SpecializationID.
     */
    private static final String TABLE_BRANCH_CREATE_SQL = "create table "
            + TABLE_BRANCH
            + "(_id integer primary key autoincrement, "
            + "ID integer,"
            + "Name text,"
            + "AddressID integer,"
            + "SpecializationID integer);";

    /**
     * FilePath and HaveLocal record whether a downloaded copy exists, and
     * UpdateRowIntoContentTable sets both once a file has been saved. TypeID refers to
     * ContentType.TypeID, and ParentContentID to another row's ContentID.
     */
    private static final String TABLE_CONTENT_CREATE_SQL = "create table "
            + TABLE_CONTENT
            + "(_id integer primary key autoincrement, "
            + "ContentID integer,"
            + "Title text,"
            + "Description text,"
            + "TypeID integer,"
            + "FilePath text,"
            + "ModifiedDate text,"
            + "HaveLocal integer,"
            + "ParentContentID integer);";

    /**
     * This is the only create string with IF NOT EXISTS. Run against a file that already has the
     * table it does nothing, while the plain creates above would throw.
     */
    private static final String TABLE_CONTENT_TYPE_CREATE_SQL = "create table IF NOT EXISTS "
            + TABLE_CONTENT_TYPE
            + "(_id integer primary key autoincrement, "
            + "TypeID integer,"
            + "Name text,"
            + "Description text,"
            + "ParentContentTypeID integer);";

    /**
     * Opens or creates the CitrusDb file at DATABASE_VERSION and builds or rebuilds its schema.
     * DatabaseHelper holds one instance and takes the writable database from it in open().
     */
    public static class CitrusDatabaseHelper extends SQLiteOpenHelper {



        /**
         * No cursor factory is passed, so SQLite's default cursors are used. The version given
         * here is what triggers onUpgrade once DATABASE_VERSION is raised above the version
         * recorded in an existing file.
         */
        CitrusDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once, on the first getWritableDatabase call for a file with no schema. No table
         * declares a foreign key, so the order of these statements does not matter. Every plain
         * create throws if its table already exists, which is why onUpgrade drops all tables
         * first.
         */
        @Override
        public void onCreate(SQLiteDatabase sqlDb) {

            sqlDb.execSQL(TABLE_PROFILE_INFO_CREATE_SQL);
            sqlDb.execSQL(TABLE_FAQ_LOG_CREATE_SQL);
            sqlDb.execSQL(TABLE_CAREER_CREATE_SQL);
            sqlDb.execSQL(TABLE_ACHIEVEMENT_CREATE_SQL);
            sqlDb.execSQL(TABLE_NOTICEBOARD_CREATE_SQL);
            sqlDb.execSQL(TABLE_CHAT_THREAD_CREATE_SQL);
            sqlDb.execSQL(TABLE_CHAT_MESSAGE_CREATE_SQL);
            sqlDb.execSQL(TABLE_CATEGORY_LOG_CREATE_SQL);
            sqlDb.execSQL(TABLE_CONSULTANT_LOG_CREATE_SQL);

            sqlDb.execSQL(TABLE_ARTICLES_CREATE_SQL);
            sqlDb.execSQL(TABLE_TESTIMONIAL_CREATE_SQL);
            sqlDb.execSQL(TABLE_PRODUCT_CREATE_SQL);
            sqlDb.execSQL(TABLE_VARIANT_CREATE_SQL);

            sqlDb.execSQL(TABLE_WISHLIST_CREATE_SQL);

            sqlDb.execSQL(TABLE_WISH_LIST_LINEITEM_CREATE_SQL);
            sqlDb.execSQL(TABLE_WISH_LIST_PRODUCT_CREATE_SQL);
            sqlDb.execSQL(TABLE_WISH_LIST_PRODUCT_VARIENT_CREATE_SQL);

            sqlDb.execSQL(TABLE_SPECIAL_CREATE_SQL);

            sqlDb.execSQL(TABLE_CITY_CREATE_SQL);
            sqlDb.execSQL(TABLE_STATE_CREATE_SQL);
            sqlDb.execSQL(TABLE_COUNTRY_CREATE_SQL);
            sqlDb.execSQL(TABLE_CONTACT_CREATE_SQL);
            sqlDb.execSQL(TABLE_ADDRESS_CREATE_SQL);
            sqlDb.execSQL(TABLE_BRANCH_CREATE_SQL);
            sqlDb.execSQL(TABLE_CONTENT_CREATE_SQL);
            sqlDb.execSQL(TABLE_CONTENT_TYPE_CREATE_SQL);

        }

        /**
         * SQLiteOpenHelper calls this when DATABASE_VERSION is higher than the version recorded in
         * the file. Every table is dropped before onCreate runs again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqlDb, int oldVersion,
                              int newVersion) {
            Log.w(TAG, "Upgrading application's database from version "
                    + oldVersion + " to " + newVersion
                    + ", which will destroy all old data!");
            // Every table is dropped, since onCreate's plain create statements fail on any that remains.
            Cursor tables = sqlDb.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null);
            while (tables.moveToNext()) {
                sqlDb.execSQL("DROP TABLE IF EXISTS " + tables.getString(0));
            }
            tables.close();
            onCreate(sqlDb);
        }
    }

    /**
     * Only builds the open helper. No file is opened or created until open() is called.
     */
    public DatabaseHelper(Context ctx) {
        this.context = ctx;
        citrusDB = new CitrusDatabaseHelper(context);
    }

    /**
     * On first use getWritableDatabase creates the file and runs onCreate; after a version bump it
     * runs onUpgrade. Returning this lets callers write new DatabaseHelper(ctx).open() in one
     * expression.
     */
    public DatabaseHelper open() {
        db = citrusDB.getWritableDatabase();
        return this;
    }

    /**
     * Closes the database the helper opened. db still points at the closed object afterwards, so
     * open() must run again before any other method is used.
     */
    public void close() {
        citrusDB.close();
    }

    /**
     * Saves an attached address through SaveAddress, which in turn saves its city, state, country
     * and contact number, and then inserts the branch row. The method returns 0 in every case, so
     * the new row ID is not available to callers.
     */
    public long insertBranch(BranchDTO branchDTO) {
        ContentValues initialValues = new ContentValues();
         initialValues.put(KEY_BRANCH_ID, branchDTO.getID());
        initialValues.put(KEY_BRANCH_NAME, branchDTO.getName());
        initialValues.put(KEY_BRANCH_SPECIALIZATION_ID, branchDTO.getSpecializationID());

        // Without an address the AddressID column stays null and nothing else is saved.
        if(branchDTO.getAddress()!=null) {
            initialValues.put(KEY_BRANCH_ADDRESS_ID, branchDTO.getAddress().getID());

            SaveAddress(branchDTO.getAddress());
        }
        db.insert(TABLE_BRANCH, null, initialValues);

        return 0;
    }

    /**
     * The where clause matches both ID and SpecializationID, so only the row for that branch under
     * that specialization changes. The result is true when at least one row was updated.
     */
    public boolean updateBranch(BranchDTO branchDTO) {
        String where = KEY_BRANCH_ID + "=" + branchDTO.getID()+" AND "+KEY_BRANCH_SPECIALIZATION_ID + "=" + branchDTO.getSpecializationID();

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_BRANCH_ID, branchDTO.getID());
        initialValues.put(KEY_BRANCH_NAME, branchDTO.getName());
        initialValues.put(KEY_BRANCH_SPECIALIZATION_ID, branchDTO.getSpecializationID());
        if(branchDTO.getAddress()!=null) {
            initialValues.put(KEY_BRANCH_ADDRESS_ID, branchDTO.getAddress().getID());

            SaveAddress(branchDTO.getAddress());
        }

        return db.update(TABLE_BRANCH, initialValues, where, null) != 0;
    }


    /**
     * Insert-or-update keyed by branch ID. Saving branch 7 twice inserts a row on the first call,
     * because the lookup finds none, and takes the update path on the second.
     */
    public void SaveBranch(BranchDTO branchDTO){
        String where = KEY_BRANCH_ID + "=" + branchDTO.getID();
        Cursor c = getAllRows(TABLE_BRANCH, where);
        if (c!=null&& c.getCount() == 0) {
            insertBranch(branchDTO);
        } else {
            updateBranch(branchDTO);
        }
        if (c != null) c.close();
    }

    /**
     * Maps ID from index 1 and Name from index 2, then looks up the address by the AddressID at
     * index 3. Each branch therefore costs one query for its address and further queries for that
     * address's parts.
     */
    public ArrayList<BranchDTO> getBranchList() {
        Cursor c = getAllRows(TABLE_BRANCH);
        ArrayList<BranchDTO> branchDTOs = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                BranchDTO branchDTO = new BranchDTO();
                branchDTO.setName(c.getString(2));
                branchDTO.setID(c.getInt(1));
                branchDTO.setAddress(getAddress(String.valueOf(c.getInt(3))));
                branchDTOs.add(branchDTO);
            } while (c.moveToNext());
        }
        c.close();
        return branchDTOs;
    }

    /**
     * Same mapping as getBranchList, limited to one SpecializationID. The ID is placed into the
     * SQL exactly as given, so it must be a numeric string.
     */
    public ArrayList<BranchDTO> getBranchList(String SpecializationID) {
        String  where = KEY_BRANCH_SPECIALIZATION_ID + "=" + SpecializationID;
        Cursor c = getAllRows(TABLE_BRANCH,where);
        ArrayList<BranchDTO> branchDTOs = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                BranchDTO branchDTO = new BranchDTO();
                branchDTO.setName(c.getString(2));
                branchDTO.setID(c.getInt(1));
                branchDTO.setAddress(getAddress(String.valueOf(c.getInt(3))));
                branchDTOs.add(branchDTO);
            } while (c.moveToNext());
        }
        c.close();
        return branchDTOs;
    }

    /**
     * Adds a name filter. Single quotes are doubled so the text stays inside the literal, while %
     * and _ in it still act as LIKE wildcards. For example, SpecializationID 3 with the text
     * O'Hara gives SpecializationID=3 AND Name LIKE '%O''Hara%'. SQLite's LIKE ignores ASCII case,
     * and a null SearchText becomes the text null through String.valueOf.
     */
    public ArrayList<BranchDTO> getBranchList(String SpecializationID,String SearchText) {
        String  where = KEY_BRANCH_SPECIALIZATION_ID + "=" + SpecializationID+" AND "+KEY_BRANCH_NAME +" LIKE '%"+String.valueOf(SearchText).replace("'", "''")+"%'";
        Cursor c = getAllRows(TABLE_BRANCH,where);
        ArrayList<BranchDTO> branchDTOs = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                BranchDTO branchDTO = new BranchDTO();
                branchDTO.setName(c.getString(2));
                branchDTO.setID(c.getInt(1));
                branchDTO.setAddress(getAddress(String.valueOf(c.getInt(3))));
                branchDTOs.add(branchDTO);
            } while (c.moveToNext());
        }
        c.close();
        return branchDTOs;
    }

    /**
     * Returns null when no branch has this ID. When several rows share it, the first row SQLite
     * returns is used.
     */
    public BranchDTO getBranch(String ID) {
        String where = KEY_BRANCH_ID + "=" + ID;
        Cursor c = getAllRows(TABLE_BRANCH,where);
        BranchDTO branchDTO=null;
        if (c!=null&&c.moveToFirst()) {
            branchDTO = new BranchDTO();
            branchDTO.setName(c.getString(2));
            branchDTO.setID(c.getInt(1));
            branchDTO.setAddress(getAddress(String.valueOf(c.getInt(3))));
        }
        c.close();
        return branchDTO;
    }

    /**
     * Like getBranch, but the row must also carry the given SpecializationID. Returns null when no
     * row matches both values.
     */
    public BranchDTO getBranch(String ID,String SpecializationID) {
        String where = KEY_BRANCH_ID + "=" + ID+" AND "+KEY_BRANCH_SPECIALIZATION_ID+"="+SpecializationID;
        Cursor c = getAllRows(TABLE_BRANCH,where);
        BranchDTO branchDTO=null;
        if (c!=null&&c.moveToFirst()) {
            branchDTO = new BranchDTO();
            branchDTO.setName(c.getString(2));
            branchDTO.setID(c.getInt(1));
            branchDTO.setAddress(getAddress(String.valueOf(c.getInt(3))));
        }
        c.close();
        return branchDTO;
    }

    /**
     * Each linked object is saved into its own table through its Save method before the address
     * row is written, and only its ID is stored here. A null link leaves that ID column null.
     * Latitude and longitude are put as given into text columns, and the readers later parse them
     * with Double.valueOf.
     */
    public long insertAddress(AddressViewModel addressViewModel) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ADDRESS_ID, addressViewModel.getID());
        initialValues.put(KEY_ADDRESS_NAME, addressViewModel.getName());
        initialValues.put(KEY_ADDRESS_LINE_1, addressViewModel.getAddressLine1());
        initialValues.put(KEY_ADDRESS_LINE_2, addressViewModel.getAddressLine2());
        if(addressViewModel.getCity()!=null) {
            initialValues.put(KEY_ADDRESS_CITY_ID, addressViewModel.getCity().getID());
            SaveCity(addressViewModel.getCity());
        }
        if(addressViewModel.getState()!=null) {
            initialValues.put(KEY_ADDRESS_STATE_ID, addressViewModel.getState().getID());
            SaveState(addressViewModel.getState());
        }
        if(addressViewModel.getCountry()!=null) {
            initialValues.put(KEY_ADDRESS_COUNTRY_ID, addressViewModel.getCountry().getID());
            SaveCountry(addressViewModel.getCountry());
        }
        if(addressViewModel.getContactNumber()!=null) {
            initialValues.put(KEY_ADDRESS_CONTACT_NO_ID, addressViewModel.getContactNumber().getID());
            SaveContact(addressViewModel.getContactNumber());

        }
        initialValues.put(KEY_ADDRESS_PINCODE, addressViewModel.getPincode());
        initialValues.put(KEY_ADDRESS_LATITUTE, addressViewModel.getLatitude());
        initialValues.put(KEY_ADDRESS_LONGITUDE, addressViewModel.getLongitude());
        initialValues.put(KEY_ADDRESS_USER_ID, addressViewModel.getUserID());

        db.insert(TABLE_ADDRESS, null, initialValues);

        return 0;
    }

    /**
     * Update by server ID. ID itself is not among the values, so it never changes. A link that is
     * null now has no key put, so its stored ID is left as it was rather than cleared.
     */
    public boolean updateAddress(AddressViewModel addressViewModel) {
        String where = KEY_ADDRESS_ID + "=" + addressViewModel.getID();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ADDRESS_NAME, addressViewModel.getName());
        initialValues.put(KEY_ADDRESS_LINE_1, addressViewModel.getAddressLine1());
        initialValues.put(KEY_ADDRESS_LINE_2, addressViewModel.getAddressLine2());
        if(addressViewModel.getCity()!=null) {
            initialValues.put(KEY_ADDRESS_CITY_ID, addressViewModel.getCity().getID());
            SaveCity(addressViewModel.getCity());
        }
        if(addressViewModel.getState()!=null) {
            initialValues.put(KEY_ADDRESS_STATE_ID, addressViewModel.getState().getID());
            SaveState(addressViewModel.getState());
        }
        if(addressViewModel.getCountry()!=null) {
            initialValues.put(KEY_ADDRESS_COUNTRY_ID, addressViewModel.getCountry().getID());
            SaveCountry(addressViewModel.getCountry());
        }
        if(addressViewModel.getContactNumber()!=null) {
            initialValues.put(KEY_ADDRESS_CONTACT_NO_ID, addressViewModel.getContactNumber().getID());
            SaveContact(addressViewModel.getContactNumber());

        }

        initialValues.put(KEY_ADDRESS_PINCODE, addressViewModel.getPincode());
        initialValues.put(KEY_ADDRESS_LATITUTE, addressViewModel.getLatitude());
        initialValues.put(KEY_ADDRESS_LONGITUDE, addressViewModel.getLongitude());
        initialValues.put(KEY_ADDRESS_USER_ID, addressViewModel.getUserID());

        return db.update(TABLE_ADDRESS, initialValues, where, null) != 0;
    }

    /**
     * Insert-or-update by address ID, using the same check as every Save method here. A matching
     * row leads to updateAddress, no match to insertAddress.
     */
    public void SaveAddress(AddressViewModel addressViewModel){
        String where = KEY_ADDRESS_ID + "=" + addressViewModel.getID();

        Cursor c = getAllRows(TABLE_ADDRESS, where);
        if (c!=null&&c.getCount() == 0) {
            insertAddress(addressViewModel);
        } else {
            updateAddress(addressViewModel);
        }
        if (c != null) c.close();
    }

    /**
     * Each address costs four more lookups, for city, state, country and contact number. A null
     * Latitute or Longitude value makes Double.valueOf throw, so every cached row needs both
     * values.
     */
    public ArrayList<AddressViewModel> getAddressList() {
        Cursor c = getAllRows(TABLE_ADDRESS);
        ArrayList<AddressViewModel> addressViewModels = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                AddressViewModel addressViewModel = new AddressViewModel();
                addressViewModel.setUserID(c.getInt(2));
                addressViewModel.setID(c.getInt(1));
                addressViewModel.setName(c.getString(3));
                addressViewModel.setAddressLine1(c.getString(4));
                addressViewModel.setAddressLine2(c.getString(5));
                addressViewModel.setCity(getCity(String.valueOf(c.getInt(6))));
                addressViewModel.setState(getState(String.valueOf(c.getInt(7))));
                addressViewModel.setCountry(getCountry(String.valueOf(c.getInt(8))));
                addressViewModel.setContactNumber(getContactNo(String.valueOf(c.getInt(9))));
                addressViewModel.setPincode(c.getString(10));
                addressViewModel.setLatitude(Double.valueOf(c.getString(11)));
                addressViewModel.setLongitude(Double.valueOf(c.getString(12)));

                addressViewModels.add(addressViewModel);
            } while (c.moveToNext());
        }
        c.close();
        return addressViewModels;
    }

    /**
     * Same mapping as getAddressList, limited to rows whose UserID equals ID. ID is placed into
     * the SQL as a bare number.
     */
    public ArrayList<AddressViewModel> getAddressListByUserID(String ID) {

        String  where = KEY_ADDRESS_USER_ID + "=" +ID;

        Cursor c = getAllRows(TABLE_ADDRESS,where);
        ArrayList<AddressViewModel> addressViewModels = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                AddressViewModel addressViewModel = new AddressViewModel();
                addressViewModel.setUserID(c.getInt(2));
                addressViewModel.setID(c.getInt(1));
                addressViewModel.setName(c.getString(3));
                addressViewModel.setAddressLine1(c.getString(4));
                addressViewModel.setAddressLine2(c.getString(5));
                addressViewModel.setCity(getCity(String.valueOf(c.getInt(6))));
                addressViewModel.setState(getState(String.valueOf(c.getInt(7))));
                addressViewModel.setCountry(getCountry(String.valueOf(c.getInt(8))));
                addressViewModel.setContactNumber(getContactNo(String.valueOf(c.getInt(9))));
                addressViewModel.setPincode(c.getString(10));
                addressViewModel.setLatitude(Double.valueOf(c.getString(11)));
                addressViewModel.setLongitude(Double.valueOf(c.getString(12)));

                addressViewModels.add(addressViewModel);
            } while (c.moveToNext());
        }
        c.close();
        return addressViewModels;
    }


    /**
     * Looks up one address by its server ID and rebuilds its city, state, country and contact
     * number from their tables. Returns null when no row has that ID.
     */
    public AddressViewModel getAddress(String ID) {

        String  where = KEY_ADDRESS_ID + "=" +ID;

        Cursor c = getAllRows(TABLE_ADDRESS,where);
        AddressViewModel addressViewModel=null;
        if (c!=null&&c.moveToFirst()) {
             addressViewModel = new AddressViewModel();
            addressViewModel.setUserID(c.getInt(2));
            addressViewModel.setID(c.getInt(1));
            addressViewModel.setName(c.getString(3));
            addressViewModel.setAddressLine1(c.getString(4));
            addressViewModel.setAddressLine2(c.getString(5));
            addressViewModel.setCity(getCity(String.valueOf(c.getInt(6))));
            addressViewModel.setState(getState(String.valueOf(c.getInt(7))));
            addressViewModel.setCountry(getCountry(String.valueOf(c.getInt(8))));
            addressViewModel.setContactNumber(getContactNo(String.valueOf(c.getInt(9))));
            addressViewModel.setPincode(c.getString(10));
            addressViewModel.setLatitude(Double.valueOf(c.getString(11)));
            addressViewModel.setLongitude(Double.valueOf(c.getString(12)));
        }
        c.close();
        return addressViewModel;
    }
    // Contact Number

    public long insertContact(ContactNumberViewModel contactNumberViewModel) {
        // getUserProfile() must not be null, because its ID is read for the UserID column. Like
        // the other single inserts, the method returns 0.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_CONTACT_NUMBER, contactNumberViewModel.getNumber());
        initialValues.put(KEY_CONTACT_ID, contactNumberViewModel.getID());
        initialValues.put(KEY_CONTACT_USER_ID, contactNumberViewModel.getUserProfile().getID());
        db.insert(TABLE_CONTACT, null, initialValues);

        return 0;
    }

    /**
     * Rewrites the number and owner of the contact with this server ID. The user profile must be
     * non-null here as well.
     */
    public boolean updateContact(ContactNumberViewModel contactNumberViewModel) {
        String where = KEY_CONTACT_ID + "=" + contactNumberViewModel.getID();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_CONTACT_NUMBER, contactNumberViewModel.getNumber());
        initialValues.put(KEY_CONTACT_USER_ID, contactNumberViewModel.getUserProfile().getID());

        return db.update(TABLE_CONTACT, initialValues, where, null) != 0;
    }

    /**
     * Reached from insertAddress and updateAddress whenever an address carries a contact number,
     * so saving an address also refreshes its number.
     */
    public void SaveContact(ContactNumberViewModel contactNumberViewModel){
        String where = KEY_CONTACT_ID + "=" + contactNumberViewModel.getID();
        Cursor c = getAllRows(TABLE_CONTACT, where);
        if (c!=null&&c.getCount() == 0) {
            insertContact(contactNumberViewModel);
        } else {
            updateContact(contactNumberViewModel);
        }
        if (c != null) c.close();
    }

    /**
     * Maps ID from index 1 and the number from index 2. The UserID column at index 3 is not copied
     * into the returned models.
     */
    public ArrayList<ContactNumberViewModel> getContactNoList() {
        Cursor c = getAllRows(TABLE_CONTACT);
        ArrayList<ContactNumberViewModel> contactNumberViewModels = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                ContactNumberViewModel contactNumberViewModel = new ContactNumberViewModel();
                contactNumberViewModel.setNumber(c.getString(2));
                contactNumberViewModel.setID(c.getInt(1));

                contactNumberViewModels.add(contactNumberViewModel);
            } while (c.moveToNext());
        }
        c.close();

        return contactNumberViewModels;
    }

    /**
     * Returns null when no contact has this ID. Otherwise the first matching row supplies the
     * number.
     */
    public ContactNumberViewModel getContactNo(String ID) {

        String  where = KEY_CONTACT_ID + "=" +ID;

        Cursor c = getAllRows(TABLE_CONTACT,where);
        ContactNumberViewModel contactNumberViewModel=null;
        if (c!=null&&c.moveToFirst()) {
            contactNumberViewModel = new ContactNumberViewModel();
            contactNumberViewModel.setNumber(c.getString(2));
            contactNumberViewModel.setID(c.getInt(1));
        }
        c.close();

        return contactNumberViewModel;
    }

    /// CITY

    public long insertCity(CityViewModel cityViewModel) {
        // StateID is stored exactly as the model holds it. The state itself is saved separately,
        // by insertAddress and updateAddress.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_CITY_NAME, cityViewModel.getName());
        initialValues.put(KEY_CITY_ID, cityViewModel.getID());
        initialValues.put(KEY_CITY_STATE_ID, cityViewModel.getStateID());

        db.insert(TABLE_CITY, null, initialValues);

        return 0;
    }

    /**
     * Rewrites the name, ID and StateID of every row with this city ID, and returns true when any
     * row changed.
     */
    public boolean updateCity(CityViewModel cityViewModel) {
        String where = KEY_CITY_ID + "=" + cityViewModel.getID();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_CITY_NAME, cityViewModel.getName());
        initialValues.put(KEY_CITY_ID, cityViewModel.getID());
        initialValues.put(KEY_CITY_STATE_ID, cityViewModel.getStateID());

        return db.update(TABLE_CITY, initialValues, where, null) != 0;
    }

    public void SaveCity(CityViewModel cityViewModel){
        String where = KEY_CITY_ID + "=" + cityViewModel.getID();
        Cursor c = getAllRows(TABLE_CITY, where);
        if (c!=null&&c.getCount() == 0) {
            insertCity(cityViewModel);
        } else {
            updateCity(cityViewModel);
        }
        if (c != null) c.close();
    }

    /**
     * Maps ID 1, Name 2 and StateID 3 for every cached city, in the order SQLite returns them.
     */
    public ArrayList<CityViewModel> getCityList() {
        Cursor c = getAllRows(TABLE_CITY);
        ArrayList<CityViewModel> addressViewModels = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                CityViewModel addressViewModel = new CityViewModel();
                addressViewModel.setName(c.getString(2));
                addressViewModel.setID(c.getInt(1));
                addressViewModel.setStateID(c.getInt(3));

                addressViewModels.add(addressViewModel);
            } while (c.moveToNext());
        }
        c.close();

        return addressViewModels;
    }

    /**
     * Returns null when no city has this ID. The ID goes into the SQL as a bare number.
     */
    public CityViewModel getCity(String ID) {

        String  where = KEY_CITY_ID + "=" +ID;

        Cursor c = getAllRows(TABLE_CITY,where);
        CityViewModel addressViewModel=null;
        if (c!=null&&c.moveToFirst()) {
            addressViewModel = new CityViewModel();
            addressViewModel.setName(c.getString(2));
            addressViewModel.setID(c.getInt(1));
            addressViewModel.setStateID(c.getInt(3));
        }
        c.close();

        return addressViewModel;
    }

    // STATE

    public long insertState(StateViewModel stateViewModel) {
        // The state's CountryID is stored exactly as given. The country row itself is saved
        // separately by the address code.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_STATE_NAME, stateViewModel.getName());
        initialValues.put(KEY_STATE_COUNTRY_ID, stateViewModel.getCountryID());
        initialValues.put(KEY_STATE_ID, stateViewModel.getID());

        db.insert(TABLE_STATE, null, initialValues);

        return 0;
    }

    /**
     * ID is not among the values, so only the name and CountryID change. The result is true when a
     * row matched.
     */
    public boolean updateState(StateViewModel stateViewModel) {
        String where = KEY_STATE_ID + "=" + stateViewModel.getID();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_STATE_NAME, stateViewModel.getName());
        initialValues.put(KEY_STATE_COUNTRY_ID, stateViewModel.getCountryID());



        return db.update(TABLE_STATE, initialValues, where, null) != 0;
    }

    public void SaveState(StateViewModel stateViewModel){
        String where = KEY_STATE_ID + "=" + stateViewModel.getID();
        Cursor c = getAllRows(TABLE_STATE, where);
        if (c!=null&&c.getCount() == 0) {
            insertState(stateViewModel);
        } else {
            updateState(stateViewModel);
        }
        if (c != null) c.close();
    }

    /**
     * Maps ID 1, Name 2 and CountryID 3 for every cached state.
     */
    public ArrayList<StateViewModel> getStateList() {
        Cursor c = getAllRows(TABLE_STATE);
        ArrayList<StateViewModel> addressViewModels = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                StateViewModel addressViewModel = new StateViewModel();
                addressViewModel.setName(c.getString(2));
                addressViewModel.setID(c.getInt(1));
                addressViewModel.setCountryID(c.getInt(3));

                addressViewModels.add(addressViewModel);
            } while (c.moveToNext());
        }
        c.close();

        return addressViewModels;
    }

    /**
     * Returns null when no state has this ID.
     */
    public StateViewModel getState(String ID) {

        String  where = KEY_STATE_ID + "=" +ID;

        Cursor c = getAllRows(TABLE_STATE,where);
        StateViewModel addressViewModel=null;
        if (c!=null&&c.moveToFirst()) {
            addressViewModel = new StateViewModel();
            addressViewModel.setName(c.getString(2));
            addressViewModel.setID(c.getInt(1));
            addressViewModel.setCountryID(c.getInt(3));
        }
        c.close();

        return addressViewModel;
    }


    ///COUNTRY

    public long insertCountry(CountryViewModel countryViewModel) {
        // Writes the server ID and name only. There is no duplicate check here, and SaveCountry is
        // the path that avoids duplicates.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_COUNTRY_NAME, countryViewModel.getName());
        initialValues.put(KEY_COUNTRY_ID, countryViewModel.getID());

        db.insert(TABLE_COUNTRY, null, initialValues);

        return 0;
    }

    /**
     * Only the name is rewritten for the country with this ID.
     */
    public boolean updateCountry(CountryViewModel countryViewModel) {
        String where = KEY_COUNTRY_ID + "=" + countryViewModel.getID();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_COUNTRY_NAME, countryViewModel.getName());

        return db.update(TABLE_COUNTRY, initialValues, where, null) != 0;
    }

    public void SaveCountry(CountryViewModel countryViewModel){
        String where = KEY_COUNTRY_ID + "=" + countryViewModel.getID();

        Cursor c = getAllRows(TABLE_COUNTRY, where);
        if (c!=null&&c.getCount() == 0) {
            insertCountry(countryViewModel);
        } else {
            updateCountry(countryViewModel);
        }
        if (c != null) c.close();
    }

    /**
     * Maps ID 1 and Name 2 for every cached country.
     */
    public ArrayList<CountryViewModel> getCountryList() {
        Cursor c = getAllRows(TABLE_COUNTRY);
        ArrayList<CountryViewModel> addressViewModels = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                CountryViewModel addressViewModel = new CountryViewModel();
                addressViewModel.setName(c.getString(2));
                addressViewModel.setID(c.getInt(1));


                addressViewModels.add(addressViewModel);
            } while (c.moveToNext());
        }
        c.close();

        return addressViewModels;
    }

    /**
     * Returns null when no country has this ID. Otherwise the first matching row is used.
     */
    public CountryViewModel getCountry(String ID) {

        String  where = KEY_COUNTRY_ID + "=" +ID;

        Cursor c = getAllRows(TABLE_COUNTRY,where);
        CountryViewModel addressViewModel=null;
        if (c.moveToFirst()) {
            addressViewModel = new CountryViewModel();
            addressViewModel.setName(c.getString(2));
            addressViewModel.setID(c.getInt(1));
        }
        c.close();

        return addressViewModel;
    }


    /**
     * Always writes _id 1, so the table holds at most one profile. A second insert before that row
     * is removed breaks the primary key, and db.insert then returns -1 instead of throwing. On
     * success the returned row ID is 1.
     */
    public long insertRowIntoProfileInfoTable(UserViewModel model){
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ROWID, "1");
        initialValues.put(KEY_EMAILID, model.getEmailID());
        initialValues.put(KEY_NAME, model.getName());
        initialValues.put(KEY_MOBILE_NUMBER, model.getPhoneNumber());
        initialValues.put(KEY_PASSWORD, model.getPassword());
        initialValues.put(KEY_USERID, model.getID());
        initialValues.put(KEY_IMAGE_PATH, model.getImagePath());
        // The Boolean from getNotifications() is unboxed and stored as 1 or 0. getProfileInfo
        // reads only 1 back as true.
        initialValues.put(KEY_Notification, model.getNotifications()?1:0);
        return db.insert(TABLE_PROFILE_INFO, null, initialValues);
    }

    /**
     * Replaces the whole category cache. deleteAllRows empties the table first, then one row is
     * inserted per item, so an empty list leaves the table empty.
     */
    public long insertRowIntoCATEGORYTable(List<CategoryViewModel> categoryViewModels){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_CATEGORY_LOG);

        // The ContentValues object is reused across passes. Every key is put on each pass, so no
        // value from the previous category survives into the next row; a key put only
        // conditionally would break that.
        for(CategoryViewModel categoryViewModel:categoryViewModels){


            initialValues.put(KEY_CATEGORYNAME, categoryViewModel.getName());
            initialValues.put(KEY_CODE, categoryViewModel.getCode());
            initialValues.put(KEY_DESCRIPTION, categoryViewModel.getDescription());
            initialValues.put(KEY_IMAGEURL, categoryViewModel.getImageUrl());
            initialValues.put(KEY_ICONURL, categoryViewModel.getIconUrl());
            initialValues.put(KEY_CATEGORYID, categoryViewModel.getID());

            db.insert(TABLE_CATEGORY_LOG, null, initialValues);
        }
        return 0;
    }

    /**
     * Adds one wishlist without checking its ID, so calling it twice for the same wishlist stores
     * two rows.
     */
    public long insertSingleRowIntoWishListTable(WishlistViewModel wishlistViewModel){

        ContentValues initialValues = new ContentValues();


                initialValues.put(KEY_WISHLIST_ID, wishlistViewModel.getID());
                initialValues.put(KEY_WISHLIST_NAME, wishlistViewModel.getName());

                 db.insert(TABLE_WISH_LIST, null, initialValues);



        return 0;
    }

    /**
     * Replaces every cached wishlist with the given list. The reused ContentValues gets both keys
     * on each pass.
     */
    public long insertRowIntoWishListTable(List<WishlistViewModel> wishlistViewModels){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_WISH_LIST);
        for(WishlistViewModel wishlistViewModel:wishlistViewModels){


            initialValues.put(KEY_WISHLIST_ID, wishlistViewModel.getID());
            initialValues.put(KEY_WISHLIST_NAME, wishlistViewModel.getName());

            db.insert(TABLE_WISH_LIST, null, initialValues);
        }

        return 0;
    }

    /**
     * Inserts the line item only when its WishListLineItemID is not yet stored. It then always
     * hands the product and variant to the single-row inserts, which skip IDs already present.
     * Both getProductViewModel() and getWishlistProductVariantViewModel() must be non-null even
     * when the line item already exists. Rows that are already stored are left unchanged.
     */
    public long insertRowIntoWishListLineItemSingleRow(WishlistLineItemViewModel wishlistLineItemViewModel){

        ContentValues initialValues = new ContentValues();

        String Condition = "Select * from "+ TABLE_WISH_LIST_LINEITEM+" where "+ KEY_WISHLIST_LINEITEM_ID +"="+wishlistLineItemViewModel.getID();
        Cursor c = db.rawQuery(Condition, null);
        if(c.getCount()==0){

            initialValues.put(KEY_WISHLIST_LINEITEM_ID, wishlistLineItemViewModel.getID());
            initialValues.put(KEY_WISHLIST_LINEITEM_ProductID, wishlistLineItemViewModel.getProductViewModel().getID());
            initialValues.put(KEY_WISHLIST_LINEITEM_ProductVariantID, wishlistLineItemViewModel.getWishlistProductVariantViewModel().getID());
            initialValues.put(KEY_WISHLIST_LINEITEM_WishListID, wishlistLineItemViewModel.getWishlistID());

            db.insert(TABLE_WISH_LIST_LINEITEM, null, initialValues);

        }
        c.close();

        // These calls run even when the line item was skipped, so the product and variant detail
        // rows are filled in for line items stored earlier.
        insertRowIntoWishListProductSingleRow(wishlistLineItemViewModel.getProductViewModel());
        insertRowIntoWishListVariantSingleRow(wishlistLineItemViewModel.getWishlistProductVariantViewModel());
        return 0;
    }

    /**
     * Runs the single-item check and insert for each line item, one lookup query per item. Nothing
     * is deleted first, so items that are gone on the server stay cached until a delete call
     * removes them.
     */
    public long insertRowIntoWishListLineItemMultiRow(ArrayList<WishlistLineItemViewModel> wishlistLineItemViewModels){

        ContentValues initialValues = new ContentValues();

        for(WishlistLineItemViewModel wishlistLineItemViewModel:wishlistLineItemViewModels){

            String Condition = "Select * from "+ TABLE_WISH_LIST_LINEITEM+" where "+ KEY_WISHLIST_LINEITEM_ID +"="+wishlistLineItemViewModel.getID();
            Cursor c = db.rawQuery(Condition, null);
            if(c.getCount()==0){

                initialValues.put(KEY_WISHLIST_LINEITEM_ID, wishlistLineItemViewModel.getID());
                initialValues.put(KEY_WISHLIST_LINEITEM_ProductID, wishlistLineItemViewModel.getProductViewModel().getID());
                initialValues.put(KEY_WISHLIST_LINEITEM_ProductVariantID, wishlistLineItemViewModel.getWishlistProductVariantViewModel().getID());
                initialValues.put(KEY_WISHLIST_LINEITEM_WishListID, wishlistLineItemViewModel.getWishlistID());

                db.insert(TABLE_WISH_LIST_LINEITEM, null, initialValues);

            }
            c.close();

            insertRowIntoWishListProductSingleRow(wishlistLineItemViewModel.getProductViewModel());
            insertRowIntoWishListVariantSingleRow(wishlistLineItemViewModel.getWishlistProductVariantViewModel());
        }

        return 0;
    }

    /**
     * Keeps the first stored copy of each ProductID. Later calls with the same ID add nothing and
     * change nothing.
     */
    public long insertRowIntoWishListProductSingleRow(ProductViewModel productViewModel){

        ContentValues initialValues = new ContentValues();

        String Condition = "Select * from "+TABLE_WISH_LIST_PRODUCT+" where "+ KEY_WISHLIST_Product_ID +"="+productViewModel.getID();
        Cursor c = db.rawQuery(Condition, null);
        if(c.getCount()==0){

            initialValues.put(KEY_WISHLIST_Product_ID, productViewModel.getID());
            initialValues.put(KEY_WISHLIST_Product_Name, productViewModel.getName());
            initialValues.put(KEY_WISHLIST_Product_Description, productViewModel.getDescription());
            initialValues.put(KEY_WISHLIST_Product_ImageUrl, productViewModel.getImageUrl());

            db.insert(TABLE_WISH_LIST_PRODUCT, null, initialValues);

        }
        c.close();

        return 0;
    }

    /**
     * Loop form of the single-row product insert. The ContentValues object is reused, but all four
     * keys are put before each insert.
     */
    public long insertRowIntoWishListProductMultiRow(ArrayList<ProductViewModel> productViewModels){

        ContentValues initialValues = new ContentValues();

        for(ProductViewModel productViewModel:productViewModels){

            String Condition = "Select * from "+TABLE_WISH_LIST_PRODUCT+" where "+ KEY_WISHLIST_Product_ID +"="+productViewModel.getID();
            Cursor c = db.rawQuery(Condition, null);
            if(c.getCount()==0){

                initialValues.put(KEY_WISHLIST_Product_ID, productViewModel.getID());
                initialValues.put(KEY_WISHLIST_Product_Name, productViewModel.getName());
                initialValues.put(KEY_WISHLIST_Product_Description, productViewModel.getDescription());
                initialValues.put(KEY_WISHLIST_Product_ImageUrl, productViewModel.getImageUrl());

                db.insert(TABLE_WISH_LIST_PRODUCT, null, initialValues);

            }
            c.close();

        }

        return 0;
    }

    /**
     * Keeps the first stored copy of each ProductVariantID. Prices, discount and quantity are
     * stored exactly as the getters return them.
     */
    public long insertRowIntoWishListVariantSingleRow(WishlistProductVariantViewModel wishlistProductVariantViewModel){

        ContentValues initialValues = new ContentValues();
        String Condition = "Select * from "+TABLE_WISH_LIST_PRODUCT_VARIANT+" where "+ KEY_WISHLIST_Product_VarientID +"="+wishlistProductVariantViewModel.getID();
        Cursor c = db.rawQuery(Condition, null);
        if(c.getCount()==0){

            initialValues.put(KEY_WISHLIST_Product_VarientID, wishlistProductVariantViewModel.getID());
            initialValues.put(KEY_WISHLIST_Product_Varient_ProductID, wishlistProductVariantViewModel.getProductID());
            initialValues.put(KEY_WISHLIST_Product_Varient_ProductName, wishlistProductVariantViewModel.getProductName());
            initialValues.put(KEY_WISHLIST_Product_Varient_Description, wishlistProductVariantViewModel.getDescription());
            initialValues.put(KEY_WISHLIST_Product_Varient_DiscountPercentage, wishlistProductVariantViewModel.getDiscountPercentage());
            initialValues.put(KEY_WISHLIST_Product_Varient_DiscountPrice, wishlistProductVariantViewModel.getDiscountPrice());
            initialValues.put(KEY_WISHLIST_Product_Varient_Price, wishlistProductVariantViewModel.getPrice());
            initialValues.put(KEY_WISHLIST_Product_Varient_Quantity, wishlistProductVariantViewModel.getQuantity());
            initialValues.put(KEY_WISHLIST_Product_Varient_Stock, wishlistProductVariantViewModel.getStock());
            initialValues.put(KEY_WISHLIST_Product_Varient_Unit, wishlistProductVariantViewModel.getUnit());
            initialValues.put(KEY_WISHLIST_Product_Varient_UnitID, wishlistProductVariantViewModel.getUnitID());

            db.insert(TABLE_WISH_LIST_PRODUCT_VARIANT, null, initialValues);

        }
        c.close();

        return 0;
    }

    /**
     * Loop form of the single-row variant insert, with one lookup per variant before any insert.
     */
    public long insertRowIntoWishListVariantMultiRow(ArrayList<WishlistProductVariantViewModel> wishlistProductVariantViewModels){

        ContentValues initialValues = new ContentValues();

        for(WishlistProductVariantViewModel wishlistProductVariantViewModel:wishlistProductVariantViewModels){

            String Condition = "Select * from "+TABLE_WISH_LIST_PRODUCT_VARIANT+" where "+ KEY_WISHLIST_Product_VarientID +"="+wishlistProductVariantViewModel.getID();
            Cursor c = db.rawQuery(Condition, null);
            if(c.getCount()==0) {

                initialValues.put(KEY_WISHLIST_Product_VarientID, wishlistProductVariantViewModel.getID());
                initialValues.put(KEY_WISHLIST_Product_Varient_ProductID, wishlistProductVariantViewModel.getProductID());
                initialValues.put(KEY_WISHLIST_Product_Varient_ProductName, wishlistProductVariantViewModel.getProductName());
                initialValues.put(KEY_WISHLIST_Product_Varient_Description, wishlistProductVariantViewModel.getDescription());
                initialValues.put(KEY_WISHLIST_Product_Varient_DiscountPercentage, wishlistProductVariantViewModel.getDiscountPercentage());
                initialValues.put(KEY_WISHLIST_Product_Varient_DiscountPrice, wishlistProductVariantViewModel.getDiscountPrice());
                initialValues.put(KEY_WISHLIST_Product_Varient_Price, wishlistProductVariantViewModel.getPrice());
                initialValues.put(KEY_WISHLIST_Product_Varient_Quantity, wishlistProductVariantViewModel.getQuantity());
                initialValues.put(KEY_WISHLIST_Product_Varient_Stock, wishlistProductVariantViewModel.getStock());
                initialValues.put(KEY_WISHLIST_Product_Varient_Unit, wishlistProductVariantViewModel.getUnit());
                initialValues.put(KEY_WISHLIST_Product_Varient_UnitID, wishlistProductVariantViewModel.getUnitID());

                db.insert(TABLE_WISH_LIST_PRODUCT_VARIANT, null, initialValues);
            }
            c.close();
        }
        return 0;
    }

    /**
     * Maps ID 1 and Name 2 for every cached wishlist. It returns an empty list when none are
     * stored.
     */
    public ArrayList<WishlistViewModel> getAllWishList() {

        Cursor c = getAllRows(TABLE_WISH_LIST);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<WishlistViewModel>  wishlistViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                WishlistViewModel wishlistViewModel = new WishlistViewModel();

                wishlistViewModel.setName(c.getString(2));
                wishlistViewModel.setID(c.getInt(1));

                wishlistViewModels.add(wishlistViewModel);

            } while (c.moveToNext());
        }
        c.close();
        return wishlistViewModels;

    }

    /**
     * Returns an empty model, not null, when no wishlist has this ID, so callers must check its
     * fields rather than the reference.
     */
    public WishlistViewModel getWishList(long id) {

        String where = KEY_WISHLIST_ID+ "=" + id;

        Cursor c = getAllRows(TABLE_WISH_LIST,where);
        WishlistViewModel  wishlistViewModel  = new WishlistViewModel();
        if (c.moveToFirst()) {

                wishlistViewModel.setName(c.getString(2));
                wishlistViewModel.setID(c.getInt(1));

        }
        c.close();
        return wishlistViewModel;

    }

    /**
     * ConditionValue is a raw WHERE fragment, for example WishListID=4, and null returns every
     * line item. Each item's product is fetched from WishListProduct with a full select built
     * inside the loop. getWishListProductList then attaches every cached variant of that product,
     * not only the VariantID named by the line item.
     */
    public ArrayList<WishlistLineItemViewModel> getAllWishListLineItem(String ConditionValue) {

        Cursor c = getAllRows(TABLE_WISH_LIST_LINEITEM,ConditionValue);

        ArrayList<WishlistLineItemViewModel>  WishlistLineItemViewModels  = new ArrayList<>();

            if (c.moveToFirst()) {
                do {

                    WishlistLineItemViewModel wishlistLineItemViewModel = new WishlistLineItemViewModel();
                    wishlistLineItemViewModel.setID(c.getInt(1));

                    wishlistLineItemViewModel.setProductID(c.getInt(2));

                    wishlistLineItemViewModel.setProductVariantID(c.getInt(3));
                    wishlistLineItemViewModel.setWishlistID(c.getInt(4));

                    // getWishListProductList expects a complete statement rather than a where
                    // clause, so the select is spelled out here.
                    String Condition = "Select * from " + TABLE_WISH_LIST_PRODUCT + " where " + KEY_WISHLIST_Product_ID + "=" + wishlistLineItemViewModel.getProductID();
                    ArrayList<ProductViewModel> productViewModel = getWishListProductList(Condition);
                    wishlistLineItemViewModel.setProductViewModels(productViewModel);

                    WishlistLineItemViewModels.add(wishlistLineItemViewModel);

                } while (c.moveToNext());
            }
        c.close();
        return WishlistLineItemViewModels;
    }

    /**
     * Condition must be a complete select over WishListProduct that returns all columns in table
     * order, because fields are read at positions 1 to 4. Each product costs one more query for
     * its variants.
     */
    public ArrayList<ProductViewModel> getWishListProductList(String Condition) {


        Cursor c = db.rawQuery(Condition, null);
        ArrayList<ProductViewModel>  productViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                ProductViewModel productViewModel = new ProductViewModel();

                productViewModel.setID(c.getInt(1));
                productViewModel.setName(c.getString(2));
                productViewModel.setDescription(c.getString(3));
                productViewModel.setImageUrl(c.getString(4));

                productViewModel.setProductVariantList(getWishListVarientList(productViewModel.getID()));

                productViewModels.add(productViewModel);

            } while (c.moveToNext());
        }
        c.close();
        return productViewModels;
    }

    /**
     * Positions follow the WishListProductVarient layout: ID 1, ProductID 2, ProductName 3,
     * Description 4, DiscountPercentage 5, DiscountPrice 6, Price 7, Quantity 8, Stock 9, Unit 10.
     * The two discount columns are in the opposite order from ProductVariant, so the indexes
     * differ from getVarientList.
     */
    public ArrayList<ProductVariantViewModel> getWishListVarientList(int productID) {

        String Condition = "ProductID="+productID;
        Cursor c = getAllRows(TABLE_WISH_LIST_PRODUCT_VARIANT,Condition);
        ArrayList<ProductVariantViewModel>  categoryViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {


                ProductVariantViewModel categoryViewModel = new ProductVariantViewModel();
                categoryViewModel.setID(c.getInt(1));
                categoryViewModel.setDescription(c.getString(4));
                categoryViewModel.setDiscountPrice(c.getDouble(6));
                categoryViewModel.setDiscountPercentage(c.getDouble(5));
                categoryViewModel.setPrice(c.getDouble(7));
                categoryViewModel.setProductID(c.getInt(2));
                categoryViewModel.setProductName(c.getString(3));

                categoryViewModel.setQuantity(c.getDouble(8));
                categoryViewModel.setStock(c.getInt(9));
                categoryViewModel.setUnit(c.getString(10));

                categoryViewModels.add(categoryViewModel);

            } while (c.moveToNext());
        }
        c.close();
        return categoryViewModels;
    }

    /**
     * Empties both the product and the variant caches, then inserts each product followed by its
     * variants. Every product must carry a non-null variant list, because
     * insertRowIntoVariantTable iterates over it. Variants are rebuilt only from the lists passed
     * in here.
     */
    public long insertRowIntoProductTable(List<ProductViewModel> productViewModels){

        ContentValues initialValues = new ContentValues();

        // Variants are cleared together with products so that none is left pointing at a ProductID
        // that is no longer cached.
        deleteAllRows(TABLE_PRODUCT_LOG);
        deleteAllRows(TABLE_VARIANT_LOG);

            for(ProductViewModel productViewModel:productViewModels){

                    initialValues.put(KEY_PRODUCT_ID, productViewModel.getID());
                    initialValues.put(KEY_PRODUCT_DESCRIPTION, productViewModel.getDescription());
                    initialValues.put(KEY_PRODUCT_NAME, productViewModel.getName());
                    initialValues.put(KEY_PRODUCT_IMAGE_URL, productViewModel.getImageUrl());
                    initialValues.put(KEY_PRODUCT_CATEGORY_ID, productViewModel.getCategoryID());
                    initialValues.put(KEY_PRODUCT_CATEGORY_NAME, productViewModel.getCategoryName());
                    db.insert(TABLE_PRODUCT_LOG, null, initialValues);

                insertRowIntoVariantTable(productViewModel.getProductVariantList());
            }

        return 0;
    }

    /**
     * Appends variants without clearing the table or checking IDs. insertRowIntoProductTable
     * clears the table before it calls this.
     */
    public long insertRowIntoVariantTable(List<ProductVariantViewModel> productVariantViewModels){

        ContentValues initialValues = new ContentValues();

            for(ProductVariantViewModel variantViewModel:productVariantViewModels){

                    initialValues.put(KEY_VARIANT_ID, variantViewModel.getID());
                    initialValues.put(KEY_VARIANT_NAME, variantViewModel.getProductName());
                    initialValues.put(KEY_VARIANT_PRICE, variantViewModel.getPrice());
                    initialValues.put(KEY_VARIANT_DESCRIPTION, variantViewModel.getDescription());
                    initialValues.put(KEY_VARIANT_DISCOUNT_PERCENTAGE, variantViewModel.getDiscountPercentage());
                    initialValues.put(KEY_VARIANT_DISCOUNT_PRICE, variantViewModel.getDiscountPrice());
                    initialValues.put(KEY_VARIANT_PRODUCT_ID, variantViewModel.getProductID());
                    initialValues.put(KEY_VARIANT_PRODUCT_NAME, variantViewModel.getProductName());
                    initialValues.put(KEY_VARIANT_QUANTITY, variantViewModel.getQuantity());
                    initialValues.put(KEY_VARIANT_STOCK, variantViewModel.getStock());
                    initialValues.put(KEY_VARIANT_UNIT, variantViewModel.getUnit());

                db.insert(TABLE_VARIANT_LOG, null, initialValues);
            }
        return 0;
    }


    /**
     * Returns the TypeID at index 1 of the first content type whose Name contains KeyWord,
     * ignoring ASCII case, or 0 when none matches. There is no ORDER BY, so which of several
     * matches comes first is up to SQLite. For example, the keyword video matches a type named
     * Videos and returns its TypeID.
     */
    public Integer GetTypeIDFromName(String KeyWord){
        int result=0;

        String Condition = "Select * from "+ TABLE_CONTENT_TYPE+" where "+KEY_TYPE_NAME+" LIKE '%"+String.valueOf(KeyWord).replace("'", "''")+"%'";
        Cursor c = db.rawQuery(Condition, null);
        if(c.getCount()!=0){
            c.moveToFirst();
            result = c.getInt(1);
        }
        c.close();
        return result;
    }

    /**
     * Resolves KeyWord to a type ID first. When no type matches, the filter becomes TypeID=0. Each
     * DTO then gets its content type from one more lookup by that same ID.
     */
    public ArrayList<ContentDTO> getAllLocalContent(String KeyWord) {

        Integer typeID = GetTypeIDFromName(KeyWord);
        String Where = KEY_CONTENT_TYPE_ID+"="+typeID;
        Cursor c = getAllRows(TABLE_CONTENT,Where);

        ArrayList<ContentDTO>  contentDTOs  = new ArrayList<>();
        if (c.moveToFirst()) {
            do{

                ContentDTO contentDTO = new ContentDTO();

                contentDTO.setID(c.getInt(1));
                contentDTO.setTitle(c.getString(2));
                contentDTO.setDescription(c.getString(3));
                contentDTO.setContentType(getContentType(typeID));
                contentDTO.setMediaPath(c.getString(5));
                contentDTO.setHaveLocal(c.getInt(7));
                contentDTO.setModifiedDate(c.getString(6));
                contentDTO.setParentContentID(c.getInt(8));

                contentDTOs.add(contentDTO);

            } while (c.moveToNext());
        }
        c.close();

        return contentDTOs;
    }

    /**
     * Filters on the type and the parent together, so the result is the children of one content
     * item within one type.
     */
    public ArrayList<ContentDTO> getAllLocalContentByID(int ParentContentId,int ContentTypeId) {

        String Where = KEY_CONTENT_TYPE_ID+"="+ContentTypeId+" AND "+KEY_PARENT_CONTENT_ID+"="+ParentContentId;
        Cursor c = getAllRows(TABLE_CONTENT,Where);

        ArrayList<ContentDTO>  contentDTOs  = new ArrayList<>();
        if (c.moveToFirst()) {
            do{

                ContentDTO contentDTO = new ContentDTO();

                contentDTO.setID(c.getInt(1));
                contentDTO.setTitle(c.getString(2));
                contentDTO.setDescription(c.getString(3));
                contentDTO.setContentType(getContentType(ContentTypeId));
                contentDTO.setMediaPath(c.getString(5));
                contentDTO.setHaveLocal(c.getInt(7));
                contentDTO.setModifiedDate(c.getString(6));
                contentDTO.setParentContentID(c.getInt(8));

                contentDTOs.add(contentDTO);

            } while (c.moveToNext());
        }
        c.close();

        return contentDTOs;
    }

    /**
     * Returns a new, empty ContentTypeDTO rather than null when no type has this ID.
     * ParentContentTypeID is not set on the result.
     */
    public ContentTypeDTO getContentType(Integer KeyWord) {

        String Where = KEY_TYPE_ID+"="+KeyWord;
        Cursor c = getAllRows(TABLE_CONTENT_TYPE,Where);

        ContentTypeDTO contentDTOs  = new ContentTypeDTO();
        if (c.moveToFirst()) {

            contentDTOs.setID(c.getInt(1));
            contentDTOs.setName(c.getString(2));
            contentDTOs.setDescription(c.getString(3));
        }

        c.close();

        return contentDTOs;
    }

    /**
     * Returns the child types of the type whose name contains KeyWord, found through
     * ParentContentTypeID. When no type matches, the types whose parent is 0 are returned.
     */
    public ArrayList<ContentTypeDTO> getAllContentType(String KeyWord) {

        Integer typeID = GetTypeIDFromName(KeyWord);
        String where = KEY_PARENT_TYPE_ID+"="+typeID;
        Cursor c = getAllRows(TABLE_CONTENT_TYPE,where);
        ArrayList<ContentTypeDTO>  contentTypeDTOs  = new ArrayList<>();
        if (c.moveToFirst()) {
            do{

                ContentTypeDTO contentTypeDTO = new ContentTypeDTO();

                contentTypeDTO.setID(c.getInt(1));
                contentTypeDTO.setName(c.getString(2));
                contentTypeDTO.setDescription(c.getString(3));
                contentTypeDTO.setParentContentTypeID(c.getInt(4));

                contentTypeDTOs.add(contentTypeDTO);

            } while (c.moveToNext());
        }
        c.close();

        return contentTypeDTOs;
    }

    /**
     * Empties Content first, so the ID check inside the loop only catches the same ContentID
     * appearing twice in the list, and the first occurrence wins. getContentType() must be
     * non-null for each DTO. FilePath and HaveLocal are taken from the DTOs, so a download
     * recorded by UpdateRowIntoContentTable stays only if the incoming DTO carries it.
     */
    public long insertRowIntoContentTable(List<ContentDTO> contentDTOs){


        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_CONTENT);
        for(ContentDTO contentDTO:contentDTOs){
            String Condition = "Select * from "+ TABLE_CONTENT+" where "+KEY_CONTENT_ID+"="+contentDTO.getID();
            Cursor c = db.rawQuery(Condition, null);
            if(c.getCount()==0){



                initialValues.put(KEY_CONTENT_ID, contentDTO.getID());
                initialValues.put(KEY_CONTENT_TITLE, contentDTO.getTitle());
                initialValues.put(KEY_CONTENT_DESCRIPTION, contentDTO.getDescription());
                initialValues.put(KEY_CONTENT_TYPE_ID, contentDTO.getContentType().getID());
                initialValues.put(KEY_CONTENT_FILEPATH, contentDTO.getMediaPath());
                initialValues.put(KEY_CONTENT_HAVE_LOCAL, contentDTO.getHaveLocal());
                initialValues.put(KEY_CONTENT_MODIFIED_DATE, contentDTO.getModifiedDate());
                initialValues.put(KEY_PARENT_CONTENT_ID, contentDTO.getParentContentID());


                db.insert(TABLE_CONTENT, null, initialValues);

            }
            c.close();
        }

        return 0;
    }

    /**
     * Does not clear the table. A TypeID already stored is skipped, so the name, description and
     * parent of an existing type are not changed by this method.
     */
    public long insertRowIntoContentTypeTable(ArrayList<ContentTypeDTO> contentTypeDTOs){


        ContentValues initialValues = new ContentValues();
        for(ContentTypeDTO contentTypeDTO:contentTypeDTOs){

            String Condition = "Select * from "+ TABLE_CONTENT_TYPE+" where "+KEY_TYPE_ID+"="+contentTypeDTO.getID();
            Cursor c = db.rawQuery(Condition, null);
            if(c.getCount()==0){


                initialValues.put(KEY_TYPE_ID, contentTypeDTO.getID());
                initialValues.put(KEY_TYPE_NAME, contentTypeDTO.getName());
                initialValues.put(KEY_TYPE_DESCRIPTION, contentTypeDTO.getDescription());
                initialValues.put(KEY_PARENT_TYPE_ID, contentTypeDTO.getParentContentTypeID());

                db.insert(TABLE_CONTENT_TYPE, null, initialValues);

            }
            c.close();

        }

        return 0;
    }

    /**
     * Marks one content item as downloaded by storing its path and HaveLocal 1, with the ID passed
     * as a bound argument. Returns the number of rows matching ContentID, or 0 when none does.
     */
    public long UpdateRowIntoContentTable(ContentDTO contentDTO){


        ContentValues initialValues = new ContentValues();

        initialValues.put(KEY_CONTENT_FILEPATH, contentDTO.getMediaPath());
        initialValues.put(KEY_CONTENT_HAVE_LOCAL, 1);

       return db.update(TABLE_CONTENT, initialValues, KEY_CONTENT_ID+" = ?", new String[] { String.valueOf(contentDTO.getID()) });
    }

    /**
     * Positions follow the categories layout: name 1, code 2, imageurl 3, iconurl 4, description
     * 5, categoryID 6.
     */
    public ArrayList<CategoryViewModel> getCATEGORIESList() {

        Cursor c = getAllRows(TABLE_CATEGORY_LOG);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<CategoryViewModel>  categoryViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {


                CategoryViewModel categoryViewModel = new CategoryViewModel();

                categoryViewModel.setName(c.getString(1));
                categoryViewModel.setCode(c.getString(2));
                categoryViewModel.setDescription(c.getString(5));
                categoryViewModel.setImageUrl(c.getString(3));
                categoryViewModel.setIconUrl(c.getString(4));
                categoryViewModel.setID(c.getInt(6));

                categoryViewModels.add(categoryViewModel);

            } while (c.moveToNext());
        }

        c.close();
        return categoryViewModels;

    }


    /**
     * Returns an empty model, not null, when the ID is unknown. If several rows share the ID, the
     * loop keeps overwriting the same model, so the last row wins.
     */
    public CategoryViewModel getCATEGORY(String CategoryID) {

        String Condition = KEY_CATEGORYID +"="+ CategoryID;

        Cursor c = getAllRows(TABLE_CATEGORY_LOG,Condition);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        CategoryViewModel  categoryViewModel  = new CategoryViewModel();
        if (c.moveToFirst()) {
            do {

                categoryViewModel.setName(c.getString(1));
                categoryViewModel.setCode(c.getString(2));
                categoryViewModel.setDescription(c.getString(5));
                categoryViewModel.setImageUrl(c.getString(3));
                categoryViewModel.setIconUrl(c.getString(4));
                categoryViewModel.setID(c.getInt(6));

            } while (c.moveToNext());
        }

        c.close();
        return categoryViewModel;
    }

    /**
     * Reads every cached product and then its variants, with one more query per product.
     */
    public ArrayList<ProductViewModel> getproductList() {

        Cursor c = getAllRows(TABLE_PRODUCT_LOG);
        ArrayList<ProductViewModel>  productViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                ProductViewModel productViewModel = new ProductViewModel();

                productViewModel.setID(c.getInt(1));
                productViewModel.setName(c.getString(2));
                productViewModel.setDescription(c.getString(3));

                productViewModel.setCategoryID(c.getInt(4));
                productViewModel.setCategoryName(c.getString(5));
                productViewModel.setImageUrl(c.getString(6));

                productViewModel.setProductVariantList(getVarientList(productViewModel.getID()));

                productViewModels.add(productViewModel);

            } while (c.moveToNext());
        }
        c.close();
        return productViewModels;
    }

    /**
     * Condition is a full select statement, not a where clause, and it must return the product
     * table's columns in table order. An example is Select * from product where CategoryID=2.
     */
    public ArrayList<ProductViewModel> getproductList(String Condition) {


        Cursor c = db.rawQuery(Condition, null);
        ArrayList<ProductViewModel>  productViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                ProductViewModel productViewModel = new ProductViewModel();

                productViewModel.setID(c.getInt(1));
                productViewModel.setName(c.getString(2));
                productViewModel.setDescription(c.getString(3));

                productViewModel.setCategoryID(c.getInt(4));
                productViewModel.setCategoryName(c.getString(5));
                productViewModel.setImageUrl(c.getString(6));

                productViewModel.setProductVariantList(getVarientList(productViewModel.getID()));

                productViewModels.add(productViewModel);

            } while (c.moveToNext());
        }
        c.close();
        return productViewModels;
    }

    /**
     * Here Condition is only the WHERE part applied to the product table, for example Name LIKE
     * '%tea%'. A null condition returns every product, as the overload without arguments does.
     */
    public ArrayList<ProductViewModel> getProductSearchList(String Condition) {

        Cursor c = getAllRows(TABLE_PRODUCT_LOG,Condition);
        ArrayList<ProductViewModel>  productViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                ProductViewModel productViewModel = new ProductViewModel();

                productViewModel.setID(c.getInt(1));
                productViewModel.setName(c.getString(2));
                productViewModel.setDescription(c.getString(3));

                productViewModel.setCategoryID(c.getInt(4));
                productViewModel.setCategoryName(c.getString(5));
                productViewModel.setImageUrl(c.getString(6));

                productViewModel.setProductVariantList(getVarientList(productViewModel.getID()));



                productViewModels.add(productViewModel);

            } while (c.moveToNext());
        }
        c.close();
        return productViewModels;
    }

    public ArrayList<ProductViewModel> getProductSearchList() {

        Cursor c = getAllRows(TABLE_PRODUCT_LOG);
        ArrayList<ProductViewModel>  productViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                ProductViewModel productViewModel = new ProductViewModel();

                productViewModel.setID(c.getInt(1));
                productViewModel.setName(c.getString(2));
                productViewModel.setDescription(c.getString(3));

                productViewModel.setCategoryID(c.getInt(4));
                productViewModel.setCategoryName(c.getString(5));
                productViewModel.setImageUrl(c.getString(6));

                productViewModel.setProductVariantList(getVarientList(productViewModel.getID()));



                productViewModels.add(productViewModel);

            } while (c.moveToNext());
        }
        c.close();
        return productViewModels;
    }

    /**
     * Variants whose ProductID column equals the product's server ID. They are read at the
     * ProductVariant positions, VariantID 1 through Unit 11.
     */
    public ArrayList<ProductVariantViewModel> getVarientList(int productID) {

        String Condition = KEY_VARIANT_PRODUCT_ID+"="+productID;
        Cursor c = getAllRows(TABLE_VARIANT_LOG,Condition);
        ArrayList<ProductVariantViewModel>  categoryViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {


                ProductVariantViewModel categoryViewModel = new ProductVariantViewModel();
                categoryViewModel.setID(c.getInt(1));
                categoryViewModel.setDescription(c.getString(3));
                categoryViewModel.setDiscountPrice(c.getDouble(4));
                categoryViewModel.setDiscountPercentage(c.getDouble(5));
                categoryViewModel.setPrice(c.getDouble(6));
                categoryViewModel.setProductID(c.getInt(7));
                categoryViewModel.setProductName(c.getString(8));

                categoryViewModel.setQuantity(c.getDouble(9));
                categoryViewModel.setStock(c.getInt(10));
                categoryViewModel.setUnit(c.getString(11));

                categoryViewModels.add(categoryViewModel);

            } while (c.moveToNext());
        }
        c.close();
        return categoryViewModels;
    }

    /**
     * Only ProfileInfo gets an explicit column list. Every other table gets null, which makes the
     * queries select all columns in create order; that is why most readers use positions taken
     * from the create strings.
     */
    public String[] getKeyList(String tableName){
        if(tableName.equals(TABLE_PROFILE_INFO))
            return TABLE_PROFILE_INFO_ALL_KEYS;
        else
            return null;
    }
    /**
     * Deletes by local _id, not by server ID. Returns true when a row was removed.
     */
    public boolean deleteRow(long rowId,String tableName) {
        String where = KEY_ROWID + "=" + rowId;
        return db.delete(tableName, where, null) != 0;
    }

    /**
     * Walks every row and deletes it by _id, one statement at a time, so an n-row table costs one
     * query plus n deletes. The AUTOINCREMENT counter is kept, so new rows get higher _ids than
     * the deleted ones.
     */
    public void deleteAllRows(String tableName){
        Cursor c = getAllRows(tableName);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        if (c.moveToFirst()) {
            do {
                deleteRow(c.getLong((int) rowId),tableName);
            } while (c.moveToNext());
        }
        c.close();
    }
    /**
     * Returns every row, with the cursor moved to the first one when there is one. The query is
     * DISTINCT, but each row's unique _id is among the selected columns, so no row is dropped. The
     * caller owns the cursor and must close it.
     */
    public Cursor getAllRows(String tableName) {
        String  where = null;
        Cursor c = db.query(true,tableName, getKeyList(tableName), where,
                null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
    /**
     * whereContition is used verbatim as the WHERE clause, with no bound arguments, so text values
     * in it must already be quoted. A null value means no filter.
     */
    public Cursor getAllRows(String tableName,String whereContition) {
        String  where = whereContition;
        Cursor c = db.query(true,tableName, getKeyList(tableName), where,
                null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Builds ORDER BY from the two strings. For example, the arguments Chat, sentDateTime and DESC
     * sort the rows by sentDateTime DESC; that column is text, so the order is by string
     * comparison.
     */
    public Cursor getAllRows(String tableName,String column,String order) {
        String orderBy = column+" "+order;
        String  where = null;
        Cursor c = db.query(true, tableName, getKeyList(tableName), where,
                null, null, null, orderBy, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Counts the rows by loading them all into a cursor and closing it afterwards.
     */
    public int getRowCount(String tableName){
        Cursor c = getAllRows(tableName);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Removes one row. No ORDER BY is given, so which row comes first is left to SQLite. The _id
     * is read as text and bound as an argument; the integer key column still matches it, because
     * SQLite converts the text to a number for the comparison.
     */
    public void deleteFirstRow(String TABLE_NAME) {
        // Get the first row of the table
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            String rowId = cursor.getString(cursor.getColumnIndex("_id"));
            String[] selectionArgs = new String[]{rowId};

            // Delete the first row from the table
            db.delete(TABLE_NAME, "_id=?", selectionArgs);
        }
        cursor.close();
    }
    /**
     * Reads a single row by local _id and moves the cursor onto it when it exists. For ProfileInfo
     * the selected columns are TABLE_PROFILE_INFO_ALL_KEYS, which getProfileInfo reads by their
     * COL_ positions.
     */
    private Cursor getRow(long rowId,String tableName) {
        String where = KEY_ROWID + "=" + rowId;
        Cursor c = db.query(true, tableName, getKeyList(tableName), where,
                null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Finds the profile by phone number, with single quotes doubled, so 98'7 becomes
     * mobileNumber='98''7'. A null number becomes the text null. Returns true when any row
     * changed.
     */
    public boolean updatePasswodeInProfileInfoTable(String mobileNumber,String password){
        String where = KEY_MOBILE_NUMBER + "='" + String.valueOf(mobileNumber).replace("'", "''") + "'";
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_PASSWORD, password);
        return db.update(TABLE_PROFILE_INFO, newValues, where, null) != 0;
    }

    /**
     * Passes the model's ID as both rowId and userID. updateRowOfProfileInfoTable matches on the
     * userId column, not on _id, so the stored userId must already equal model.getID().
     */
    public boolean updateProfileInfo(UserViewModel model) {

        return updateRowOfProfileInfoTable(model.getID(),model.getName(), model.getEmailID(), model.getPhoneNumber(),
                model.getPassword(),model.getID(), model.getImagePath(),model.getNotifications());
    }

    /**
     * The where clause compares rowId with the userId column. Notification must not be null,
     * because it is unboxed to produce 1 or 0.
     */
    private boolean updateRowOfProfileInfoTable(long rowId, String customerName,String emailID,
                                                String mobileNumber,
                                                String password,long userID
            ,String imagePath,Boolean Notification) {
        String where = KEY_USERID + "=" + rowId;
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_NAME, customerName);
        newValues.put(KEY_EMAILID, emailID);
        newValues.put(KEY_MOBILE_NUMBER, mobileNumber);
        newValues.put(KEY_PASSWORD, password);
        newValues.put(KEY_IMAGE_PATH, imagePath);
        newValues.put(KEY_Notification, Notification?1:0);
        return db.update(TABLE_PROFILE_INFO, newValues, where, null) != 0;
    }

    /**
     * getRow has already positioned the cursor. If no row has this _id, as after a logout, the
     * empty model comes back, with notifications off. Only the value 1 in Notification reads back
     * as true.
     */
    public UserViewModel getProfileInfo(long rowId){

        UserViewModel model = new UserViewModel();
        Cursor c = getRow(rowId,TABLE_PROFILE_INFO);
        if (c.getCount() == 0) {
            c.close();
            return model;
        }
        // COL_USERID is 5, the userId column. The local _id at position 0 is not copied into the
        // model.
        model.setID(c.getInt(COL_USERID));
        model.setName(c.getString(COL_NAME));
        model.setEmailID(c.getString(COL_EMAILID));
        model.setPhoneNumber(c.getString(COL_MOBILE_NUMBER));
        model.setPassword(c.getString(COL_PASSWORD));
        model.setImagePath(c.getString(COL_IMAGE_PATH));
        model.setNotifications(c.getInt(COL_NOTIFICATION)==1?true:false);
        c.close();
        return model;
    }

    /**
     * Replaces the FAQ cache. Only question and answer are written, and both keys are put on every
     * pass of the reused ContentValues.
     */
    public long insertRowIntoFAQTable(ArrayList<FAQDTO> faqViewModels){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_FAQ_LOG);

        for(FAQDTO faqViewModel:faqViewModels){

            initialValues.put(KEY_QUESTION, faqViewModel.getQuestion());
            initialValues.put(KEY_ANSWER, faqViewModel.getAnswer());

            db.insert(TABLE_FAQ_LOG, null, initialValues);
        }
        return 0;
    }

    /**
     * Positions are question 1, answer 2 and datetime 3. Returns an empty list when the table is
     * empty.
     */
    public ArrayList<FAQDTO> getFAQList() {

        Cursor c = getAllRows(TABLE_FAQ_LOG);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<FAQDTO>  faqdtos  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                FAQDTO faqdto = new FAQDTO();

                faqdto.setQuestion(c.getString(1));
                faqdto.setAnswer(c.getString(2));
                faqdto.setDate(c.getString(3));

                faqdtos.add(faqdto);

            } while (c.moveToNext());
        }

        c.close();
        return faqdtos;

    }

    /**
     * Replaces the specialization cache with the given list, keeping each server ID in the ID
     * column.
     */
    public long insertRowIntoSPECIALIZATIONTable(ArrayList<SpecializationDTO> specializationDTOs){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_SPECIALIZATION);

        for(SpecializationDTO specializationDTO:specializationDTOs){

            initialValues.put(KEY_SPECIAL_ID, specializationDTO.getID());
            initialValues.put(KEY_SPECIAL_NAME, specializationDTO.getName());
            initialValues.put(KEY_SPECIAL_DESCRIPTION, specializationDTO.getDescription());

            db.insert(TABLE_SPECIALIZATION, null, initialValues);
        }
        return 0;
    }

    /**
     * Maps ID 1, Name 2 and Description 3 for every cached specialization.
     */
    public ArrayList<SpecializationDTO> getSPECIALIZATIONList() {

        Cursor c = getAllRows(TABLE_SPECIALIZATION);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<SpecializationDTO>  specializationDTOs  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                SpecializationDTO specializationDTO = new SpecializationDTO();
                specializationDTO.setID(c.getInt(1));
                specializationDTO.setName(c.getString(2));
                specializationDTO.setDescription(c.getString(3));

                specializationDTOs.add(specializationDTO);

            } while (c.moveToNext());
        }

        c.close();
        return specializationDTOs;

    }

    /**
     * Keeps rows whose name contains SearchText. Quotes are doubled as in the other searches, and
     * % or _ in the text still act as wildcards.
     */
    public ArrayList<SpecializationDTO> getSPECIALIZATIONList(String SearchText) {


        String where = KEY_SPECIAL_NAME+ " LIKE '%" + String.valueOf(SearchText).replace("'", "''")+"%'";

        Cursor c = getAllRows(TABLE_SPECIALIZATION,where);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<SpecializationDTO>  specializationDTOs  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                SpecializationDTO specializationDTO = new SpecializationDTO();
                specializationDTO.setID(c.getInt(1));
                specializationDTO.setName(c.getString(2));
                specializationDTO.setDescription(c.getString(3));

                specializationDTOs.add(specializationDTO);

            } while (c.moveToNext());
        }

        c.close();
        return specializationDTOs;

    }

    /**
     * Returns null when no specialization has this ID. The ID goes into the SQL as a bare number.
     */
    public SpecializationDTO getSPECIALIZATION(String SpecializationID) {

        String where = KEY_SPECIAL_ID+" ="+SpecializationID;

        Cursor c = getAllRows(TABLE_SPECIALIZATION,where);
        SpecializationDTO specializationDTO=null;
        if (c.moveToFirst()) {

             specializationDTO = new SpecializationDTO();
            specializationDTO.setID(c.getInt(1));
            specializationDTO.setName(c.getString(2));
            specializationDTO.setDescription(c.getString(3));

        }

        c.close();
        return specializationDTO;

    }

    /**
     * Replaces the notice board cache. The dates are stored as the DTO's strings.
     */
    public long insertRowIntoNOTICEBOARDTable(ArrayList<NoticeBoardDTO> noticeboardViewModels){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_NOTICEBOARD);

        for(NoticeBoardDTO noticeboardViewModel:noticeboardViewModels){

            initialValues.put(KEY_TITLE, noticeboardViewModel.getTitle());
            initialValues.put(KEY_DESCRIPTION, noticeboardViewModel.getDescription());
            initialValues.put(KEY_STARTDATE, noticeboardViewModel.getStartDate());
            initialValues.put(KEY_EXPIRYDATE, noticeboardViewModel.getExpiryDate());
            initialValues.put(KEY_IMAGEPATH, noticeboardViewModel.getImagePath());

            db.insert(TABLE_NOTICEBOARD, null, initialValues);
        }
        return 0;
    }

    /**
     * Positions are title 1, description 2, startdate 3, expirydate 4 and imagepath 5.
     */
    public ArrayList<NoticeBoardDTO> getNoticeBoardList() {

        Cursor c = getAllRows(TABLE_NOTICEBOARD);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<NoticeBoardDTO>  noticeboarddtos  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                NoticeBoardDTO noticeboarddto = new NoticeBoardDTO();

                noticeboarddto.setTitle(c.getString(1));
                noticeboarddto.setDescription(c.getString(2));
                noticeboarddto.setStartDate(c.getString(3));
                noticeboarddto.setExpiryDate(c.getString(4));
                noticeboarddto.setImagePath(c.getString(5));

                noticeboarddtos.add(noticeboarddto);

            } while (c.moveToNext());
        }

        c.close();
        return noticeboarddtos;

    }

    /**
     * Replaces the thread cache. getUser() must be non-null for each thread, because its ID
     * becomes CreatorID.
     */
    public long insertRowIntoChatThreadTable(ArrayList<ChatThreadDTO> chatThreadViewModels){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_CHAT_THREAD);
        for(ChatThreadDTO threadViewModel:chatThreadViewModels){

            initialValues.put(KEY_CREATOR_ID,threadViewModel.getUser().getID());
            initialValues.put(KEY_THREAD_TITLE, threadViewModel.getThreadTitle());
            initialValues.put(KEY_CREATED_DATETIME, threadViewModel.getCreatedDateTime());
            initialValues.put(KEY_THREADs_ID,threadViewModel.getID());

            db.insert(TABLE_CHAT_THREAD, null, initialValues);
        }
        return 0;
    }

    /**
     * CreatorID is parsed with Integer.valueOf, so a null or non-numeric value throws
     * NumberFormatException. ThreadID at index 4 becomes the DTO's ID.
     */
    public ArrayList<ChatThreadDTO> getChatThreadList() {

        Cursor c = getAllRows(TABLE_CHAT_THREAD);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<ChatThreadDTO>  chatThreadDTOs  = new ArrayList<>();
        UserViewModel u1=new UserViewModel();
        if (c.moveToFirst()) {
            do {

                ChatThreadDTO chatThreadDTO = new ChatThreadDTO();

                UserViewModel u = new UserViewModel();
                u.setID(Integer.valueOf(c.getString(1)));

                chatThreadDTO.setUser(u);
                chatThreadDTO.setThreadTitle(c.getString(2));
                chatThreadDTO.setCreatedDateTime(c.getString(3));
                chatThreadDTO.setID(c.getInt(4));

                chatThreadDTOs.add(chatThreadDTO);

            } while (c.moveToNext());
        }

        c.close();
        return chatThreadDTOs;

    }

    /**
     * Appends messages without clearing the table. A MsgID already stored is skipped, so fetching
     * the same messages again adds no duplicates. getSender() and getReceiver() must be non-null.
     */
    public long insertRowIntoChatMessageTable(ArrayList<ChatDTO> chatViewModels){

        ContentValues initialValues = new ContentValues();

        for(ChatDTO chatViewModel:chatViewModels){

            String Condition = "Select * from "+ TABLE_CHAT_MESSAGE+" where "+KEY_MSG_ID+"="+chatViewModel.getID();
            Cursor c = db.rawQuery(Condition, null);
            if(c.getCount()==0){
                initialValues.put(KEY_MESSAGE_CONTENT, chatViewModel.getMessageContent());
                initialValues.put(KEY_SENDER_ID, chatViewModel.getSender().getID());
                initialValues.put(KEY_RECEIVER_ID, chatViewModel.getReceiver().getID());
                initialValues.put(KEY_THREAD_ID, chatViewModel.getMessageThreadID());
                initialValues.put(KEY_SENT_DATETIME, chatViewModel.getSentDateTime());
                initialValues.put(KEY_MSG_ID,chatViewModel.getID());

                db.insert(TABLE_CHAT_MESSAGE, null, initialValues);
            }
            c.close();
        }
        return 0;
    }

    /**
     * Condition is a raw WHERE clause. A null condition deletes every row of the table, as
     * SQLiteDatabase.delete does. Returns true when at least one row was removed.
     */
    public boolean deleteSingleRow(String TableName,String Condition) {
        return db.delete(TableName, Condition, null) != 0;
    }

    /**
     * Loads the messages of one thread. Sender and receiver IDs are parsed with Integer.valueOf
     * and throw on null, while a null thread ID is read as 0.
     */
    public ArrayList<ChatDTO> getChatMessageList(long ID) {

        String condition = KEY_THREAD_ID+ "=" + String.valueOf(ID);

        Cursor c = getAllRows(TABLE_CHAT_MESSAGE,condition);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<ChatDTO>  CHAT_DTOs  = new ArrayList<>();
        UserViewModel user = new UserViewModel();
        if(c.getCount()!=0) {
            if (c.moveToFirst()) {
                do {

                    ChatDTO chatDTO = new ChatDTO();
                    chatDTO.setMessageContent(c.getString(1));
                    String UserID;
                    UserID = c.getString(2);
                    String ReceverID;
                    ReceverID = c.getString(3);
                    String MessangeThreadID;
                    MessangeThreadID = c.getString(4);


                    UserViewModel u = new UserViewModel();
                    u.setID(Integer.valueOf(UserID));
                    chatDTO.setSender(u);
                    UserViewModel u2 = new UserViewModel();
                    u2.setID(Integer.valueOf(ReceverID));
                    chatDTO.setReceiver(u2);

                    // A null MessageThreadID becomes the string 0 before parsing, so a message
                    // with no thread comes back with thread ID 0.
                    chatDTO.setMessageThreadID(Integer.valueOf(c.getString(4) == null ? "0" : c.getString(4)));
                    chatDTO.setSentDateTime(c.getString(5));
                    chatDTO.setID(c.getInt(6));

                    CHAT_DTOs.add(chatDTO);

                } while (c.moveToNext());
            }
        }

        c.close();
        return CHAT_DTOs;

    }

    /**
     * Replaces the career cache, putting all five columns on each pass of the reused
     * ContentValues.
     */
    public long insertRowIntoCareerTable(ArrayList<CareerDTO> careerViewModelList){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_CAREER);

        for(CareerDTO careerViewModel:careerViewModelList){

            initialValues.put(KEY_ORGANIZATION_NAME, careerViewModel.getOrganizationName());
            initialValues.put(KEY_DESIGNATION, careerViewModel.getDesignation());
            initialValues.put(KEY_QUALIFICATION, careerViewModel.getQualification());
            initialValues.put(KEY_POSTED_DATE_TIME, careerViewModel.getPostedDateTime());
            initialValues.put(KEY_DESCRIPTION_CAREEER, careerViewModel.getDescription());

            db.insert(TABLE_CAREER, null, initialValues);
        }
        return 0;
    }

    /**
     * Positions are OrganizationName 1, Designation 2, Qualification 3, PostedDate 4 and
     * Description 5.
     */
    public ArrayList<CareerDTO> getCareerList() {

        Cursor c = getAllRows(TABLE_CAREER);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<CareerDTO>  careerDTOS  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                CareerDTO careerDTOs = new CareerDTO();

                careerDTOs.setOrganizationName(c.getString(1));
                careerDTOs.setDesignation(c.getString(2));
                careerDTOs.setQualification(c.getString(3));
                careerDTOs.setPostedDateTime(c.getString(4));
                careerDTOs.setDescription(c.getString(5));

                careerDTOS.add(careerDTOs);

            } while (c.moveToNext());
        }

        c.close();
        return careerDTOS;

    }

    /**
     * Replaces the achievement cache with the given list.
     */
    public long insertRowIntoAchievementTable(ArrayList<AchievementDTO> achievementList){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_ACHIEVEMENT);

        for(AchievementDTO achievementViewModel:achievementList){

            initialValues.put(KEY_ACHIEVEMENT_TITLE, achievementViewModel.getTitle());
            initialValues.put(KEY_ACHIEVEMENT_DESCRIPTION, achievementViewModel.getDescription());
            initialValues.put(KEY_ACHIEVEMENT_DATE, achievementViewModel.getDate());
            initialValues.put(KEY_ACHIEVEMENT_IMAGE_URL, achievementViewModel.getImageUrl());

            db.insert(TABLE_ACHIEVEMENT, null, initialValues);
        }
        return 0;
    }

    /**
     * Positions are Title 1, Description 2, Date 3 and ImageUrl 4, the same layout the article and
     * testimonial readers use.
     */
    public ArrayList<AchievementDTO> getAchievementList() {

        Cursor c = getAllRows(TABLE_ACHIEVEMENT);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);

        ArrayList<AchievementDTO> achievementDTOArrayList  = new ArrayList<>();

        if (c.moveToFirst()) {
            do {

                AchievementDTO achievementDTO = new AchievementDTO();

                achievementDTO.setTitle(c.getString(1));
                achievementDTO.setDescription(c.getString(2));
                achievementDTO.setDate(c.getString(3));
                achievementDTO.setImageUrl(c.getString(4));

                achievementDTOArrayList.add(achievementDTO);

            } while (c.moveToNext());
        }

        c.close();
        return achievementDTOArrayList;

    }


    /**
     * Replaces the whole consultant cache. Every key is put on each pass, so nothing carries over
     * from the previous consultant.
     */
    public long insertRowIntoConsultantTable(List<BranchConsultantDTO> consultantViewModels){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_CONSULTANT);

        for(BranchConsultantDTO consultantViewModel:consultantViewModels){

            initialValues.put(KEY_CONSULTANT_NAME, consultantViewModel.getName());
            initialValues.put(KEY_CONSULTANT_EMAIL_ID, consultantViewModel.getEmailID());
            initialValues.put(KEY_CONSULTANT_PASSWORD, consultantViewModel.getPassword());
            initialValues.put(KEY_CONSULTANT_PHONE_NUMBER, consultantViewModel.getPhoneNumber());
            initialValues.put(KEY_CONSULTANT_IMAGE, consultantViewModel.getImageUrl());
            initialValues.put(KEY_CONSULTANT_BRANCH_ID, consultantViewModel.getBranchID());
            initialValues.put(KEY_CONSULTANT_ID, consultantViewModel.getID());
            initialValues.put(KEY_CONSULTANT_SPECIALIZATION_ID, consultantViewModel.getSpecializationID());

            db.insert(TABLE_CONSULTANT, null, initialValues);
        }
        return 0;
    }

    /**
     * Appends one consultant without checking its ID. SaveConsultant is the path that avoids
     * duplicates.
     */
    public long insertRowIntoConsultantSingleRow(BranchConsultantDTO consultantViewModel){

        ContentValues initialValues = new ContentValues();

            initialValues.put(KEY_CONSULTANT_NAME, consultantViewModel.getName());
            initialValues.put(KEY_CONSULTANT_EMAIL_ID, consultantViewModel.getEmailID());
            initialValues.put(KEY_CONSULTANT_PASSWORD, consultantViewModel.getPassword());
            initialValues.put(KEY_CONSULTANT_PHONE_NUMBER, consultantViewModel.getPhoneNumber());
            initialValues.put(KEY_CONSULTANT_IMAGE, consultantViewModel.getImageUrl());
            initialValues.put(KEY_CONSULTANT_BRANCH_ID, consultantViewModel.getBranchID());
            initialValues.put(KEY_CONSULTANT_ID, consultantViewModel.getID());
            initialValues.put(KEY_CONSULTANT_SPECIALIZATION_ID, consultantViewModel.getSpecializationID());

            db.insert(TABLE_CONSULTANT, null, initialValues);

        return 0;
    }

    /**
     * Updates every row carrying this consultant ID. Returns true when any row changed.
     */
    public boolean updateRowIntoConsultantSingleRow(BranchConsultantDTO consultantViewModel){

        String where = KEY_CONSULTANT_ID + "=" + consultantViewModel.getID();
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_CONSULTANT_NAME, consultantViewModel.getName());
        initialValues.put(KEY_CONSULTANT_EMAIL_ID, consultantViewModel.getEmailID());
        initialValues.put(KEY_CONSULTANT_PASSWORD, consultantViewModel.getPassword());
        initialValues.put(KEY_CONSULTANT_PHONE_NUMBER, consultantViewModel.getPhoneNumber());
        initialValues.put(KEY_CONSULTANT_IMAGE, consultantViewModel.getImageUrl());
        initialValues.put(KEY_CONSULTANT_BRANCH_ID, consultantViewModel.getBranchID());
        initialValues.put(KEY_CONSULTANT_ID, consultantViewModel.getID());
        initialValues.put(KEY_CONSULTANT_SPECIALIZATION_ID, consultantViewModel.getSpecializationID());

        return db.update(TABLE_CONSULTANT, initialValues, where, null) != 0;
    }

    /**
     * Insert-or-update by consultant server ID, using the same pattern as SaveBranch and
     * SaveAddress.
     */
    public void SaveConsultant(BranchConsultantDTO consultantViewModel){
        String where = KEY_CONSULTANT_ID+ "=" + consultantViewModel.getID();
        Cursor c = getAllRows(TABLE_CONSULTANT, where);
        if (c!=null&&c.getCount() == 0) {
            insertRowIntoConsultantSingleRow(consultantViewModel);
        } else {
            updateRowIntoConsultantSingleRow(consultantViewModel);
        }
        if (c != null) c.close();
    }

    /**
     * Positions are Name 1, EmailID 2, PassWord 3, PhoneNumber 4, ImageUrl 5, ID 6, BranchID 7 and
     * SpecializationID 8.
     */
    public ArrayList<BranchConsultantDTO> getConsultantList() {

        Cursor c = getAllRows(TABLE_CONSULTANT);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<BranchConsultantDTO>  consultantViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                BranchConsultantDTO consultantViewModel = new BranchConsultantDTO();

                consultantViewModel.setName(c.getString(1));
                consultantViewModel.setEmailID(c.getString(2));
                consultantViewModel.setPassword(c.getString(3));
                consultantViewModel.setPhoneNumber(c.getString(4));
                consultantViewModel.setImageUrl(c.getString(5));
                consultantViewModel.setID(c.getInt(6));
                consultantViewModel.setBranchID(c.getInt(7));
                consultantViewModel.setSpecializationID(c.getInt(8));

                consultantViewModels.add(consultantViewModel);

            } while (c.moveToNext());
        }

        c.close();
        return consultantViewModels;

    }

    /**
     * Consultants of one branch within one specialization. Both IDs go into the SQL as given, so
     * they must be numeric strings.
     */
    public ArrayList<BranchConsultantDTO> getConsultantWithSpecializationList(String branchID,String specializationID) {

        String Where = KEY_CONSULTANT_BRANCH_ID+"="+branchID+" AND "+KEY_CONSULTANT_SPECIALIZATION_ID+"="+specializationID;

        Cursor c = getAllRows(TABLE_CONSULTANT,Where);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<BranchConsultantDTO>  consultantViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                BranchConsultantDTO consultantViewModel = new BranchConsultantDTO();

                consultantViewModel.setName(c.getString(1));
                consultantViewModel.setEmailID(c.getString(2));
                consultantViewModel.setPassword(c.getString(3));
                consultantViewModel.setPhoneNumber(c.getString(4));
                consultantViewModel.setImageUrl(c.getString(5));
                consultantViewModel.setID(c.getInt(6));
                consultantViewModel.setBranchID(c.getInt(7));
                consultantViewModel.setSpecializationID(c.getInt(8));

                consultantViewModels.add(consultantViewModel);

            } while (c.moveToNext());
        }

        c.close();
        return consultantViewModels;

    }

    /**
     * Adds a name filter to the branch and specialization match. Quotes are doubled, LIKE ignores
     * ASCII case, and a null SearchText searches for the text null.
     */
    public ArrayList<BranchConsultantDTO> getConsultantWithSpecializationList(String branchID,String specializationID,String SearchText) {

        String Where = KEY_CONSULTANT_BRANCH_ID+"="+branchID+" AND "+KEY_CONSULTANT_SPECIALIZATION_ID+"="+specializationID+" AND "+ KEY_CONSULTANT_NAME + " LIKE '%" + String.valueOf(SearchText).replace("'", "''") + "%'";

        Cursor c = getAllRows(TABLE_CONSULTANT,Where);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<BranchConsultantDTO>  consultantViewModels  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                BranchConsultantDTO consultantViewModel = new BranchConsultantDTO();

                consultantViewModel.setName(c.getString(1));
                consultantViewModel.setEmailID(c.getString(2));
                consultantViewModel.setPassword(c.getString(3));
                consultantViewModel.setPhoneNumber(c.getString(4));
                consultantViewModel.setImageUrl(c.getString(5));
                consultantViewModel.setID(c.getInt(6));
                consultantViewModel.setBranchID(c.getInt(7));
                consultantViewModel.setSpecializationID(c.getInt(8));

                consultantViewModels.add(consultantViewModel);

            } while (c.moveToNext());
        }

        c.close();
        return consultantViewModels;

    }

    /**
     * Returns null when no consultant has this ID. Otherwise the first matching row is used.
     */
    public BranchConsultantDTO getConsultant(String ID) {

        String where = KEY_CONSULTANT_ID +"=" + ID;

        Cursor c = getAllRows(TABLE_CONSULTANT,where);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        BranchConsultantDTO consultantViewModel = null;
        if (c.moveToFirst()) {


            consultantViewModel = new BranchConsultantDTO();

            consultantViewModel.setName(c.getString(1));
            consultantViewModel.setEmailID(c.getString(2));
            consultantViewModel.setPassword(c.getString(3));
            consultantViewModel.setPhoneNumber(c.getString(4));
            consultantViewModel.setImageUrl(c.getString(5));
            consultantViewModel.setID(c.getInt(6));
            consultantViewModel.setBranchID(c.getInt(7));
            consultantViewModel.setSpecializationID(c.getInt(8));

        }

        c.close();
        return consultantViewModel;

    }

    /**
     * Replaces the testimonial cache. The KEY_ACHIEVEMENT_ names it uses hold the same column
     * strings as the Testimonial table.
     */
    public long insertRowIntoTestimonialTable(ArrayList<AchievementDTO> testimonialDTOArrayList){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_TESTIMONIAL);

        for(AchievementDTO testimonialDTO:testimonialDTOArrayList){

            initialValues.put(KEY_ACHIEVEMENT_TITLE, testimonialDTO.getTitle());
            initialValues.put(KEY_ACHIEVEMENT_DESCRIPTION, testimonialDTO.getDescription());
            initialValues.put(KEY_ACHIEVEMENT_DATE, testimonialDTO.getDate());
            initialValues.put(KEY_ACHIEVEMENT_IMAGE_URL, testimonialDTO.getImageUrl());

            db.insert(TABLE_TESTIMONIAL, null, initialValues);
        }
        return 0;
    }

    /**
     * Reads the testimonials into AchievementDTO objects at Title 1, Description 2, Date 3 and
     * ImageUrl 4.
     */
    public ArrayList<AchievementDTO> getTestimonialList() {



        Cursor c = getAllRows(TABLE_TESTIMONIAL);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<AchievementDTO>  testimonialDTOs  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                AchievementDTO testimonialDTO = new AchievementDTO();

                testimonialDTO.setTitle(c.getString(1));
                testimonialDTO.setDescription(c.getString(2));
                testimonialDTO.setDate(c.getString(3));
                testimonialDTO.setImageUrl(c.getString(4));

                testimonialDTOs.add(testimonialDTO);

            } while (c.moveToNext());
        }

        c.close();
        return testimonialDTOs;

    }

    /**
     * Replaces the article cache, using the KEY_ARTICLES_ names.
     */
    public long insertRowIntoArticlesTable(ArrayList<AchievementDTO> newsArticlesDTOArrayList){

        ContentValues initialValues = new ContentValues();
        deleteAllRows(TABLE_NEWS_ARTICLES);

        for(AchievementDTO newsArticlesDTO:newsArticlesDTOArrayList){

            initialValues.put(KEY_ARTICLES_TITLE, newsArticlesDTO.getTitle());
            initialValues.put(KEY_ARTICLES_DESCRIPTION, newsArticlesDTO.getDescription());
            initialValues.put(KEY_ARTICLES_DATE, newsArticlesDTO.getDate());
            initialValues.put(KEY_ARTICLES_IMAGE_URL, newsArticlesDTO.getImageUrl());

            db.insert(TABLE_NEWS_ARTICLES, null, initialValues);
        }
        return 0;
    }

    /**
     * Reads the articles into AchievementDTO objects at the same four positions as achievements
     * and testimonials.
     */
    public ArrayList<AchievementDTO> getArticlesList() {

        Cursor c = getAllRows(TABLE_NEWS_ARTICLES);
        long rowId = c.getColumnIndexOrThrow(KEY_ROWID);
        ArrayList<AchievementDTO>  newsArticlesDTOs  = new ArrayList<>();
        if (c.moveToFirst()) {
            do {

                AchievementDTO newsArticlesDTO = new AchievementDTO();

                newsArticlesDTO.setTitle(c.getString(1));
                newsArticlesDTO.setDescription(c.getString(2));
                newsArticlesDTO.setDate(c.getString(3));
                newsArticlesDTO.setImageUrl(c.getString(4));

                newsArticlesDTOs.add(newsArticlesDTO);

            } while (c.moveToNext());
        }

        c.close();
        return newsArticlesDTOs;

    }

}
