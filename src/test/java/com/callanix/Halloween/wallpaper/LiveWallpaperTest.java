/*
 * Drives the live wallpaper service and its engine under Robolectric, with no real surface.
 * start() creates the service and an engine, sends the engine surface callbacks at the service's
 * screen size, makes it visible, and then advances the clock. frames moves the main looper's clock
 * forward, which runs whatever is due in that span. The tests read the scene straight from the
 * service's fields: the sky, the HUD children, the particle systems and the clock's digit sprites.
 * They write settings into the preferences file before start() or while the wallpaper runs, and
 * check that the scene follows. The last two tests exercise BatteryInformation's receiver on its
 * own.
 */
package com.callanix.Halloween.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Calendar;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	/**
	 * Tests write this file before start() to choose the starting scene, or afterwards to change a
	 * running one.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BeachWaterfallLiveWallpaper", Context.MODE_PRIVATE);
	private LiveWallpaperService service;
	private WallpaperService.Engine engine;

	/** Starts the wallpaper as the wallpaper picker does: created, surface created and sized as the display, visible. */
	private void start() {
		// Each call builds a new service, so the fields below always refer to the latest one.
		service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		engine = service.onCreateEngine();
		// A null holder: the engine gets its lifecycle callbacks without a real surface.
		engine.onSurfaceCreated(null);
		// Passes the size the service worked out at create, so the scene is built at display size.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, service.screenWidth, service.screenHeight);
		engine.onVisibilityChanged(true);
		// 100 ms of looper time lets the initial setup finish before any assertion runs.
		frames(100);
	}

	/**
	 * Runs every main-looper task that falls due within the next millis of clock time.
	 */
	private static void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Asks the texture which asset lies at the origin of the sprite's region. A sprite cut from a
	 * shared texture is therefore named by the image it shows.
	 */
	private static String shows(Sprite sprite) {
		return sprite.getTextureRegion().getTexture().getAssetAt(sprite.getTextureRegion().getTextureX(), sprite.getTextureRegion().getTextureY());
	}

	/**
	 * Counts only the direct children of parent that are instances of type, subclasses included.
	 * Grandchildren are not visited. StartApp also uses this method.
	 */
	static int count(Entity parent, Class<?> type) {
		int n = 0;
		for (int i = 0; i < parent.getChildCount(); i++)
			if (type.isInstance(parent.getChildByIndex(i)))
				n++;
		return n;
	}

	/**
	 * The event has downTime and eventTime 0 and metaState 0, and goes straight to the engine as a
	 * touch on the surface.
	 */
	private void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Reads a two-digit number from the tile indices of the first two sprites, tens first. For
	 * example, tiles 8 and 5 give 85. Any sprite after index 1 is ignored.
	 */
	private static int shown(BatteryAnimation[] digits) {
		return digits[0].getCurrentTileIndex() * 10 + digits[1].getCurrentTileIndex();
	}

	/**
	 * Counts the receivers registered on the application whose filter includes
	 * ACTION_BATTERY_CHANGED. This shows whether the clock's battery receiver is present.
	 */
	private int batteryReceivers() {
		int n = 0;
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			if (wrapper.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED))
				n++;
		return n;
	}

	@Test
	public void startsWithTheDefaultScene() {
		start();
		// The sky is child 0 of the scene, so it is drawn beneath everything else.
		assertSame(service.getEngine().getScene().getChildByIndex(0), service.spriteSky);
		assertEquals("gfx/back4.jpeg", shows(service.spriteSky));
		assertEquals(service.screenWidth, service.spriteSky.getWidth(), 0);
		assertEquals(1, count(service.getEngine().getScene(), ParticleStars.class));
		assertEquals(6, count(service.mhud, SpriteColorTrail.class));
		assertSame(service.mhud, service.spriteClock.getParent());
		assertSame(service.mhud, service.spriteHourInfo[1].getParent());
		assertEquals(0, count(service.mhud, ParticleFireflies.class));
		assertNull(service.touchEffect);
	}

	@Test
	public void startsWithThePickedBackgroundFirefliesAndTouchEffectButNoClock() {
		// commit writes synchronously, so these values are stored before start() creates the
		// service.
		prefs.edit().putString("backPref", "0").putBoolean("firefliesOnOffPref", true).putBoolean("touchOnOffPref", true)
				.putBoolean("clockOnOffPref", false).commit();
		start();
		assertEquals("gfx/back1.jpg", shows(service.spriteSky));
		assertEquals(6, count(service.mhud, ParticleFireflies.class));
		assertSame(service.getEngine().getScene(), service.touchEffect.getParent());
		assertNull(service.spriteClock);
		assertEquals(0, count(service.mhud, BatteryAnimation.class));
		// With the clock off, no battery receiver is registered either.
		assertEquals(0, batteryReceivers());
	}

	@Test
	public void anotherSurfaceSizeRebuildsTheSceneAtThatSize() {
		start();
		Sprite oldSky = service.spriteSky;
		// 600x1000 differs from the display size. Three seconds give the rebuild time to finish.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 600, 1000);
		frames(3000);
		assertNotSame(oldSky, service.spriteSky);
		assertNull(oldSky.getParent());
		assertEquals(600, service.spriteSky.getWidth(), 0);
		assertEquals(1000, service.spriteSky.getHeight(), 0);
		// Sky plus star field: a count of 2 shows the rebuild replaced the old children instead of
		// adding to them.
		assertEquals(2, service.getEngine().getScene().getChildCount());
		assertEquals(6, count(service.mhud, SpriteColorTrail.class));
		// The camera is centred on the new size: 600 / 2 = 300 and 1000 / 2 = 500.
		assertEquals(300, service.getEngine().getCamera().getCenterX(), 0);
		assertEquals(500, service.getEngine().getCamera().getCenterY(), 0);
	}

	@Test
	public void framesMoveTrailsFirefliesAndStars() {
		prefs.edit().putBoolean("firefliesOnOffPref", true).commit();
		start();
		frames(2000);
		Particle<UncoloredSprite> firefly = service.fireflies[0].mParticles[0];
		float fireflyY = firefly.getEntity().getY();
		boolean bright = false, dim = false;
		// After 2 s, the star field must show both full alpha and 0.8 alpha at the same time.
		for (Particle<UncoloredSprite> star : service.particleStars.mParticles) {
			bright |= star.getEntity().getAlpha() == 1f;
			dim |= star.getEntity().getAlpha() == 0.8f;
		}
		assertTrue(bright && dim);
		SpriteColorTrail trail = null;
		for (int i = 0; trail == null; i++)
			if (service.mhud.getChildByIndex(i) instanceof SpriteColorTrail)
				trail = (SpriteColorTrail) service.mhud.getChildByIndex(i);
		boolean fell = false, faded = false, cameBack = false;
		float lastY = trail.getY();
		// Steps 33 ms at a time, for at most 1200 steps (about 40 s). It records three things: the
		// trail falls (y grows), it fades (alpha below 1 while y is exactly 0), and it comes back
		// (y below 0 at full alpha after fading). The loop stops once the trail has come back.
		for (int frame = 0; frame < 1200 && !cameBack; frame++) {
			frames(33);
			fell |= trail.getY() > lastY;
			faded |= trail.getY() == 0 && trail.getAlpha() < 1;
			cameBack = faded && trail.getY() < 0 && trail.getAlpha() == 1;
			lastY = trail.getY();
		}
		assertTrue(fell && faded && cameBack);
		// The firefly sampled before the loop must end lower on screen, that is, at a greater y.
		assertTrue(firefly.getEntity().getY() > fireflyY);
	}

	@Test
	public void clockShowsTheTimeAndTheBattery() {
		// The temperature extra is in tenths of a degree, so 305 should read as 30 on the two
		// temperature digits.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 305).putExtra(BatteryManager.EXTRA_PLUGGED, 0);
		// The broadcast is sticky, so the receiver registered during start() gets it as soon as it
		// registers.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
		start();
		// The second can tick between the two reads, so each displayed field may match either
		// calendar.
		Calendar before = Calendar.getInstance();
		frames(1000);
		Calendar after = Calendar.getInstance();
		// Pairs each digit array with its Calendar field. Calendar.HOUR runs from 0 to 11. A
		// one-sprite array such as AM_PM is read directly from its tile index.
		for (Object[] digits : new Object[][] { { service.spriteHourInfo, Calendar.HOUR }, { service.spriteMinuteInfo, Calendar.MINUTE },
				{ service.spriteSecondInfo, Calendar.SECOND }, { service.spriteAM_PMInfo, Calendar.AM_PM } }) {
			BatteryAnimation[] sprites = (BatteryAnimation[]) digits[0];
			int field = (Integer) digits[1];
			int value = sprites.length == 1 ? sprites[0].getCurrentTileIndex() : shown(sprites);
			assertTrue(value == before.get(field) || value == after.get(field));
		}
		// A level of 100 takes three sprites: the first shows 1 and the third shows 0.
		assertEquals(1, service.spriteBatteryInfo[0].getCurrentTileIndex());
		assertEquals(0, service.spriteBatteryInfo[2].getCurrentTileIndex());
		assertEquals(30, shown(service.spriteBatteryTempInfo));
		// putExtra changes the same intent, so only the level becomes 85. This broadcast is not
		// sticky.
		service.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 85));
		frames(1000);
		assertEquals(85, shown(service.spriteBatteryInfo));
		// A two-digit level takes the third battery sprite off the HUD.
		assertNull(service.spriteBatteryInfo[2].getParent());
	}

	@Test
	public void clockOffRemovesTheClockAndItsReceiverAndOnBringsThemBack() {
		start();
		assertEquals(1, batteryReceivers());
		prefs.edit().putBoolean("clockOnOffPref", false).commit();
		// The commit alone leaves the HUD as it was: the change waits in the engine's
		// update-thread queue.
		assertSame("the HUD changes on the update thread only", service.mhud, service.spriteClock.getParent());
		// onUpdate first runs the queued runnables, then the update handlers and the scene, with 0
		// s elapsed.
		service.getEngine().onUpdate(0);
		assertEquals(0, count(service.mhud, BatteryAnimation.class));
		assertNull(service.spriteClock);
		assertNull(service.spriteBottom);
		assertEquals(0, batteryReceivers());
		prefs.edit().putBoolean("clockOnOffPref", true).putString("ClockTypePref", "1").commit();
		service.getEngine().onUpdate(0);
		assertEquals(1, batteryReceivers());
		assertSame(service.mhud, service.spriteClock.getParent());
		assertEquals(12, count(service.mhud, BatteryAnimation.class));
		// ClockTypePref "1" picks the white digit images and the second bottom bar.
		assertEquals("gfx/hm_digits_white.png", shows(service.spriteHourInfo[0]));
		assertEquals("gfx/bottom2.png", shows(service.spriteBottom));
	}

	@Test
	public void touchesShineScatterFirefliesWithSoundAndDragTheCameraTarget() {
		prefs.edit().putBoolean("touchOnOffPref", true).putBoolean("firefliesOnOffPref", true).putBoolean("soundOnOffPref", true).commit();
		start();
		frames(3000);
		UncoloredSprite hit = service.fireflies[2].mParticles[0].getEntity();
		// Aims 1 px right of and below the firefly's centre, so the touch lands on it. Negative
		// scatter speeds then mean the firefly is pushed up and to the left, away from the finger.
		float x = hit.getX() + hit.getWidth() / 2 + 1, y = hit.getY() + hit.getHeight() / 2 + 1;
		// Clears earlier logs, so a "Sound" entry can only come from this touch. Sound.play logs
		// under that tag.
		ShadowLog.clear();
		touch(MotionEvent.ACTION_DOWN, x, y);
		Particle<UncoloredSprite> scattered = service.fireflies[2].mParticles[0];
		assertTrue(scattered.scater_speed_x < 0 && scattered.scater_speed_y < 0);
		assertFalse(ShadowLog.getLogsForTag("Sound").isEmpty());
		frames(300);
		boolean shone = false;
		// Only the first mParticlesAlive entries of the array are live particles.
		for (int i = 0; i < service.touchEffect.mParticlesAlive; i++) {
			UncoloredSprite shine = service.touchEffect.mParticles[i].getEntity();
			shone |= Math.abs(shine.getX() - x) < 25 && Math.abs(shine.getY() - y) < 25;
		}
		assertTrue(shone);
		frames(4000);
		// After 4 s the scatter speeds are back to 0, so the push has worn off.
		assertTrue(scattered.scater_speed_x == 0 && scattered.scater_speed_y == 0);
		SmoothCamera camera = (SmoothCamera) service.getEngine().getCamera();
		// Dragging 100 px to the left moves the SmoothCamera's target a quarter screen right of
		// centre at once. Its real centre only moves toward the target over time, then settles
		// back on the screen centre.
		touch(MotionEvent.ACTION_DOWN, 300, 100);
		touch(MotionEvent.ACTION_MOVE, 200, 100);
		assertEquals(service.screenWidth / 2 + service.screenWidth / 4, camera.getTargetCenterX(), 0);
		frames(2000);
		assertEquals(service.screenWidth / 2, camera.getCenterX(), 0);
	}

	@Test
	public void settingsChangedWhileRunningTakeEffect() {
		start();
		prefs.edit().putString("backPref", "0").commit();
		// The background changes with no frame passing, unlike the fireflies, which only appear
		// after frames run.
		assertEquals("gfx/back1.jpg", shows(service.spriteSky));
		prefs.edit().putBoolean("firefliesOnOffPref", true).putInt("firefliesQuantity", 60).putInt("fire_color", 0xFF0000)
				.putString("loveParticlePref", "0").putBoolean("soundOnOffPref", true).putBoolean("touchOnOffPref", true).commit();
		assertNull(service.fireflies[0]);
		frames(1000);
		assertEquals(6, count(service.mhud, ParticleFireflies.class));
		ParticleFireflies fireflies = service.fireflies[5];
		// 60 fireflies spread over 6 systems gives 10 particles in each.
		assertEquals(10, fireflies.mParticles.length);
		assertTrue(fireflies.mSoundOnOff);
		assertEquals("gfx/6.png", shows(fireflies.mParticles[0].getEntity()));
		// fire_color 0xFF0000 has red 255, which is read as 255/256; green is 0.
		assertEquals(255 / 256f, fireflies.mParticles[0].getEntity().getRed(), 0);
		assertEquals(0, fireflies.mParticles[0].getEntity().getGreen(), 0);
		assertNotNull(service.touchEffect.getParent());
		prefs.edit().putBoolean("touchOnOffPref", false).putBoolean("firefliesOnOffPref", false).commit();
		// Turning both settings off removes the touch effect and every firefly system within 100
		// ms.
		frames(100);
		assertNull(service.touchEffect);
		assertEquals(0, count(service.mhud, ParticleFireflies.class));
	}

	@Test
	public void batteryPowerStateFollowsThePluggedExtra() {
		BatteryInformation battery = new BatteryInformation();
		battery.registerBroadcastReceiver(RuntimeEnvironment.getApplication());
		// A plain broadcast with a nonzero plugged value. The 10 ms of looper time lets it be
		// delivered before the check.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		frames(10);
		assertTrue(battery.isPowerConnected());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
		frames(10);
		assertFalse(battery.isPowerConnected());
	}

	@Test
	public void batteryReceiverIsRegisteredOnceAndUnregisteredByTheLastRelease() {
		// Registration is counted: two registers leave one receiver, the first unregister keeps
		// it, and the second removes it.
		BatteryInformation battery = new BatteryInformation();
		battery.registerBroadcastReceiver(RuntimeEnvironment.getApplication());
		battery.registerBroadcastReceiver(RuntimeEnvironment.getApplication());
		assertEquals(1, batteryReceivers());
		battery.unregisterBroadcastReceiver();
		assertEquals(1, batteryReceivers());
		battery.unregisterBroadcastReceiver();
		assertEquals(0, batteryReceivers());
	}
}
