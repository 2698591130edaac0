/*
 * Shows the user profile stored in the local database row with id 1 (name, phone, email, photo)
 * and lets the user edit the name or replace or remove the photo. A photo change runs as a chain:
 * the edit-photo dialog starts a camera or gallery activity, onActivityResult passes the chosen
 * image URI to performCrop, and the crop result returns a bitmap that UpdateProfilePhoto sends
 * Base64-encoded to the server. Each server update (name, new photo, removal) replaces the local
 * ProfileInfo table with the profile the server returns. Permission requests go through the host
 * activity, and most methods cast getActivity() to MainActivity, so the fragment has to be hosted
 * there. onResume registers a back-stack listener that reapplies the title and
 * Constants.CurrentClassName, and onPause removes it.
 */
package com.evvovo.main.Modules.MyAccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.ImageLoader;
import com.evvovo.main.Commons.RoundedImageView;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.ViewModel.UserViewModelResponseTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyProfileFragment extends Fragment {
    /**
     * Request code for the CAMERA permission request; onRequestPermissionsResult switches on this
     * value.
     */
    final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    FancyButton btnCancel, btnUpdate;
    EditText etName;
    TextView tvMobileNumber, tvEmailID;
    ImageView imgEditProfile, imgEditProfileImage;
    /**
     * URI given to the crop intent. It is set from the gallery result or rebuilt from the camera
     * output file just before performCrop runs.
     */
    private Uri picUri;
    Uri uri;
    Bitmap publicPicture;
    View MyProfileView;
    RoundedImageView ivUserImage;
    /**
     * Activity-result codes: camera is 0, gallery is 1 and crop is 2 (CROP_PIC below). CROP_PIC
     * and EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE both equal 2, but they arrive through different
     * callbacks (activity result versus permission result), so they are handled separately.
     */
    protected static final int REQUEST_CAMERA = 0;
    protected static final int PICK_IMAGE_REQUEST = 1;
    final int CROP_PIC = 2;
    /**
     * Dialog option labels, rebuilt on each photo-edit click. The click handler matches the chosen
     * label by its text, so these strings and the ones in the if-chain must match exactly.
     */
    CharSequence[] items;
    UserViewModel userModel;
    ImageLoader imgLoader;
    /**
     * Kept so onPause can remove the same instance that onResume added; it is null while no
     * listener is registered.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    Activity mActivity;

    LinearLayout ButtonLayout;

    /**
     * Request codes for the storage permission requests (write = 2, read = 3).
     * onRequestPermissionsResult takes no action for either.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_READ = 3;
    public final String APP_TAG = "MyCustomApp";
    /**
     * Fixed file name, so each camera shot overwrites the same file. The result handler rebuilds
     * the same URI from this name instead of reading the result intent.
     */
    public String photoFileName = "photo.jpg";

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the process-wide default handler each time the view is created, so it applies to
        // every thread and not only to this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getActivity()));

        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        MyProfileView = inflater.inflate(R.layout.my_profile_fragment, null);

        ivUserImage = (RoundedImageView) MyProfileView.findViewById(R.id.ivUserImage);
        imgEditProfileImage = (ImageView) MyProfileView.findViewById(R.id.imgEditProfileImage);
        ButtonLayout = (LinearLayout) MyProfileView.findViewById(R.id.buttonLayout);

        imgEditProfile = (ImageView) MyProfileView.findViewById(R.id.imgEditProfile);

        etName = (EditText) MyProfileView.findViewById(R.id.etName);
        tvMobileNumber = (TextView) MyProfileView.findViewById(R.id.tvMobileNumber);
        tvEmailID = (TextView) MyProfileView.findViewById(R.id.tvEmailID);
        btnUpdate = (FancyButton) MyProfileView.findViewById(R.id.btnUpadate);
        btnCancel = (FancyButton) MyProfileView.findViewById(R.id.btnCancel);

        // mActivity must be set before the permission helpers run, because they pass it to
        // ContextCompat and ActivityCompat.
        mActivity = getActivity();
        // Asks for read access early, so that Choose from Gallery can open without a further
        // prompt if the user grants it here.
        CheckExternalReadPermissions();
        Constants.CurrentClassName = "MyProfileFragment";

        if (((MainActivity) getActivity()).actionBarHeaderTextView != null) {
            ((MainActivity) getActivity()).actionBarHeaderTextView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).actionBarHeaderTextView.setText("Personal Details");
        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Personal Details");

        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();

        userModel = new UserViewModel();
        // If getProfileInfo throws, userModel keeps the blank instance created above, and the
        // setText calls below show that instance's values.
        try {
            userModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            String error = e.getMessage();
        }

        etName.setText(userModel.getName());
        tvMobileNumber.setText(userModel.getPhoneNumber());
        tvEmailID.setText(userModel.getEmailID());


        imgLoader = new ImageLoader(getActivity());
        // Image url
        if (userModel.getImagePath() == null) {
            // A null path is turned into an empty string so DisplayImage receives a string for
            // both path arguments; the empty_user drawable is passed alongside.
            userModel.setImagePath("");
        }
        imgLoader.DisplayImage(userModel.getImagePath(), ivUserImage, R.drawable.empty_user, userModel.getImagePath());


        // Tapping the avatar opens the full-size view, which reads the stored path again rather
        // than using userModel.
        ivUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFullImage();
            }
        });

        // The screen opens read-only: the Update/Cancel bar is hidden and all three fields are
        // disabled until the edit icon is tapped.
        ButtonLayout.setVisibility(View.GONE);
        etName.setEnabled(false);
        tvMobileNumber.setEnabled(false);
        tvEmailID.setEnabled(false);

        imgEditProfileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Write permission is requested here for the later SaveImage call.
                // requestPermissions does not block, so the dialog below opens whatever the user
                // answers.
                CheckExternalPermissions();
                DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();
                // The profile is read again on each click so the menu reflects photo changes made
                // since the view was created. For example, after a removal stores a null path, the
                // next click shows three items and no Remove Photo.
                UserViewModel model = adapter.getProfileInfo(1);
                if (model.getImagePath() == null || model.getImagePath().equals("")) {
                    items = new CharSequence[]{"Take Photo", "Choose from Gallery",
                            "Cancel"};
                } else {
                    items = new CharSequence[]{"Take Photo", "Choose from Gallery",
                            "Remove Photo", "Cancel"};
                }

                // The builder runs the chosen option's branch from the label at the tapped index
                // in items.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Add Photo!");

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // The camera branch needs CAMERA permission. EXTRA_OUTPUT tells the camera
                        // app to write to the fixed photo file; if external storage is not
                        // mounted, getPhotoFileUri returns null and that null is passed as the
                        // extra.
                        if (items[item].equals("Take Photo")) {
                            if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(photoFileName));
                                // If no app can handle the capture intent, nothing starts and the
                                // user gets no message.
                                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                                }
                            } else {
                                Toast.makeText(getActivity(), "You dont have permission to access Camera!", Toast.LENGTH_LONG).show();
                                // After a denial the permission is requested again, but nothing
                                // re-runs the capture once it is granted; the user must tap Take
                                // Photo again.
                                getCameraPermission();
                            }

                        } else if (items[item].equals("Choose from Gallery")) {

                            if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                intent.setType("image/*");

                                startActivityForResult(
                                        Intent.createChooser(
                                                intent,
                                                "Select File"),
                                        PICK_IMAGE_REQUEST);
                            } else {
                                Toast.makeText(getActivity(), "You dont have permission to Read Data!", Toast.LENGTH_LONG).show();
                                // As with the camera, a grant here does not reopen the picker
                                // automatically.
                                CheckExternalReadPermissions();
                            }


                        } else if (items[item].equals("Cancel")) {
                            ButtonLayout.setVisibility(View.GONE);
                            dialog.dismiss();
                        } else if (items[item].equals("Remove Photo")) {
                            // This option appears only when the stored image path is non-null and
                            // non-empty; the dialog is dismissed before the server replies.
                            RemoveProfilePhoto();
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

        imgEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs the network because saving is a server call. Only etName is
                // enabled, so phone and email stay read-only.
                if (Utils.isNetworkAvailable(getActivity())) {
                    etName.setEnabled(true);
                    etName.requestFocus();
                    ButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    Utils.showNoNetworkFragmentMainActivity(((MainActivity) getActivity()));
                }

            }

        });

        // Cancel returns to read-only mode but leaves any typed text in etName; nothing here
        // reloads the stored name.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setEnabled(false);
                tvMobileNumber.setEnabled(false);
                tvEmailID.setEnabled(false);
                ButtonLayout.setVisibility(View.GONE);
            }

        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
            }
        });

        // Reads the profile again and refills the same fields. This model instance is a separate
        // object, captured by the TextWatcher below.
        final DatabaseHelper adapter2 = ((MainActivity) getActivity()).getDatabase();
        final UserViewModel model = adapter2.getProfileInfo(1);
        final String UserName = model.getName();
        etName.setText(UserName);
        String MobileNumber = model.getPhoneNumber();

        tvMobileNumber.setText(MobileNumber);

        String EmailID = model.getEmailID();
        tvEmailID.setText(EmailID);

        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The toast shows only when the length is exactly 25 after a change, for example
                // after typing the 25th character or deleting back to 25 from 26.
                if (etName.getText().toString().length() == 25) {
                    Toast.makeText(getActivity(), "Only 25 characters applicable", Toast.LENGTH_LONG).show();
                }
                String EditedName = etName.getText().toString();
                // != compares String references, not contents. Whatever it finds, only the
                // captured model object is updated here, and nothing is written to the database.
                if (EditedName != UserName) {
                    model.setUserName(EditedName);
                }

            }
        });


        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's Go action triggers the same save as the Update button. It returns
                // true only for Go, so other actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    updateProfile();
                    handled = true;
                }
                return handled;
            }
        });

        return MyProfileView;

    }

    @SuppressWarnings("static-access")
    @Override
    public void onResume() {
        super.onResume();
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // "Profile" replaces the "Personal Details" title set in onCreateView, because onResume
        // runs after the view is created.
        activity.getSupportActionBar().setTitle("Profile");
        Constants.CurrentClassName = "MyProfileFragment";
        // While the fragment is resumed, every back-stack change reapplies the title and class
        // name. Exceptions are swallowed, for example if getActivity() returns null after detach.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                try {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    activity.getSupportActionBar().setTitle("Profile");
                    Constants.CurrentClassName = "MyProfileFragment";

                } catch (Exception e) {
                }
            }
        };
        // Added on each resume and removed in onPause, so at most one listener from this fragment
        // is registered at a time.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);


    }

    @Override
    public void onPause() {
        super.onPause();
        if (backStackListener != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }

    public void updateProfile() {
        // Fields go back to read-only as soon as the request is sent, not when the reply arrives.
        // The UI is therefore read-only again even if the server call later fails.
        if (Utils.isNetworkAvailable(getActivity())) {
            UpdateProfileDetails();
            etName.setEnabled(false);
            tvMobileNumber.setEnabled(false);
            tvEmailID.setEnabled(false);
            ButtonLayout.setVisibility(View.GONE);
        } else {
            Utils.showNoNetworkFragmentMainActivity(((MainActivity) getActivity()));
        }
    }

    /**
     * Asks the host activity for WRITE_EXTERNAL_STORAGE when it is not granted. Both rationale
     * branches make the same request, and no explanation is shown. Because ActivityCompat is
     * called with the activity, the result goes to the activity's onRequestPermissionsResult; this
     * fragment's override sees it only if the activity forwards it.
     */
    private void CheckExternalPermissions() {

        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

        }

        if (ContextCompat.checkSelfPermission(mActivity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(mActivity,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(mActivity,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);

            }
        }
    }

    /**
     * Same pattern as the write check, for READ_EXTERNAL_STORAGE with request code 3; the gallery
     * option depends on this permission.
     */
    private void CheckExternalReadPermissions() {

        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

        }

        if (ContextCompat.checkSelfPermission(mActivity,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(mActivity,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_READ);

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(mActivity,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_READ);

            }
        }
    }

    /**
     * Same pattern for CAMERA with request code 100; it is called only after a Take Photo tap is
     * refused.
     */
    private void getCameraPermission() {
        if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

        }


        if (ContextCompat.checkSelfPermission(mActivity,
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    android.Manifest.permission.CAMERA)) {

                ActivityCompat.requestPermissions(mActivity,
                        new String[]{android.Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(mActivity,
                        new String[]{android.Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Results for request codes 2 and 3 pass through the switch without any action.
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // A grant and a denial end the same way: the branches are empty, so the user has
                // to repeat the action that needed the camera.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                return;
        }
    }

    /**
     * Inserts the bitmap into the shared media store under the title "Title" and parses the
     * returned string. insertImage can return null, and Uri.parse(null) then throws a
     * NullPointerException.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

        return Uri.parse(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // The crop result is checked before the switch, and resultCode is not examined. A
        // cancelled crop usually arrives with no extras or no "data" bitmap, and the method
        // returns early in that case.
        if (requestCode == CROP_PIC) {
            if (imageReturnedIntent != null && imageReturnedIntent.getExtras() != null) {
                // get the returned data
                Bundle extras = imageReturnedIntent.getExtras();
                // get the cropped bitmap
                Bitmap thePic = extras.getParcelable("data");
                if (thePic == null) {
                    return;
                }

                // The photo is uploaded first. A local JPEG copy is written only if write
                // permission is already held; otherwise only a toast is shown.
                UpdateProfilePhoto(thePic);

                if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    SaveImage(thePic);
                } else {
                    Utils.toastMessage(getActivity(), "You dont have permission to access Storage!");

                }
            }
        }

        // CROP_PIC (2) matches neither case and falls to default, so crop results are handled only
        // by the block above.
        switch (requestCode) {
            case PICK_IMAGE_REQUEST:
                if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
                        && imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                    picUri = imageReturnedIntent.getData();
                    try {
                        // The full-size decode is stored in publicPicture. performCrop still runs
                        // if decoding throws, because the crop intent uses picUri and not the
                        // bitmap.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), picUri);
                        publicPicture = bitmap;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    performCrop();
                }
                if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
                    picUri = imageReturnedIntent.getData();
                }

            // The gallery case has no break, so control continues here. The requestCode check in
            // this case keeps gallery results from being treated as camera results.
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {

                    // With EXTRA_OUTPUT set, the result intent may carry no data, so the URI is
                    // rebuilt from the fixed file name, giving the same path the camera wrote to.
                    Uri takenPhotoUri = getPhotoFileUri(photoFileName);

                    picUri = takenPhotoUri;
                    performCrop();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it builds a file URI such as
     * <app external files>/Pictures/MyCustomApp/photo.jpg. If the folder cannot be created, the
     * failure is only logged and the URI is still returned.
     */
    public Uri getPhotoFileUri(String fileName) {
        // Only continue if the SD Card is mounted
        Uri file = null;
        if (isExternalStorageAvailable()) {
            // Get safe storage directory for photos
            // Use `getExternalFilesDir` on Context to access package-specific directories.
            File mediaStorageDir = new File(
                    getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG);

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d(APP_TAG, "failed to create directory");
            }

            // Return the file target for the photo based on filename
            file = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + fileName));

        }
        return file;
    }

    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Uses the implicit "com.android.camera.action.CROP" action, which not every device handles;
     * ActivityNotFoundException is caught and shown as a toast. It requests a 1:1 aspect ratio,
     * output extras of 400 by 300, and return-data, so the cropped bitmap comes back in the result
     * extras under "data" and is read in the CROP_PIC branch.
     */
    private void performCrop() {
        // take care of exceptions
        try {
            // call the standard crop action intent (the user device may not
            // support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate output X and Y
            cropIntent.putExtra("outputX", 400);
            cropIntent.putExtra("outputY", 300);
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("noFaceDetection", true);
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, CROP_PIC);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "This device doesn't support the crop action!";
            Toast toast = Toast
                    .makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Writes a JPEG at quality 90 to <external storage root>/Profile_Image/Image-N.jpg, where N
     * comes from nextInt(10000) and so lies in 0..9999. For example, 42 gives Image-42.jpg. If a
     * file with that name already exists, it is deleted and replaced. Failures are only printed.
     */
    private void SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Profile_Image");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compresses into memory and Base64-encodes the bytes. Base64.DEFAULT inserts line breaks into
     * the output, so the string contains newlines.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Loads the stored profile, sets its image to a quality-100 JPEG in Base64, and sends the
     * whole model through updateProfile. With no network, only a toast is shown and nothing is
     * sent.
     */
    public void UpdateProfilePhoto(final Bitmap image) {
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();

        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            String error = e.getMessage();
        }

        if (Utils.isNetworkAvailable(getActivity())) {

            String imageinString = encodeToBase64(image, Bitmap.CompressFormat.JPEG, 100);

            userViewModel.setImage(imageinString);


            Gson gson = new Gson();
            String jsonString = gson.toJson(userViewModel);

            ((MainActivity) getActivity()).getServicesAPI().updateProfile(userViewModel, new Callback<UserViewModelResponseTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(getActivity(), "Connection failed... ", Toast.LENGTH_LONG).show();
                    Utils.dismissProgress(getActivity());
                }

                @Override
                public void success(UserViewModelResponseTO userViewModelResponseTO, Response registeredResponse) {
                    try {

                        // If result is null, setNotifications throws. The catch below turns that
                        // into a toast, and the table has already been emptied by then.
                        UserViewModel userViewModel = userViewModelResponseTO.result;

                        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();

                        // The table is emptied and then refilled from the server's reply, so the
                        // local row always mirrors the last successful response. The notifications
                        // flag is forced to true on every insert.
                        adapter.deleteAllRows("ProfileInfo");

                        if (adapter.getRowCount("ProfileInfo") == 0) {
                            userViewModel.setNotifications(true);
                            adapter.insertRowIntoProfileInfoTable(userViewModel);

                            Toast.makeText(getActivity(), "Profile pic updated successfully", Toast.LENGTH_LONG).show();
                        }

                        // This screen shows the local bitmap directly, while the header image in
                        // MainActivity is reloaded from the path the server returned.
                        ivUserImage.setImageBitmap(image);

                        if (((MainActivity) getActivity()).profileimage != null) {
                            imgLoader.DisplayImage(userViewModel.getImagePath(), ((MainActivity) getActivity()).profileimage, R.drawable.empty_user, userViewModel.getImagePath());

                        }

                    } catch (Exception e) {
                        Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                    } finally {
                        Utils.dismissProgress(getActivity());
                    }

                }
            });

            Utils.dismissProgress(getActivity());
        } else {
            Toast.makeText(getActivity(), "Network not available!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the stored profile with its image set to null. On success the row is stored with a
     * null image path, which removes the Remove Photo option from the next edit-photo dialog.
     */
    public void RemoveProfilePhoto() {
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();

        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            String error = e.getMessage();
        }

        if (Utils.isNetworkAvailable(getActivity())) {

            Bitmap pic = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.empty_user);
            String imageinString = null;

            userViewModel.setImage(imageinString);

            Gson gson = new Gson();
            String jsonString = gson.toJson(userViewModel);
            // Both callbacks dismiss this progress dialog once the response arrives.
            Utils.showProgress(getActivity(), "Please wait..", " Uploading Profile Photo");

            ((MainActivity) getActivity()).getServicesAPI().updateProfile(userViewModel, new Callback<UserViewModelResponseTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Utils.toastMessage(getActivity(), "Connection failed... ");
                    Utils.dismissProgress(getActivity());
                }

                @Override
                public void success(UserViewModelResponseTO userViewModelResponseTO, Response registeredResponse) {
                    try {

                        UserViewModel userViewModel = userViewModelResponseTO.result;

                        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();

                        adapter.deleteAllRows("ProfileInfo");

                        if (adapter.getRowCount("ProfileInfo") == 0) {
                            userViewModel.setNotifications(true);
                            userViewModel.setImagePath(null);
                            adapter.insertRowIntoProfileInfoTable(userViewModel);

                            Toast.makeText(getActivity(), "Your image was removed... ", Toast.LENGTH_SHORT).show();
                        }

                        UserViewModel userViewModelcur = adapter.getProfileInfo(1);

                        // Both avatars are loaded with an empty path, so they show the empty_user
                        // drawable; the two calls differ only in their last argument.
                        imgLoader.DisplayImage("", ivUserImage, R.drawable.empty_user, "LoadEmptyImage");

                        if (((MainActivity) getActivity()).profileimage != null) {
                            imgLoader.DisplayImage("", ((MainActivity) getActivity()).profileimage, R.drawable.empty_user, "LoadEmptyImage catch");
                        }

                    } catch (Exception e) {
                        Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                    } finally {
                        Utils.dismissProgress(getActivity());
                    }

                }
            });

        } else {
            Toast.makeText(getActivity(), "Network not available!", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Copies the current etName text into the stored profile model and sends the whole model. A
     * successful reply replaces the local ProfileInfo row the same way the photo updates do.
     */
    public void UpdateProfileDetails() {
        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();

        UserViewModel userViewModel = new UserViewModel();
        try {
            userViewModel = adapter.getProfileInfo(1);
        } catch (Exception e) {
            String error = e.getMessage();
        }

        if (Utils.isNetworkAvailable(getActivity())) {

            userViewModel.setName(etName.getText().toString());

            Gson gson = new Gson();
            String jsonString = gson.toJson(userViewModel);
            Utils.showProgress(getActivity(), "Please wait..", " Verifying your credentials");

            ((MainActivity) getActivity()).getServicesAPI().updateProfile(userViewModel, new Callback<UserViewModelResponseTO>() {
                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(getActivity(), "Connection failed... ", Toast.LENGTH_LONG).show();
                    Utils.dismissProgress(getActivity());
                }

                @Override
                public void success(UserViewModelResponseTO userViewModelResponseTO, Response registeredResponse) {
                    try {

                        UserViewModel userViewModel = userViewModelResponseTO.result;

                        DatabaseHelper adapter = ((MainActivity) getActivity()).getDatabase();

                        adapter.deleteAllRows("ProfileInfo");

                        if (adapter.getRowCount("ProfileInfo") == 0) {
                            userViewModel.setNotifications(true);
                            adapter.insertRowIntoProfileInfoTable(userViewModel);

                            Toast.makeText(getActivity(), "User Profile Updated... ", Toast.LENGTH_LONG).show();
                            // The header greeting uses the current etName text, not the name
                            // returned by the server. For example, typing "abc" gives "Welcome
                            // abc!".
                            if (((MainActivity) getActivity()).tvName != null) {
                                ((MainActivity) getActivity()).tvName.setText("Welcome " + etName.getText().toString() + "!");
                            }

                        }

                    } catch (Exception e) {
                        Utils.toastMessage(getActivity(), e.getMessage() + "  " + e.getClass().toString(), 10000);
                    } finally {
                        Utils.dismissProgress(getActivity());
                    }


                }
            });


        } else {
            Toast.makeText(getActivity(), "Network not available!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Opens a full-image dialog. Because it is not cancelable, the back key and outside taps do
     * not close it; only the close icon does.
     */
    public void ShowFullImage() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_full_profile_image);
        dialog.setCancelable(false);

        ImageView img_Close = (ImageView) dialog.findViewById(R.id.close_Popup);
        ImageView fullSizeImage = (ImageView) dialog.findViewById(R.id.ShowImage);

        img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The path comes from the stored profile as read when the dialog opens.
        String imagePath = ((MainActivity) getActivity()).getDatabase().getProfileInfo(1).getImagePath();
        if (imagePath == null) {
            imagePath = "";
        }
        imgLoader.DisplayImage(imagePath, fullSizeImage, R.drawable.empty_user, imagePath);

        dialog.show();
    }
}
