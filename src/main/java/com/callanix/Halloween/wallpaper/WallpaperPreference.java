/*
 * Runs the live wallpaper's settings screen. It inflates the preference hierarchy from XML into a
 * named preferences file, shows a banner and an interstitial ad, offers a rate prompt, and wires
 * preference rows to a background picker, a share chooser and store pages. onCreate does all setup
 * in order, and later behaviour comes from callbacks. Every change to the named file reaches
 * onSharedPreferenceChanged, which shows the interstitial only when it has loaded and the visible
 * flag, kept by the lifecycle methods, is true. The rate prompt reads a "rate" flag from the named
 * file but a reminder timestamp from the default preferences file.
 */
package com.callanix.Halloween.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WallpaperPreference extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private final static String TAG = "DialogActivity";
	private AdView mAdView;
	Context con;
	/**
	 * Name of the preferences file opened both by the preference manager and by sharedPref, so
	 * writes through sharedPref reach the change listener registered in onCreate.
	 */
	public final String SHARED_PREFS_NAME = "BeachWaterfallLiveWallpaper";
	Drawable icon;
	InterstitialAd interstitialAds;

	/**
	 * Only this class's own name is accepted as a fragment to host, and any other fragment name is
	 * refused.
	 */
	@Override
	protected boolean isValidFragment(String fragmentName) {
		return WallpaperPreference.class.getName().equals(fragmentName);
	}

	/**
	 * visible is cleared first so that a preference change arriving during teardown does not show
	 * the interstitial. mAdView is assigned in onCreate.
	 */
	@Override
	protected void onDestroy() {
		visible = false;
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		visible = true;
		super.onResume();
	}

	@Override
	protected void onStart() {
		visible = true;
		super.onStart();
	}

	/**
	 * visible is cleared only here and in onDestroy. onPause is not overridden, so a screen that
	 * is paused but not stopped keeps visible true.
	 */
	@Override
	protected void onStop() {
		visible = false;
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Drawable ids for the background picker. A list index is the value saved under "backPref", so
	 * cell 0 is iback1 and cell 25 is iback26.
	 */
	ArrayList<Integer> resourceIds = new ArrayList<Integer>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);

		// The file name must be set before addPreferencesFromResource so that the inflated
		// preferences persist to that file. The listener is then registered on that same file.
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		 
		live = new ArrayList<HashMap<String, String>>();

		// There are 26 entries, iback1 to iback26 in order, so grid positions 0 to 25 map to them
		// one to one.
		resourceIds.add(R.drawable.iback1);
		resourceIds.add(R.drawable.iback2);
		resourceIds.add(R.drawable.iback3);
		resourceIds.add(R.drawable.iback4);
		resourceIds.add(R.drawable.iback5);
		resourceIds.add(R.drawable.iback6);
		resourceIds.add(R.drawable.iback7);
		resourceIds.add(R.drawable.iback8);
		resourceIds.add(R.drawable.iback9);
		resourceIds.add(R.drawable.iback10);
		resourceIds.add(R.drawable.iback11);
		resourceIds.add(R.drawable.iback12);
		resourceIds.add(R.drawable.iback13);
		resourceIds.add(R.drawable.iback14);
		resourceIds.add(R.drawable.iback15);
		resourceIds.add(R.drawable.iback16);
		resourceIds.add(R.drawable.iback17);
		resourceIds.add(R.drawable.iback18);
		resourceIds.add(R.drawable.iback19);
		resourceIds.add(R.drawable.iback20);
		resourceIds.add(R.drawable.iback21);
		resourceIds.add(R.drawable.iback22);
		resourceIds.add(R.drawable.iback23);
		resourceIds.add(R.drawable.iback24);
		resourceIds.add(R.drawable.iback25);
		resourceIds.add(R.drawable.iback26);

		sharedPref = WallpaperPreference.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);

		// The banner view comes from R.layout.preference, so that layout must contain R.id.adView.
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The interstitial is requested once here. onSharedPreferenceChanged shows it only after
		// isLoaded reports true.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAds.loadAd(new AdRequest.Builder().build());

		interstitialAds.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				interstitialAds.isLoaded();
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});

		listener = new AlertDialogButtonListener();
		// On first launch no reminder is stored, so getReminderTime returns 0 and any current time
		// exceeds it. The prompt therefore appears while "rate" still has its default of true.
		// Once OK sets "rate" to false, the prompt is not shown again.
		long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
		long reminderTimeStamp = getReminderTime();
		if (sharedPref.getBoolean("rate", true) == true && (currentTimeStamp > reminderTimeStamp)) {
			showDialog();
		}

	 
		// Each key looked up here and below must exist in R.xml.settings. A missing key gives
		// null, and the following setOnPreferenceClickListener call then fails.
		Preference backPref = findPreference("backPref");
		backPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				final Dialog dialog = new Dialog(WallpaperPreference.this);
				dialog.setContentView(R.layout.prefrence_gridview);

				final GridView gridView = (GridView) dialog.findViewById(R.id.myGrid);

				// The adapter uses the same resourceIds list whose positions are saved, which
				// keeps cell order and stored index in step.
				final ImageArrayAdapter iconItems = new ImageArrayAdapter(WallpaperPreference.this, R.layout.listitem, resourceIds);
				gridView.setAdapter(iconItems);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The position is stored as a decimal string, so tapping the fourth cell
						// writes "3". When this changes the stored value, the write lands in the
						// listened file and triggers onSharedPreferenceChanged.
						sharedPref.edit().putString("backPref", String.valueOf(position)).commit();
						System.out.println("value of background" + position);
						dialog.dismiss();
					}
				});
				dialog.setTitle("Select Background");
				dialog.show();
				return true;
			}
		});

		 
		// Each store row builds a market: URI and starts ACTION_VIEW. Returning true marks the
		// click as handled.
		Preference rateus = findPreference("rating");
		rateus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("market://details?id=com.callanix.Halloween.wallpaper");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}
		});

		Preference share = findPreference("sharetheapp");
		share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				share();
				return true;
			}
		});

		Preference moreapp = findPreference("moreapp");
		moreapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}
		});

		Preference hearts = findPreference("hearts");
		hearts.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Uri uri = Uri.parse("market://details?id=com.galaxy3D.wallpaper");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}
		});

		Preference cs = findPreference("cs");
		cs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Uri uri = Uri.parse("market://details?id=com.livewallpaper.halloweenfree");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}
		});

		Preference snow = findPreference("snow");
		snow.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Uri uri = Uri.parse("market://details?id=com.livewallpaper.christmassnowfall");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}
		});

		Preference pro = findPreference("pro");
		pro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Uri uri = Uri.parse("market://details?id=com.livewallpaper.Christmas");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}
		});
	}

	private AlertDialogButtonListener listener;

	/**
	 * The prompt uses one shared listener for both buttons. Because it is cancelable, pressing
	 * back closes it without calling the listener, so neither the flag nor the reminder changes.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.icon);
		builder.setTitle("Rate this app");
		builder.setMessage(Html.fromHtml("Please rate us!", null, null));
		builder.setPositiveButton("OK", listener);
		builder.setNegativeButton("Not now", listener);
		builder.setCancelable(true);

		AlertDialog dialog = builder.create();
		// The prompt is skipped when the activity is already finishing, so no dialog is attached
		// to a closing window.
		if (this != null && !this.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Handles the rate prompt's two buttons, and any other value of which is ignored.
	 */
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case Dialog.BUTTON_POSITIVE:
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putBoolean("rate", false);
				editor.commit();
				Uri uri = Uri.parse("market://details?id=com.callanix.Halloween.wallpaper");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			// setReminderTime(0) stores 0, so getReminderTime returns 0 and remindMeLater adds 0
			// minutes to the current time. The reminder therefore becomes the current time, and
			// the prompt shows again on any later onCreate.
			case Dialog.BUTTON_NEGATIVE:
				setReminderTime(0);
				remindMeLater(getReminderTime());
				break;
			}
		}
	}

	/**
	 * Returns icon when it is set, and otherwise the application icon loaded through the package
	 * manager.
	 */
	public Drawable getIcon() {
		return icon != null ? icon : getDefaultAppIcon();
	}

	private Drawable getDefaultAppIcon() {
		Drawable d = WallpaperPreference.this.getApplicationInfo().loadIcon(this.getPackageManager());
		return d;
	}

	/**
	 * Stores the current time plus reminderTimer minutes, so passing 90 gives a timestamp 90
	 * minutes ahead. The cast keeps only the int range of the long.
	 */
	public void remindMeLater(long reminderTimer) {

		Calendar c = Calendar.getInstance();
		c.getTimeInMillis();
		c.add(Calendar.MINUTE, (int) reminderTimer);
		long reminderTimeStamp = c.getTimeInMillis();
		setReminderTime(reminderTimeStamp);
	}

	/**
	 * The reminder is written to the default preferences file, not SHARED_PREFS_NAME, so this
	 * write does not reach the listener registered in onCreate.
	 */
	private void setReminderTime(long reminderTimeStamp) {

		PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("PREF_REMINDER_TIME", reminderTimeStamp).commit();

	}

	public long getReminderTime() {
		return PreferenceManager.getDefaultSharedPreferences(this).getLong("PREF_REMINDER_TIME", 0);
	}

	/**
	 * Builds a plain-text ACTION_SEND with a subject and a body, then wraps it in a chooser so the
	 * user picks the target app each time.
	 */
	public void share() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "The  most customizable and realistic Halloween Clock Live Wallpaper.Enjoy different views of  Halloweem , hd backgrounds i.e. . Customize the wallpaper according to setting given in wallpaper preferences.Get app https://play.google.com/store/apps/details?id=com.callanix.Halloween.wallpaper";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Halloween Clock Live Wallpaper");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	ArrayList<HashMap<String, String>> live = new ArrayList<HashMap<String, String>>();
	private SharedPreferences sharedPref;

	/**
	 * Activity-level click handler. Returning false leaves the click to default handling.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}

	// Any settings change shows the interstitial while the screen is active
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// visible is true only between onStart or onResume and onStop, so a change made while the
		// screen is not visible does not show the interstitial. It is shown only once loading has
		// finished.
		if (interstitialAds.isLoaded() && visible)
			interstitialAds.show();
	}

	/**
	 * The flag starts true, so a change made before onStart still counts as visible. The boxed
	 * Boolean is unboxed in the check in onSharedPreferenceChanged.
	 */
	Boolean visible = true;
	ProgressDialog mProgress;
}
