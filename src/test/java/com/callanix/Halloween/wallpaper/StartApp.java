/*
 * Prints, rather than asserts, what the app shows when it starts the way Android starts it. First
 * it builds the launcher activity from a MAIN/LAUNCHER intent and prints whether the banner is
 * shown, plus every visible text. Then it sends a sticky battery broadcast, starts the wallpaper
 * service and its engine, runs three seconds of looper time, and prints the wallpaper's state. It
 * reads the same service fields the tests check and reuses LiveWallpaperTest.count for the scene
 * and HUD tallies. The test passes whenever nothing throws; its output goes to the console.
 */
package com.callanix.Halloween.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host as Android would (README: the start command) and prints what it shows: the launcher
 * screen as the home screen opens it, then the live wallpaper as the wallpaper picker starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// Starts the activity with the same action and category the home screen uses.
		Launcher_act launcher = Robolectric.buildActivity(Launcher_act.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// isShown is true only when the banner and all its ancestors are visible and attached to a
		// window.
		System.out.println("Launcher_act: banner " + (launcher.findViewById(R.id.adView).isShown() ? "shown" : "hidden") + "; title and [buttons]:"
				+ texts(launcher.getWindow().getDecorView()));

		// Level 76 of scale 100, and 287 tenths of a degree, which the temperature digits show as
		// 28. The broadcast is sticky, so the service's receiver gets it as soon as it registers.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 287).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceCreated(null);
		// The surface is given the size the service worked out, as in LiveWallpaperTest.start().
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, service.screenWidth, service.screenHeight);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		System.out.println("LiveWallpaperService on a " + service.screenWidth + "x" + service.screenHeight + " surface:");
		// Names the asset at texel 0,0 of the sky's texture, not at the sprite region's origin as
		// LiveWallpaperTest.shows does.
		System.out.println("  background: " + service.spriteSky.getTextureRegion().getTexture().getAssetAt(0, 0));
		// spriteClock is null when the clock setting is off; the digit arrays are only read when
		// it is present.
		if (service.spriteClock != null) {
			System.out.println("  clock: " + digits(service.spriteHourInfo) + ":" + digits(service.spriteMinuteInfo) + ":" + digits(service.spriteSecondInfo)
					+ (service.spriteAM_PMInfo[0].getCurrentTileIndex() == 0 ? " AM" : " PM"));
			System.out.println("  battery: " + digits(service.spriteBatteryInfo) + "%, " + digits(service.spriteBatteryTempInfo) + " C");
		} else
			System.out.println("  clock: off");
		// The counts cover direct children only, as in LiveWallpaperTest.count.
		System.out.println("  scene: " + LiveWallpaperTest.count(service.getEngine().getScene(), ParticleStars.class) + " star field with " + service.particleStars.mParticlesAlive
				+ " stars, " + LiveWallpaperTest.count(service.getEngine().getScene(), TouchShine.class) + " touch effect");
		System.out.println("  HUD: " + LiveWallpaperTest.count(service.mhud, SpriteColorTrail.class) + " blood trails, " + LiveWallpaperTest.count(service.mhud, ParticleFireflies.class)
				+ " firefly systems, " + LiveWallpaperTest.count(service.mhud, BatteryAnimation.class) + " clock digits");
	}

	/**
	 * Depth-first, collects the text of each shown TextView and wraps Button labels in brackets. A
	 * TextView ends the search on its branch. A subtree with no shown text adds nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView && view.isShown())
			return view instanceof Button ? " [" + ((TextView) view).getText() + "]" : " " + ((TextView) view).getText();
		String found = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found += texts(((ViewGroup) view).getChildAt(i));
		return found;
	}

	/** The digits that the clock's sprites show, those still on the HUD. */
	private static String digits(BatteryAnimation[] sprites) {
		// Joins the tile indices in array order and skips sprites not on the HUD. A two-digit
		// value therefore prints two digits even when the array holds three sprites.
		String shown = "";
		for (BatteryAnimation sprite : sprites)
			if (sprite.getParent() != null)
				shown += sprite.getCurrentTileIndex();
		return shown;
	}
}
