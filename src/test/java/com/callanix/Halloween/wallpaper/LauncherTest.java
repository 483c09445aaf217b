/*
 * Checks, under Robolectric, the launcher activity's screen, what each of its buttons starts, and
 * the rating prompt that back opens. Each test gets its own activity, built and set up by the
 * field initializer. tap finds a button by its visible label with findText, clicks it, and reads
 * the next intent the activity started. Robolectric removes each intent from its queue once it is
 * read, so taps in a row each see their own intent. The back tests click the prompt's buttons and
 * idle the main looper before they check the stored "rate" flag and whether the activity is
 * finishing.
 */
package com.callanix.Halloween.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * JUnit makes a new instance for every test method, so each test starts from a fresh activity.
	 * setup() takes it through create, start and resume and makes it visible, so the window and
	 * its views exist before any test reads them.
	 */
	private final Launcher_act launcher = Robolectric.buildActivity(Launcher_act.class).setup().get();

	/**
	 * Depth-first search from view for the first TextView, buttons included, whose text equals
	 * text exactly. contentEquals compares the String with any CharSequence, so styled text still
	 * matches. Returns null when nothing matches.
	 */
	static View findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Fails with NullPointerException when no view shows that label. Returns null when the click
	 * started no activity.
	 */
	private Intent tap(String button) {
		findText(launcher.getWindow().getDecorView(), button).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void opensWithCustomTitleBannerButtonsAndInterstitial() {
		View decor = launcher.getWindow().getDecorView();
		assertTrue(launcher.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
		assertNotNull(findText(decor, "Halloween Clock Live Wallpaper"));
		View banner = launcher.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertNotNull(banner.getBackground());
		// hasOnClickListeners only proves that some listener is attached, not what it does. The
		// label is the failure message, so a failure names the button.
		for (String button : new String[] { "Set Wallpaper", "Settings", "Share", "Rate", "More Apps", "Pro", "Policy" })
			assertTrue(button, findText(decor, button).hasOnClickListeners());
		assertNotNull(launcher.interstitialAds);
	}

	@Test
	public void setWallpaperOpensThePreviewOfTheLiveWallpaper() {
		Intent preview = tap("Set Wallpaper");
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(launcher, LiveWallpaperService.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// The preview intent was already taken from the queue, so null here shows the tap started
		// exactly one activity.
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void settingsOpensTheSettingsScreen() {
		assertEquals(WallpaperPreference.class.getName(), tap("Settings").getComponent().getClassName());
	}

	@Test
	public void shareOffersTheTextInAChooser() {
		Intent chooser = tap("Share");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real share intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Halloween Clock Live Wallpaper", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.callanix.Halloween.wallpaper"));
	}

	@Test
	public void linksOpenTheirPages() {
		// Each earlier intent was consumed by its own tap, so every tap here reads only what its
		// own button started.
		assertEquals("market://details?id=com.callanix.Halloween.wallpaper", tap("Rate").getDataString());
		assertEquals("market://details?id=com.livewallpaper.halloween", tap("Pro").getDataString());
		assertEquals("market://search?q=pub:Wallpaper+Studio", tap("More Apps").getDataString());
		Intent policy = tap("Policy");
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals("http://www.wallpaper-studio.example/policy.html", policy.getDataString());
	}

	@Test
	public void backAsksForARatingUntilOkStoresIt() {
		launcher.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(launcher.isFinishing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click may post its work to the main looper; idling runs that work before the
		// checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.callanix.Halloween.wallpaper", shadowOf(launcher).getNextStartedActivity().getDataString());
		// The read uses true as its default, so false proves the OK path wrote the flag.
		assertFalse(launcher.getSharedPreferences("wallpaperpreference", Context.MODE_PRIVATE).getBoolean("rate", true));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void remindMeLaterLeavesWithoutStoring() {
		launcher.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.isFinishing());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		// With true as the default, this also passes when the key was never written, which is the
		// expected case.
		assertTrue(launcher.getSharedPreferences("wallpaperpreference", Context.MODE_PRIVATE).getBoolean("rate", true));
	}

	@Test
	public void backLeavesAtOnceOnceRated() {
		// commit writes synchronously, so the flag is already stored when onBackPressed reads it.
		launcher.getSharedPreferences("wallpaperpreference", Context.MODE_PRIVATE).edit().putBoolean("rate", false).commit();
		launcher.onBackPressed();
		// Robolectric clears its dialog record between tests, so null means back showed no dialog
		// in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(launcher.isFinishing());
	}
}
