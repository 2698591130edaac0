/*
 * Launch screen that styles its logo and title, then either shows the sign-in and sign-up buttons
 * or opens MainActivity, depending on whether a ProfileInfo row exists. At most once a day, gated
 * by a timestamp in shared preferences, it first asks the version-check service for the minimum
 * and current versions, through a Retrofit adapter that adds auth and tenant headers. Below the
 * minimum it shows a dialog that either opens the store page or ends the process. Below the
 * current version it shows a skippable dialog, repeated only once a whole day has passed since the
 * user last chose Update. The database opened in onCreate is read by every step through adapter
 * and is closed in onDestroy.
 */
package com.evvovo.main.Activites;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.Commons.FontsOverride;
import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.Helpers.Constants;
import com.evvovo.main.Interface.ServicesAPI;
import com.evvovo.main.Modules.SignIn.SignInFragment;
import com.evvovo.main.Modules.SignUp.SignUpFragment;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.VersionCheckDTO;
import com.squareup.okhttp.OkHttpClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class InitialScreenActivity extends FragmentActivity {
	/**
	 * Once onCreate runs, adapter and myCitrusDb point to the same helper, which openDB opens and
	 * onDestroy closes.
	 */
	DatabaseHelper adapter,myCitrusDb;
	FancyButton tryAgain;
	public RestAdapter serviceAdapter;
	TextView appType,citrus_name;
	LinearLayout buttomLayout;
	private RelativeLayout logo_group;
	private ImageView logo;
	private RequestInterceptor requestInterceptor;
	/**
	 * Preference file and key that hold the epoch-millisecond time after which the next version
	 * check may run.
	 */
	private static final String PREF_VERTION_CHECK = "VersionCheck";
    private static final String PREF_TIME_UNTIL_NEXT_UPDATE = "TimeUntilNextUpdate";
    SharedPreferences preferences;
    /**
     * Equals 24 * 60 * 60 * 1000; it serves both as the interval between checks and as the divisor
     * for whole days in CalculateTime.
     */
    private static final long DAY_IN_MILLISECONDS = 86400000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed as the default handler, so it receives uncaught exceptions from every thread
		// in the process, not only this screen's.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(InitialScreenActivity.this));
		setContentView(R.layout.activity_initial_screen);
		citrus_name = (TextView) findViewById(R.id.citrus_name);
		 Typeface blockFonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "COOPBL.TTF"); 
		 appType = (TextView) findViewById(R.id.AppType);
		 Typeface AppTypeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "SCRIPTBL.TTF");
		 citrus_name.setTypeface(blockFonts);
		 appType.setTypeface(AppTypeFace);
		 FontsOverride.setDefaultFont(InitialScreenActivity.this, "MONOSPACE", "arial.ttf");		
		 buttomLayout=(LinearLayout)findViewById(R.id.ButtomLayout);
		 // The buttons stay hidden until the version or profile decision below makes them visible.
		 if(buttomLayout!=null)
			 buttomLayout.setVisibility(View.GONE);
		 // setStatusBarColor exists only from API 21, and it takes effect only with translucent
		 // status cleared and system-bar drawing enabled.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            Window window = getWindow();
	            // clear FLAG_TRANSLUCENT_STATUS flag:
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            // finally change the color
	            window.setStatusBarColor(ContextCompat.getColor(this, R.color.initialScreenBackground));
	        }
		 logo=(ImageView)findViewById(R.id.logo);
		 logo_group = (RelativeLayout) findViewById(R.id.logo_group);
		ImageView img = (ImageView) findViewById(R.id.logo);
		FancyButton btnSignup = (FancyButton) findViewById(R.id.btnSignup);
		FancyButton btnSignin = (FancyButton) findViewById(R.id.btnSignin);
		tryAgain = (FancyButton)findViewById(R.id.tryAgain);
		// Shown only when initVersionCheck finds no network; tapping it starts a fresh instance of
		// this screen and finishes this one, so onCreate runs again.
		if(tryAgain!= null){
			tryAgain.setVisibility(View.GONE);
			tryAgain.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InitialScreenActivity.this,InitialScreenActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
		}                                                                                    
		Animation animZoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_animation);
		img.startAnimation(animZoomin);
		// The database must be open before checkVersion runs, because every path reads the
		// ProfileInfo row count from it.
		openDB();
		adapter = getDatabase();
		btnSignup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replacing android.R.id.content swaps out this screen's whole layout, and the
				// back-stack entry lets Back return to it.
				getSupportFragmentManager().beginTransaction().addToBackStack("SignUpFragment").replace(android.R.id.content, new SignUpFragment()).commit();
			}
		});

		btnSignin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSupportFragmentManager().beginTransaction().addToBackStack("SignInFragment").replace(android.R.id.content, new SignInFragment()).commit();
			}
		});
		// Runs last, after the views and the database are ready, because it may finish this
		// activity or show dialogs.
		checkVersion();		               
	}

	/**
	 * Limits the network check to once per day. Example: with stored time T and a launch at T + 1
	 * hour, the time has passed, so the check runs and now + 24 hours is stored; a launch an hour
	 * later skips the check and routes by profile.
	 */
	private void checkVersion(){
	   	 int RowCount = adapter.getRowCount("ProfileInfo");
	     Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
	        
	        final SharedPreferences prefs = getSharedPreferences(PREF_VERTION_CHECK,0);
	        // With no stored value the default is a day ahead, so no check runs on that launch; it is
	        // stored, so a launch a day later checks.
	        long timeUntilNextUpdate = prefs.getLong(PREF_TIME_UNTIL_NEXT_UPDATE, calendar.getTimeInMillis() + DAY_IN_MILLISECONDS);
	        if(!prefs.contains(PREF_TIME_UNTIL_NEXT_UPDATE))
	        	prefs.edit().putLong(PREF_TIME_UNTIL_NEXT_UPDATE, timeUntilNextUpdate).apply();
	        
	        if(timeUntilNextUpdate < calendar.getTimeInMillis())
	        {
	        	// The next time is saved as soon as the asynchronous request is sent, not when it
	        	// answers. So after a failed or offline attempt, even the Try again restart routes
	        	// straight by profile rather than checking again.
	        	initVersionCheck();     	 	
	        	SharedPreferences.Editor editor = prefs.edit();
		        editor.putLong(PREF_TIME_UNTIL_NEXT_UPDATE, (calendar.getTimeInMillis() + DAY_IN_MILLISECONDS));
		        editor.apply();  
	        }
	        else
	        {
	        	// With no ProfileInfo row the buttons appear; otherwise MainActivity replaces this
	        	// screen.
	        	if(RowCount == 0){
    	    		if(buttomLayout!=null)
    	    			buttomLayout.setVisibility(View.VISIBLE);
    	    	}
	    		else{
	    			Intent myIntent = new Intent(InitialScreenActivity.this, MainActivity.class);
	      		    startActivity(myIntent);
	      			finish();
	    		}
	        }
		        
	}
	
	/**
	 * Calls the version service only when a network is available. The Retrofit callbacks run
	 * later, so the row count is captured in a final local for them to read.
	 */
	private void initVersionCheck(){
		        
	   	 final int RowCount = adapter.getRowCount("ProfileInfo");
	        if (Utils.isNetworkAvailable(getApplicationContext())){
	    	     getServicesAPI().versionCheck(new retrofit.Callback<VersionCheckDTO>() {
				@Override
	    		    public void success(VersionCheckDTO versionCheckResponseTo, Response response) {
	    		       // getVersion returns the installed versionCode, or 0 if the package lookup
	    		       // fails, and 0 falls below any positive minimum.
	    		       float versionCode = getVersion();
	    		    	VersionCheckDTO dto1 = versionCheckResponseTo;
	    		    	Constants.LatestVersion = dto1.getCurrentVersion();
	    		        Constants.IsVersionCheckFirstTime = false;
	    		        // Example: installed 104 with minimum 105 gives the mandatory dialog;
	    		        // installed 105 with minimum 100 and current 106 goes to CalculateTime;
	    		        // installed 106 with current 106 routes by profile.
	    		        if(versionCode < dto1.getMinimumRequiredVerion())
	    		        {	
	    		        	Constants.ShowVersionUpdateScreen = true;
	    		        	mandatoryUpdate(dto1.getMandatoryUpdateText());
	    		        }	
	    		        else if(versionCode < dto1.getCurrentVersion()){
	    		        	Constants.ShowVersionUpdateScreen = true;
	    		        	CalculateTime(dto1);
	    		        }
	    		        else{
	    		        	if(RowCount == 0){
		    	    		if(buttomLayout!=null)
		    	    			buttomLayout.setVisibility(View.VISIBLE);
		    	    		}
			    		else{
			    			Intent myIntent = new Intent(InitialScreenActivity.this, MainActivity.class);
			      		    startActivity(myIntent);
			      			finish();
			    			
			    		}
	    	    		}
	    	     }

	    		    @Override
	    		    public void failure(final RetrofitError retrofitError) {
	    		       if(RowCount == 0){
	    	    		if(buttomLayout!=null)
	    	    			buttomLayout.setVisibility(View.VISIBLE);
	    	    		}
		    		else{
		    			Intent myIntent = new Intent(InitialScreenActivity.this, MainActivity.class);
		      		    startActivity(myIntent);
		      			finish();
	    		     	
	    		    }
	    		
	    		  }
			});        
	    }else{
	    	// With no network, neither the buttons nor MainActivity appear, and Try again is the
	    	// only control shown.
	    	buttomLayout.setVisibility(View.GONE);
	    	tryAgain.setVisibility(View.VISIBLE);
	    }      
	 }
	
	/**
	 * versionCode is an int widened to float for the comparisons in initVersionCheck; it is also
	 * stored in Constants.currentVersion.
	 */
	private float getVersion(){
	
		 float currentVersion = 0.0f;
			try {
				PackageManager manager = getApplicationContext().getPackageManager();
				PackageInfo info = manager.getPackageInfo(
						getApplicationContext().getPackageName(), 0);
				Constants.currentVersion = info.versionCode;
				currentVersion = info.versionCode;
				
			} catch (PackageManager.NameNotFoundException e) {
			}
			return currentVersion;
	}
	
	/**
	 * Decides whether to show the optional-update dialog. With no stored lastCheckedDate, or with
	 * a string that cannot be parsed, it shows the dialog; otherwise it shows it only when at
	 * least one whole day separates that time from now.
	 */
	private void CalculateTime(VersionCheckDTO result){	   	      
	       Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
	
	        Date currentLocalTime = cal.getTime();
	
	        // The current instant is written in the same pattern and zone that the Update buttons
	        // use to store lastCheckedDate, so both strings are on one clock; the Calendar's zone
	        // does not change the instant that getTime returns.
	        DateFormat date = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
	        date.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
	        String localTime = date.format(currentLocalTime);
		 preferences = InitialScreenActivity.this.getSharedPreferences("BplusPref", InitialScreenActivity.this.MODE_PRIVATE);
			if(preferences.getString("lastCheckedDate", null) != null)
			{
				SimpleDateFormat dfDate  = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
				   Date lastCheckedDate = null;
				   Date CurrentDate = null;
				   try {
					   lastCheckedDate = dfDate.parse(preferences.getString("lastCheckedDate", null));
					   CurrentDate = dfDate.parse(localTime);
				} catch (ParseException e) {
					e.printStackTrace();
					optionalUpdate(result.getOptionalUpdateText());
					return;
				}
				   
				   // Both strings are parsed by the same formatter, so the difference depends only
				   // on the written times, to the minute. Example: 23 hours apart gives 82800000 /
				   // 86400000 = 0 and the app starts; 25 hours apart gives 1 and the dialog shows.
				   int diffInDays = (int) ((CurrentDate.getTime() - lastCheckedDate.getTime())/ DAY_IN_MILLISECONDS);
				   if(diffInDays > 0){
					   optionalUpdate(result.getOptionalUpdateText());
				   }else{
					   startApplication();
				   }
			}else{
				   optionalUpdate(result.getOptionalUpdateText());
			   }
				
	}
	
	/**
	 * Skippable update prompt; setCancelable(false) means only its two buttons close it, not Back
	 * or a touch outside.
	 */
	public void optionalUpdate(String message)
	{
		 AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	        builder1.setMessage(message);
	        builder1.setCancelable(false);
	               builder1.setPositiveButton("Update", new DialogInterface.OnClickListener()
	                {
	                    public void onClick(DialogInterface dialog, int id)
	                    {
	                    	Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));

			                Date currentLocalTime = cal.getTime();

			                DateFormat date = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
			                date.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
			                String localTime = date.format(currentLocalTime);
	                         SharedPreferences preferences = InitialScreenActivity.this.getSharedPreferences("BplusPref", InitialScreenActivity.this.MODE_PRIVATE);
	                         SharedPreferences.Editor editor = preferences.edit();
	                     	 // Recording this moment makes CalculateTime hold back the optional
	                     	 // dialog until a whole day has passed. Cancel records nothing, so the
	                     	 // dialog can come back at the next daily check.
	                     	 editor.putString("lastCheckedDate", localTime);
	                     	 editor.commit();
	                        final  String appPackageName = getPackageName();
	                        try {
	                            // The market: link opens the store app; if no app handles it,
	                            // ActivityNotFoundException sends the user to the web store page
	                            // instead.
	                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	                        } catch (android.content.ActivityNotFoundException anfe) {
	                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
	                        }
	                        // This screen is not finished here, so it stays behind the store page.
	                        Constants.ShowVersionUpdateScreen = false;
	                        Constants.IsCheckVersion = false;
	                    }
	                });

	                builder1.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
	                {
	                    public void onClick(DialogInterface dialog, int id)
	                    {
	                    	adapter = getDatabase();
	            	   	 int RowCount = adapter.getRowCount("ProfileInfo");
	                		// Only users with a stored profile move on to MainActivity; otherwise
	                		// this screen shows the sign-in and sign-up buttons.
	                		if(RowCount !=0){
								Intent myIntent = new Intent(InitialScreenActivity.this, MainActivity.class);
			                    startActivity(myIntent);
			                    finish();
	                		}else if(buttomLayout!=null){
	                			buttomLayout.setVisibility(View.VISIBLE);
	                		}
	                    }
	                });
	                AlertDialog alert11 = builder1.create();
	                alert11.show();
	}
	
	/**
	 * Required-update prompt for versions below the minimum. Update opens the store page the same
	 * way the optional prompt does, and Cancel ends the app.
	 */
	public void mandatoryUpdate(String message)
	{
		 AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	        builder1.setMessage(message);
	        builder1.setCancelable(false);
	               builder1.setPositiveButton("Update", new DialogInterface.OnClickListener()
	                {
	                    public void onClick(DialogInterface dialog, int id)
	                    {
	                    	Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));

			                Date currentLocalTime = cal.getTime();

			                DateFormat date = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
			                date.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
			                String localTime = date.format(currentLocalTime);
	                         SharedPreferences preferences = InitialScreenActivity.this.getSharedPreferences("BplusPref", InitialScreenActivity.this.MODE_PRIVATE);
	                         SharedPreferences.Editor editor = preferences.edit();
	                    	 editor.putString("lastCheckedDate", localTime);
	                    	 editor.commit();
	                         final String appPackageName = getPackageName();
	                        try {
	                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	                        } catch (android.content.ActivityNotFoundException anfe) {
	                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
	                        }
	                        Constants.ShowVersionUpdateScreen = false;
	                        Constants.IsCheckVersion = false;
	                    }
	                });

	                builder1.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
	                {
	                    public void onClick(DialogInterface dialog, int id)
	                    {
	                    	// finish alone would leave the process running; System.exit(0) ends it
	                    	// straight after.
	                    	finish();
	                        System.exit(0);
	                    }
	                });
	                AlertDialog alert11 = builder1.create();
	                alert11.show();
	}	

	/**
	 * Moves logo_group down by 800 pixels over one second. When that ends, it fades the logo in
	 * over half a second and, after a one-second delay, moves the group to translationY 175.
	 */
	private void performAnimations(){
    	ViewPropertyAnimator swingAnimation = logo_group.animate();
    	swingAnimation.setListener(new Animator.AnimatorListener() {
    		 
            @Override
            public void onAnimationStart(Animator animation) {
 
            }
 
            @Override
            public void onAnimationRepeat(Animator animation) {
 
            }
 
            @Override
            public void onAnimationEnd(Animator animation) {
                logo.animate().setDuration(500).alphaBy((float) 1).start();
                logo_group.animate().setStartDelay(1000).setDuration(750).translationY(175).start();
            }
 
            @Override
            public void onAnimationCancel(Animator animation) {
 
            }
        });
        swingAnimation.setDuration(1000).
        translationYBy(800);//move down
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Closes the helper opened in onCreate; adapter refers to the same object, so no database
		// call may follow this.
		closeDB();
	}
	private void openDB()
	{
		myCitrusDb = new DatabaseHelper(getApplicationContext());
		myCitrusDb.open();
	}
	private void closeDB()
	{
		myCitrusDb.close();
	}
	public DatabaseHelper getDatabase()
	{
		return  myCitrusDb;
	}

	/**
	 * Builds a new Retrofit proxy for ServicesAPI on each call, on top of the shared adapter.
	 */
	public ServicesAPI getServicesAPI(){
		return getServiceAdapter().create(ServicesAPI.class);
	}
	
	public RestAdapter getServiceAdapter(){
		OkHttpClient okHttp = new OkHttpClient();
		okHttp.setConnectTimeout(30, TimeUnit.SECONDS);
		okHttp.setRetryOnConnectionFailure(true);
		Log.e("Tenant 1", Constants.TENANT);
		// The adapter is built only once per activity instance and then reused, so the endpoint,
		// interceptor and 30-second connect timeout are fixed by the first call.
		if(serviceAdapter == null){
			Log.e("Tenant 2", Constants.TENANT);
			// BASIC logging keeps request headers (Authorization) out of the log
			serviceAdapter = new RestAdapter.Builder().setEndpoint(Constants.ServiceURLs.getBaseURL())
					.setRequestInterceptor(getRequestInterceptor()).setLogLevel(RestAdapter.LogLevel.BASIC)
					.setClient(new OkClient(okHttp)).build();
		}	
		return serviceAdapter;
	}
	
	private RequestInterceptor getRequestInterceptor(){
		Log.e("Tenant 3", Constants.TENANT);
		// The header values are read from Constants on every request, not when the interceptor is
		// built.
		requestInterceptor = new RequestInterceptor() {			
			@Override
			public void intercept(RequestFacade request) {
				request.addHeader("Authorization", Constants.ServiceURLs.getBasicAuthCode());
				request.addHeader("Content-Type", "application/json");
				request.addHeader("TENANT", Constants.TENANT);
			}
		};
		return requestInterceptor;
	}
	
	/**
	 * Used when the optional dialog is not due; it routes by profile the same way the no-update
	 * paths do.
	 */
	public void startApplication(){
	    int RowCount = adapter.getRowCount("ProfileInfo");
	    if(RowCount == 0){
	    		buttomLayout.setVisibility(View.VISIBLE);
	    	}
	    else{
	    		Intent myIntent = new Intent(InitialScreenActivity.this, MainActivity.class);
	    		startActivity(myIntent);
	    		finish();
	    }
		
	}
}
