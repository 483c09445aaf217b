/*
 * Checks the settings activity under Robolectric. It covers the preference list, the banner, the
 * rating dialog the activity shows on open, the background picker, and that choices land in the
 * preferences file the wallpaper reads. Each test starts from a fresh activity built by open().
 * open() idles the main looper, so dialogs posted during startup are already showing. tap finds a
 * list row by its preference key, clicks it as a user would and returns the activity it started;
 * choose picks an item in the latest alert dialog's list. The rating tests reopen the activity to
 * see whether the dialog comes back.
 */
package com.callanix.Halloween.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreferenceTest {
	/**
	 * A new activity for every test method, since JUnit makes a new instance for each one.
	 */
	private WallpaperPreference settings = open();

	private static WallpaperPreference open() {
		WallpaperPreference activity = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		// Runs work that setup posted to the main looper, such as showing the rating dialog.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The same file LiveWallpaperTest writes and the wallpaper reads.
	 */
	private SharedPreferences stored() {
		return settings.getSharedPreferences("BeachWaterfallLiveWallpaper", Context.MODE_PRIVATE);
	}

	/** Taps the row of the preference with that key, as a person would, and gives the page it opened, if any. */
	private Intent tap(String key) {
		ListView list = settings.getListView();
		// Each adapter item is a Preference, so rows are matched by key. performItemClick passes
		// the row's view, position and id, as a real tap on the list would.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				// Idling first lets a start that the click posted reach the queue. Returns null
				// when the row opened no activity.
				return shadowOf(settings).getNextStartedActivity();
			}
		// Fails the test outright when no row has that key.
		throw new AssertionError("no row " + key);
	}

	private void choose(int item) {
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The position doubles as the item id.
		items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithTheSettingsTheBannerAndTheRatingDialog() {
		// Counts every row the adapter holds.
		assertEquals(14, settings.getListView().getAdapter().getCount());
		assertNotNull(settings.findViewById(R.id.adView).getBackground());
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rating.isShowing());
		assertEquals("Rate this app", shadowOf(rating).getTitle().toString());
	}

	@Test
	public void ratingOkStoresFalseAndOpensTheStorePage() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The read uses true as its default, so false proves the OK button wrote the flag.
		assertFalse(stored().getBoolean("rate", true));
		assertEquals("market://details?id=com.callanix.Halloween.wallpaper", shadowOf(settings).getNextStartedActivity().getDataString());
		// Clears Robolectric's record of dialogs, so null after reopening means the new activity
		// showed none.
		ShadowAlertDialog.reset();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratingNotNowStoresTheReminderTimeAndAsksAgainNextTime() throws InterruptedException {
		long before = System.currentTimeMillis();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The reminder goes into the default shared preferences, not the wallpaper's file. It must
		// lie between the times read before and after the click.
		long reminder = PreferenceManager.getDefaultSharedPreferences(settings).getLong("PREF_REMINDER_TIME", 0);
		assertTrue(reminder >= before && reminder <= System.currentTimeMillis());
		assertFalse(stored().contains("rate"));
		ShadowAlertDialog.reset();
		// Lets the clock move past the stored reminder time before the activity reopens.
		Thread.sleep(5);
		open();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backgroundPickerStoresThePositionTapped() {
		// The picker is a dialog, not an activity, so the tap starts nothing.
		assertNull(tap("backPref"));
		Dialog picker = ShadowDialog.getLatestDialog();
		assertEquals("Select Background", shadowOf(picker).getTitle().toString());
		GridView grid = picker.findViewById(R.id.myGrid);
		assertEquals(26, grid.getAdapter().getCount());
		// Positions start at 0 and drawable names at 1, so position 25, the last one, shows
		// iback26.
		ImageView thumbnail = grid.getAdapter().getView(25, null, grid).findViewById(R.id.image);
		assertEquals(R.drawable.iback26, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
		grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
		// The tapped position is stored as a string.
		assertEquals("4", stored().getString("backPref", null));
		assertFalse(picker.isShowing());
	}

	@Test
	public void settingsAreStoredWhereTheWallpaperReadsThem() {
		// These are the stored values before any tap: clock on, clock type "0", fireflies off,
		// particle type "1", sound off and touch off.
		assertTrue(stored().getBoolean("clockOnOffPref", false));
		assertEquals("0", stored().getString("ClockTypePref", null));
		assertFalse(stored().getBoolean("firefliesOnOffPref", true));
		assertEquals("1", stored().getString("loveParticlePref", null));
		assertFalse(stored().getBoolean("soundOnOffPref", true));
		assertFalse(stored().getBoolean("touchOnOffPref", true));
		for (String key : new String[] { "clockOnOffPref", "firefliesOnOffPref", "soundOnOffPref", "touchOnOffPref" })
			assertNull(tap(key));
		assertFalse(stored().getBoolean("clockOnOffPref", true));
		assertTrue(stored().getBoolean("firefliesOnOffPref", false));
		assertTrue(stored().getBoolean("soundOnOffPref", false));
		assertTrue(stored().getBoolean("touchOnOffPref", false));
		tap("ClockTypePref");
		// The list item's position is stored as its string value.
		choose(1);
		assertEquals("1", stored().getString("ClockTypePref", null));
		tap("loveParticlePref");
		choose(0);
		assertEquals("0", stored().getString("loveParticlePref", null));
	}

	@Test
	public void shareAndLinksOpenTheirPages() {
		// Each tap consumes its own intent, so the links below are read one by one.
		Intent chooser = tap("sharetheapp");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Halloween Clock Live Wallpaper", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("market://details?id=com.callanix.Halloween.wallpaper", tap("rating").getDataString());
		assertEquals("market://search?q=pub:Example+Studio", tap("moreapp").getDataString());
		assertEquals("market://details?id=com.galaxy3D.wallpaper", tap("hearts").getDataString());
		assertEquals("market://details?id=com.livewallpaper.halloweenfree", tap("cs").getDataString());
		assertEquals("market://details?id=com.livewallpaper.christmassnowfall", tap("snow").getDataString());
		assertEquals("market://details?id=com.livewallpaper.Christmas", tap("pro").getDataString());
	}
}
