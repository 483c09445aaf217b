/*
 * Runs the app's start screen: a banner ad and an interstitial ad are requested in onCreate, and
 * the public methods taking a View serve as button handlers that open the settings screen, the
 * system live wallpaper picker, a share chooser, a policy page or store pages. The interstitial is
 * shown only after the wallpaper picker is launched, and only if it has finished loading. Back
 * presses show a rating prompt until the user accepts it once, which is remembered in shared
 * preferences.
 */
package com.callanix.Halloween.wallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Launcher_act extends Activity {
	ProgressDialog mProgress;
	public static final String SHARED_PREFS_NAME="wallpaperpreference";
	private SharedPreferences sharedPref;
	private AdView mAdView;
	InterstitialAd interstitialAds;
	
	/**
	 * Tracks whether the screen is in the foreground: onStart and onResume set it, and onPause,
	 * onStop and onDestroy clear it.
	 */
	Boolean visible = true;
	

	@Override
	protected void onDestroy() {
		visible=false;
		 // Releases the banner ad before the activity is torn down.
		 mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		visible=true;
		super.onResume();
	}

	@Override
	protected void onStart() {
		visible=true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		visible=false;
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		visible=false;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which Android enforces by
		// throwing; the custom title layout is applied once the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.holi_lwp);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);

		// Holds the "rate" flag that onBackPressed reads and the rating dialog clears.
		sharedPref = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		
		
	       //ads
       mAdView = (AdView) findViewById(R.id.adView);
       mAdView.setAdListener(new ToastAdListener(this));
       AdRequest adRequest = new AdRequest.Builder().build();
       mAdView.loadAd(adRequest);
       
     //ads
       interstitialAds = new InterstitialAd(this);
       interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
       AdRequest adRequestInterstitial = new AdRequest.Builder().build();
       interstitialAds.loadAd(adRequestInterstitial);
       interstitialAds.setAdListener(new ToastAdListener(this) {
           @Override
           public void onAdLoaded() {
               super.onAdLoaded();
               interstitialAds.isLoaded();
           }

           @Override
           public void onAdFailedToLoad(int errorCode) {
               super.onAdFailedToLoad(errorCode);
           }
       });
		
	}

	public void policy(View v) {
		
		Uri uri = Uri.parse("http://www.wallpaper-studio.example/policy.html");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));


	}

	public void pro(View v) {

		Uri uri = Uri.parse("market://details?id=com.livewallpaper.halloween");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));

	}

	public void moreapp(View v) {
		Uri uri = Uri.parse("market://search?q=pub:Wallpaper+Studio");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setwallpaper(View v) {
		Intent i = new Intent();
		// API 16 and newer can open this wallpaper's preview directly through
		// ACTION_CHANGE_LIVE_WALLPAPER with the service's component; older versions only offer the
		// general chooser, so a toast names the wallpaper to pick.
		if (Build.VERSION.SDK_INT > 15) {
			i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String p = LiveWallpaperService.class.getPackage().getName();
			String c = LiveWallpaperService.class.getCanonicalName();
			i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(p, c));
			startActivityForResult(i, 0);
		
			 // An interstitial that has not loaded yet is skipped, not queued; the picker opens
			 // either way.
			 if(interstitialAds.isLoaded())
	    	 {
				 
	    	  interstitialAds.show(); 
	    	 }
		} else {
			i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			Toast.makeText(getApplicationContext(), "Choose Halloween Clock Live Wallpaper", Toast.LENGTH_LONG).show();
			startActivityForResult(i, 0);

		}
	}

	public void setting(View v) {

		Intent i = new Intent(this, WallpaperPreference.class);
		startActivity(i);
	}

	public void share(View v) {
		// Plain-text send with a subject and body, wrapped in a chooser so the user picks the
		// receiving app.
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "The  most customizable and realistic Halloween Clock Live Wallpaper.Enjoy different views of  Halloweem , hd backgrounds i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app https://play.google.com/store/apps/details?id=com.callanix.Halloween.wallpaper";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Halloween Clock Live Wallpaper");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	public void rate(View v)
	{
		Uri uri = Uri.parse("market://details?id=com.callanix.Halloween.wallpaper");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	@Override
	public void onBackPressed() {

		// The flag defaults to true, so the prompt appears on every back press until the user taps
		// ok.
		Boolean rate = sharedPref.getBoolean("rate", true);
		if ( rate) {
			dialogbox();
		} else {
			super.onBackPressed();
		}

	}

	public void dialogbox() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the back key cannot dismiss it, and both buttons finish the activity.
		builder.setMessage("     *****         please Rate us...     ******\n\n")
				.setCancelable(false)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Uri uri = Uri.parse("market://details?id=com.callanix.Halloween.wallpaper");
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						// commit writes the flag synchronously before finish, so the prompt is not
						// shown again.
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putBoolean("rate", false);
						editor.commit();
						finish();

					}
				}).setNegativeButton("Remind me later", new DialogInterface.OnClickListener() {
					// Leaves the flag set, so the prompt returns on the next back press.
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
}
