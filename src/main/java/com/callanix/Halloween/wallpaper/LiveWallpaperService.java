/*
 * Runs an AndEngine live wallpaper. The scrolling scene holds a chosen background, star particles
 * and an optional touch effect. The fixed HUD holds falling trail sprites, optional fireflies and
 * an optional clock with a battery readout. Startup runs onCreateEngineOptions, then
 * onCreateResources (read preferences, AtlasesLoad, sound, batteryInfo), then onCreateScene, which
 * installs a per-frame handler and builds the entities through LoadResources. Preference changes
 * reach onSharedPreferenceChanged, which reloads background and particle textures at once, posts
 * clock rebuilds to the update thread, and raises touchChanged or firefliesChanged for the
 * per-frame handler. Horizontal drags in _onTouch move the camera target.
 */
package com.callanix.Halloween.wallpaper;

import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * onCreateResources registers this instance as its own preference listener. After that, every
 * write to the named preferences file runs onSharedPreferenceChanged here.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Name of the preferences file read in onCreateResources. A settings screen has to write to
	 * this same name for its changes to reach the listener.
	 */
	public final String SHARED_PREFS_NAME = "BeachWaterfallLiveWallpaper";
	private static final float AUTOWRAP_WIDTH = 620;

	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;

	/**
	 * Taken from the display metrics in getScreenWidthHeight and replaced by the surface size in
	 * onSurfaceChanged. They size the camera, the sky sprite, the trails, the fireflies and the
	 * clock layout.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Holds the clock state currently in effect. The runnable posted by onSharedPreferenceChanged
	 * compares it with the new preference value to decide whether to register or unregister the
	 * battery receiver and rebuild the clock.
	 */
	boolean clockOnOff = true;
	BatteryInformation batteryInfo = null;
	/**
	 * Set as the camera's HUD in onCreateEngineOptions. Children attached here (fireflies, trails,
	 * clock parts) stay in screen coordinates. Children attached to mScene (sky, stars, touch
	 * effect) move with the camera.
	 */
	HUD mhud = new HUD();
	private SmoothCamera mCamera;

	/**
	 * Position of the last touch event, so each ACTION_MOVE measures only the distance since the
	 * previous event.
	 */
	float mTouchX = 0;
	float mTouchY = 0;
	/**
	 * A field rather than a local, used as the counter in the teardown loops of AtlasesLoad and
	 * LoadResources. Its value after a teardown is simply the last loop's bound.
	 */
	int loopIndex = 1;

	private Scene mScene;

	/**
	 * Initial value is the fallback when "fire_color" is absent. After that, the fallback is
	 * whatever color was last read.
	 */
	public static int pref_fireflies_color = 0xFFFFFF;
	/**
	 * Raised by onSharedPreferenceChanged and read once per frame by the handler in onCreateScene,
	 * which detaches the six fireflies and builds new ones from the current settings.
	 */
	public static boolean firefliesChanged = false;
	public static boolean firefliesOnOff = true;
	public static boolean soundOnOff = false;
	public static boolean touchOnOff = true;

	/**
	 * Static, so the same preferences object is held across instances. It is assigned in
	 * onCreateResources.
	 */
	private static SharedPreferences mPrefs = null;

	private static int SPR_COLUMN = 15;
	/**
	 * Row count passed to every tiled digit region below. Each digit sheet is split into a single
	 * row of tiles.
	 */
	private static int SPR_ROWS = 1;

	/**
	 * Six trail textures filled in AtlasesLoad. Index i feeds spriteColorTrail[i] in
	 * LoadResources.
	 */
	public static ITextureRegion[] regionColorTrail = new ITextureRegion[6];
	/**
	 * Asset names of the three digit sheets. They are set from mClockType just before the tiled
	 * regions are created.
	 */
	String circle_digit_color;
	String hm_digits_color;
	String sec_digits_color;

	Sprite spriteBottom, spriteClock, spriteSky;
	private SpriteColorTrail[] spriteColorTrail = new SpriteColorTrail[6];
	/**
	 * Array lengths match the loop bounds in createClock and in the teardown code (3, 2, 2, 2, 2,
	 * 1). Changing a length means changing those loops too.
	 */
	BatteryAnimation[] spriteBatteryInfo = new BatteryAnimation[3];
	BatteryAnimation[] spriteBatteryTempInfo = new BatteryAnimation[2];
	BatteryAnimation[] spriteHourInfo = new BatteryAnimation[2];
	BatteryAnimation[] spriteMinuteInfo = new BatteryAnimation[2];
	BatteryAnimation[] spriteSecondInfo = new BatteryAnimation[2];
	BatteryAnimation[] spriteAM_PMInfo = new BatteryAnimation[1];

	ITextureRegion regionSky;
	ITextureRegion regionStar;
	ITextureRegion regionTouchShine;
	ITextureRegion regionTouchFlow;
	ITextureRegion[] regionfire = new ITextureRegion[6];
	ParticleStars particleStars;
	Touch touchEffect;
	ParticleFireflies[] fireflies = new ParticleFireflies[6];
	ITextureRegion regionBottom;
	ITextureRegion regionClock;
	ITextureRegion regionSplash;

	private Sound snd_pew;

	private TiledTextureRegion regionBatteryInfo;
	private TiledTextureRegion regionHour_MinuteInfo;
	private TiledTextureRegion regionSecondInfo;
	private TiledTextureRegion regionAM_PMInfo;

	private BitmapTextureAtlas atlasSky, atlasStar, atlasTouchFlow, atlasTouchShine, atlasClock,
			atlasAM_PMInfo, atlas6, atlas11;

	public BitmapTextureAtlas atlasColorTrail;

	private BitmapTextureAtlas atlasBottom, atlasBatteryInfo,
			atlasHour_MinuteInfo, atlasSecondInfo;

	BitmapTextureAtlas[] atlasfire = new BitmapTextureAtlas[6];
	/**
	 * Background index. Values 0 to 24 select back1 to back25, and any other value selects back26.
	 * The stored default "3" selects back4.jpeg.
	 */
	int mback = 0;

	int mtouch = 0;
	/**
	 * Passed to each of the six ParticleFireflies. It is read from an int preference that defaults
	 * to 30.
	 */
	int fireflies_quantity = 30;

	/**
	 * Value 0 selects the numbered images 1.png to 6.png for regionfire. Value 1 selects
	 * smallball_1 to smallball_6.
	 */
	int mLoveParticleType = 0;

	/**
	 * Value 0 selects clock1.png and the plain digit sheets. Any other value selects bottom2.png
	 * and the "_white" digit sheets.
	 */
	int mClockType = 1;
	/**
	 * Raised by the listener and consumed by the per-frame handler, which rebuilds or removes the
	 * touch effect and then lowers the flag.
	 */
	boolean touchChanged = false;
	boolean res = false;
	Random rm = new Random();
	/**
	 * Chooses the starting x of each trail sprite, in the range 0 to screenWidth - 1.
	 */
	Random mRandom = new Random();

	/**
	 * Sizes the camera to the measured display before the engine exists. The engine options then
	 * fix portrait orientation and stretch rendering to the whole surface through
	 * FillResolutionPolicy.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		getScreenWidthHeight();
		// SmoothCamera takes the maximum horizontal and vertical speeds and a maximum zoom-factor
		// change. The horizontal speed scales with width: a 1080-px screen gives about 225 px per
		// second, while vertical speed stays at 120.
		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight,
				screenWidth * 0.2083f, 120, 5);
		// Jumps straight to the centre without smoothing, so the first frame does not show the
		// camera gliding in from the origin.
		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		// Lets the camera follow surface size changes. onSurfaceChanged also sets the surface size
		// and centre explicitly.
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);

		// The first argument requests fullscreen.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				mCamera);
		engineOptions.getRenderOptions().setDithering(true);
		// Sound support has to be enabled here for getSoundManager in onCreateResources to provide
		// the sound manager used by SoundFactory.
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	/**
	 * Order matters. Preferences are read before AtlasesLoad because mback, mClockType and
	 * mLoveParticleType pick the assets it loads. batteryInfo is created before the callback so
	 * LoadResources can use it in onCreateScene.
	 */
	@Override
	public void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);

		// Integer.parseInt throws NumberFormatException on a non-numeric stored string. That
		// exception leaves this method and stops resource creation.
		mback = Integer.parseInt(mPrefs.getString("backPref", "3"));
		firefliesOnOff = mPrefs.getBoolean("firefliesOnOffPref", false);
		touchOnOff = mPrefs.getBoolean("touchOnOffPref", false);
		fireflies_quantity = mPrefs.getInt("firefliesQuantity", 30);
		pref_fireflies_color = mPrefs.getInt("fire_color", pref_fireflies_color);
		mLoveParticleType = Integer.parseInt(mPrefs.getString("loveParticlePref", "1"));
		soundOnOff = mPrefs.getBoolean("soundOnOffPref", false);
		clockOnOff = mPrefs.getBoolean("clockOnOffPref", true);
		mClockType = Integer.parseInt(mPrefs.getString("ClockTypePref", "0"));

		// Each field was just read from the same preferences, so every comparison in the listener
		// finds no difference. The call changes no field and only posts the clock runnable, which
		// then finds nothing to rebuild.
		onSharedPreferenceChanged(mPrefs, "");

		// Builds every texture atlas from the settings just read. Passing false selects the
		// loading branch, not the teardown.
		AtlasesLoad(false);
		
		// If the asset cannot be read, the stack trace is printed and snd_pew stays null. It is
		// still handed to every ParticleFireflies created later.
		try {
			snd_pew = SoundFactory.createSoundFromAsset(getSoundManager(), this.getApplicationContext(), "sfx/bubble_sound_1.mp3");

		} catch (final IOException e) {
			e.printStackTrace();
		}

		// batteryInfo is created after AtlasesLoad but before onCreateScene. LoadResources and
		// createClock use it, so it must exist before the scene is built.
		batteryInfo = new BatteryInformation();
		// Tells the engine that resources are ready, so it moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * The touch effect lives in the scrolling scene, so its x is shifted by the camera's left
	 * edge. Fireflies sit on the HUD and get raw screen coordinates. Example: camera centre 480 on
	 * a 480-px screen gives a left edge of 240, so a touch at x=100 reaches the touch effect as
	 * 340.
	 */
	@Override
	public void _onTouch(MotionEvent event) {

			if (event != null) {
				float local_mCamX = mCamera.getCenterX() - screenWidth / 2;
				if (touchEffect != null)
					touchEffect.touch(event.getX() + local_mCamX, event.getY());

				// Only ACTION_DOWN resets the reference point and pokes the fireflies. Moves are
				// measured from this point onward.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mTouchX = event.getX();
					mTouchY = event.getY();
					

					for (int i = 0; i < 6; i++)
						if (fireflies[i] != null)
							fireflies[i].touch(event.getX(), event.getY());
				}

				// Example on a 480-px screen: a move of -48 px gives smoothness 48/480*5 = 0.5
				// with reverseDirection true. A move under 9.6 px gives less than 0.1 and is
				// ignored in smoothMoveSprites.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					float xx = event.getX();
					float yy = event.getY();
					// mTouchX is updated on every move, so diffX is the step since the previous
					// event, not the total drag.
					float diffX = xx - mTouchX;
					mTouchX = xx;
					mTouchY = yy;

					// Both branches pass a non-negative magnitude. The sign of diffX travels only
					// in the boolean.
					if (diffX < 0) {
						smoothMoveSprites(true, -1.0f * (diffX / screenWidth)
								* 5.0f);
					} else {
						smoothMoveSprites(false, 1f * (diffX / screenWidth)
								* 5.0f);
					}
				}
				// The base service still receives every non-null event after local handling.
				super._onTouch(event);
			}
	}

	/**
	 * The magnitude acts only as a threshold. Any move that passes it shifts the camera target by
	 * a fixed quarter screen, and the finger moving left (reverseDirection) moves the target
	 * right.
	 */
	void smoothMoveSprites(boolean reverseDirection, float smoothness) {

		// Filters out small jitter. On a 480-px screen, steps below 9.6 px change nothing.
		if (smoothness < 0.1f)
			return;

		final float camCurX = mCamera.getCenterX();
		final float camCurY = mCamera.getCenterY();
		float afterX;
		float afterY = camCurY;

		// screenWidth / 4 is integer division, so a 1081-px screen shifts by 270.
		if (reverseDirection) {
			afterX = camCurX + screenWidth / 4;
		} else {
			afterX = camCurX - screenWidth / 4;
		}

		// SmoothCamera glides toward this target at its maximum speed. The bounds set in
		// LoadResources keep the final position inside the sky area.
		mCamera.setCenter(afterX, afterY);
	}

	/**
	 * Reads the default display's pixel size into screenWidth and screenHeight. onSurfaceChanged
	 * overwrites both when the real surface differs.
	 */
	void getScreenWidthHeight() {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(localDisplayMetrics);
		screenWidth = localDisplayMetrics.widthPixels;
		screenHeight = localDisplayMetrics.heightPixels;
	}

	/**
	 * With isDestroy true it detaches and nulls every entity, then unloads, clears and nulls the
	 * atlases, and returns. With false it builds and loads all atlases and regions from the
	 * current settings. The false branch does not create entities, so LoadResources must run
	 * afterward to show anything.
	 */
	void AtlasesLoad(boolean isDestroy) {
		// Set before either branch. Every asset name below is relative to the gfx/ folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// The teardown detaches entities before unloading their textures, so no attached sprite is
		// left pointing at an unloaded atlas.
		if (isDestroy) {

			if (spriteSky != null) {
				spriteSky.detachSelf();
				spriteSky = null;
			}

			if (spriteBottom != null) {
				spriteBottom.detachSelf();
				spriteBottom = null;
			}
			if (spriteClock != null) {
				spriteClock.detachSelf();
				spriteClock = null;
			}

			for (loopIndex = 0; loopIndex < 3; loopIndex++) {
				if (spriteBatteryInfo[loopIndex] != null) {
					spriteBatteryInfo[loopIndex].detachSelf();
					spriteBatteryInfo[loopIndex] = null;
				}
			}
			for (loopIndex = 0; loopIndex < 2; loopIndex++) {
				if (spriteBatteryTempInfo[loopIndex] != null) {
					spriteBatteryTempInfo[loopIndex].detachSelf();
					spriteBatteryTempInfo[loopIndex] = null;
				}
			}

			for (loopIndex = 0; loopIndex < 2; loopIndex++) {
				if (spriteHourInfo[loopIndex] != null) {
					spriteHourInfo[loopIndex].detachSelf();
					spriteHourInfo[loopIndex] = null;
				}
			}
			for (loopIndex = 0; loopIndex < 2; loopIndex++) {
				if (spriteMinuteInfo[loopIndex] != null) {
					spriteMinuteInfo[loopIndex].detachSelf();
					spriteMinuteInfo[loopIndex] = null;
				}
			}
			for (loopIndex = 0; loopIndex < 2; loopIndex++) {
				if (spriteSecondInfo[loopIndex] != null) {
					spriteSecondInfo[loopIndex].detachSelf();
					spriteSecondInfo[loopIndex] = null;
				}
			}
			for (loopIndex = 0; loopIndex < 1; loopIndex++) {
				if (spriteAM_PMInfo[loopIndex] != null) {
					spriteAM_PMInfo[loopIndex].detachSelf();
					spriteAM_PMInfo[loopIndex] = null;
				}
			}

			if (particleStars != null) {
				particleStars.detachSelf();
				particleStars = null;
			}
			if (touchEffect != null) {
				touchEffect.detachSelf();
				touchEffect = null;
			}

			for (int i = 0; i < 6; i++) {
				if (fireflies[i] != null) {
					fireflies[i].detachSelf();
					fireflies[i] = null;
				}
			}
			for (int i = 0; i < 6; i++) {
				if (spriteColorTrail[i] != null) {
					spriteColorTrail[i].detachSelf();
					spriteColorTrail[i] = null;
				}
			}
			if (atlasSky != null) {
				atlasSky.unload();
				atlasSky.clearTextureAtlasSources();
				atlasSky = null;
			}

			if (atlasSky != null) {
				atlasSky.unload();
				atlasSky.clearTextureAtlasSources();
				atlasSky = null;
			}
			if (atlas6 != null) {
				atlas6.unload();
				atlas6.clearTextureAtlasSources();
				atlas6 = null;
			}
			if (atlasStar != null) {
				atlasStar.unload();
				atlasStar.clearTextureAtlasSources();
				atlasStar = null;
			}
			if (atlas11 != null) {
				atlas11.unload();
				atlas11.clearTextureAtlasSources();
				atlas11 = null;
			}

			if (atlasTouchFlow != null) {
				atlasTouchFlow.unload();
				atlasTouchFlow.clearTextureAtlasSources();
				atlasTouchFlow = null;
			}
			if (atlasTouchShine != null) {
				atlasTouchShine.unload();
				atlasTouchShine.clearTextureAtlasSources();
				atlasTouchShine = null;
			}
			if (atlasBottom != null) {
				atlasBottom.unload();
				atlasBottom.clearTextureAtlasSources();
				atlasBottom = null;
			}
			if (atlasClock != null) {
				atlasClock.unload();
				atlasClock.clearTextureAtlasSources();
				atlasClock = null;
			}
			if (atlasBatteryInfo != null) {
				atlasBatteryInfo.unload();
				atlasBatteryInfo.clearTextureAtlasSources();
				atlasBatteryInfo = null;
			}
			if (atlasHour_MinuteInfo != null) {
				atlasHour_MinuteInfo.unload();
				atlasHour_MinuteInfo.clearTextureAtlasSources();
				atlasHour_MinuteInfo = null;
			}
			if (atlasSecondInfo != null) {
				atlasSecondInfo.unload();
				atlasSecondInfo.clearTextureAtlasSources();
				atlasSecondInfo = null;
			}
			if (atlasAM_PMInfo != null) {
				atlasAM_PMInfo.unload();
				atlasAM_PMInfo.clearTextureAtlasSources();
				atlasAM_PMInfo = null;
			}

			for (int i = 0; i < 6; i++) {
				if (atlasfire[i] != null) {
					atlasfire[i].unload();
					atlasfire[i].clearTextureAtlasSources();
					atlasfire[i] = null;
				}
			}
			if (atlasColorTrail != null) {
				atlasColorTrail.unload();
				atlasColorTrail.clearTextureAtlasSources();
				atlasColorTrail = null;
			}
			return;
		}
		{
			// The background image is placed at 0,0 and has to fit inside this 720x1200 atlas.
			// onSharedPreferenceChanged reuses this same atlas for later background changes.
			atlasSky = new BitmapTextureAtlas(getTextureManager(), 720, 1200,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// Indexes 3 and 19 map to ".jpeg" files and the rest to ".jpg". A negative index falls
			// through to back26.jpg, like anything above 24.
			if (mback == 0)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back1.jpg", 0, 0);
			else if (mback == 1)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back2.jpg", 0, 0);
			else if (mback == 2)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back3.jpg", 0, 0);
			else if (mback == 3)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back4.jpeg", 0, 0);
			else if (mback == 4)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back5.jpg", 0, 0);
			else if (mback == 5)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back6.jpg", 0, 0);
			else if (mback == 6)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back7.jpg", 0, 0);
			else if (mback == 7)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back8.jpg", 0, 0);
			else if (mback == 8)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back9.jpg", 0, 0);
			else if (mback == 9)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back10.jpg", 0, 0);
			else if (mback == 10)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back11.jpg", 0, 0);
			else if (mback == 11)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back12.jpg", 0, 0);
			else if (mback == 12)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back13.jpg", 0, 0);
			else if (mback == 13)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back14.jpg", 0, 0);
			else if (mback == 14)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back15.jpg", 0, 0);
			else if (mback == 15)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back16.jpg", 0, 0);
			else if (mback == 16)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back17.jpg", 0, 0);
			else if (mback == 17)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back18.jpg", 0, 0);
			else if (mback == 18)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back19.jpg", 0, 0);
			else if (mback == 19)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back20.jpeg", 0, 0);
			else if (mback == 20)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back21.jpg", 0, 0);
			else if (mback == 21)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back22.jpg", 0, 0);
			else if (mback == 22)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back23.jpg", 0, 0);
			else if (mback == 23)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back24.jpg", 0, 0);
			else if (mback == 24)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back25.jpg", 0, 0);
			else
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back26.jpg", 0, 0);

			// Hands the atlas to the texture manager for upload. Regions created before this call
			// are the ones that end up in the texture.
			atlasSky.load();

			atlasStar = new BitmapTextureAtlas(getTextureManager(), 32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionStar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					atlasStar, this, "star.png", 0, 0);
			atlasStar.load();

			atlasTouchFlow = new BitmapTextureAtlas(getTextureManager(), 64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchFlow = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasTouchFlow, this, "flow.png", 0, 0);
			atlasTouchFlow.load();

			atlasTouchShine = new BitmapTextureAtlas(getTextureManager(), 50, 50,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchShine = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasTouchShine, this, "particle.png", 0, 0);
			atlasTouchShine.load();


			// Sized 512x256 for the clock background image chosen by mClockType.
			atlasBottom = new BitmapTextureAtlas(getTextureManager(), 512, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if (mClockType == 0)
			regionBottom = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasBottom, this, "clock1.png", 0, 0);
			else
				regionBottom = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasBottom, this, "bottom2.png", 0, 0);
			atlasBottom.load();

			atlasClock = new BitmapTextureAtlas(getTextureManager(), 256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionClock = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasClock, this, "clock.png", 0, 0);
			atlasClock.load();
			
			// Selects the digit sheets that match the clock background picked above. mClockType 0
			// uses the plain sheets and other values the white ones.
			if (mClockType == 0)
			{
				circle_digit_color = "circle_digits.png";
				hm_digits_color = "hm_digits.png";
				sec_digits_color = "sec_digits.png";
			}
			else
			{
				circle_digit_color = "circle_digits_white.png";
				hm_digits_color = "hm_digits_white.png";
				sec_digits_color = "sec_digits_white.png";
			}

			// Ten columns in one row. A sheet as wide as this 160-px atlas yields ten 16-px tiles,
			// one per digit 0 to 9.
			atlasBatteryInfo = new BitmapTextureAtlas(getTextureManager(), 160, 8,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBatteryInfo = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(atlasBatteryInfo, getAssets(),
							circle_digit_color, 0, 0, 10,
							SPR_ROWS);
			atlasBatteryInfo.load();

			// Ten tiles across 320 px, so a full-width sheet gives 32-px hour and minute digits.
			atlasHour_MinuteInfo = new BitmapTextureAtlas(getTextureManager(), 320, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionHour_MinuteInfo = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(atlasHour_MinuteInfo, getAssets(),
							hm_digits_color, 0, 0, 10,
							SPR_ROWS);
			atlasHour_MinuteInfo.load();

			// Ten tiles across 160 px, so a full-width sheet gives 16-px seconds digits.
			atlasSecondInfo = new BitmapTextureAtlas(getTextureManager(), 160, 16,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionSecondInfo = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(atlasSecondInfo, getAssets(),
							sec_digits_color, 0, 0, 10,
							SPR_ROWS);
			atlasSecondInfo.load();

			// Three columns across 96 px, so a full-width sheet gives three 32-px tiles.
			atlasAM_PMInfo = new BitmapTextureAtlas(getTextureManager(), 96, 16,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionAM_PMInfo = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(atlasAM_PMInfo, getAssets(),
							"am_pm.png", 0, 0, 3,
							SPR_ROWS);
			atlasAM_PMInfo.load();

			// One 80x80 atlas per firefly group. Index i pairs atlasfire[i], regionfire[i] and
			// fireflies[i].
			for (int i = 0; i < 6; i++) {
				atlasfire[i] = new BitmapTextureAtlas(getTextureManager(), 80, 80,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			}

			// Each of the two particle styles fills all six regions from six separate images.
			if(mLoveParticleType == 0) {
				regionfire[0] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[0], this, "1.png", 0, 0);
				regionfire[1] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[1], this, "2.png", 0, 0);
				regionfire[2] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[2], this, "3.png", 0, 0);
				regionfire[3] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[3], this, "4.png", 0, 0);
				regionfire[4] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[4], this, "5.png", 0, 0);
				regionfire[5] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[5], this, "6.png", 0, 0);
			}
			else if(mLoveParticleType == 1) {
				regionfire[0] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[0], this, "smallball_1.png", 0, 0);
				regionfire[1] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[1], this, "smallball_2.png", 0, 0);
				regionfire[2] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[2], this, "smallball_3.png", 0, 0);
				regionfire[3] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[3], this, "smallball_4.png", 0, 0);
				regionfire[4] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[4], this, "smallball_5.png", 0, 0);
				regionfire[5] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[5], this, "smallball_6.png", 0, 0);
			}

			// Loaded after the regions are added, so each upload carries its image.
			for (int i = 0; i < 6; i++) {
				atlasfire[i].load();
			}
			// Each trail atlas is sized to its image: 51x1102, 61x594 and 57x606, with the second
			// set of three reusing those sizes.
			atlasColorTrail = new BitmapTextureAtlas(getTextureManager(), 51, 1102,	TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionColorTrail[0] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasColorTrail, this, "blood_trail_01.png", 0, 0);
			atlasColorTrail.load();

			atlasColorTrail = new BitmapTextureAtlas(getTextureManager(), 61, 594, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionColorTrail[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasColorTrail, this, "blood_trail_02.png", 0, 0);
			atlasColorTrail.load();

			atlasColorTrail = new BitmapTextureAtlas(getTextureManager(), 57, 606, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionColorTrail[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasColorTrail, this, "blood_trail_03.png", 0, 0);
			atlasColorTrail.load();

			atlasColorTrail = new BitmapTextureAtlas(getTextureManager(), 51, 1102,	TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionColorTrail[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasColorTrail, this, "blood_trail_01_1.png", 0, 0);
			atlasColorTrail.load();

			atlasColorTrail = new BitmapTextureAtlas(getTextureManager(), 61, 594, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionColorTrail[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasColorTrail, this, "blood_trail_02_1.png", 0, 0);
			atlasColorTrail.load();

			atlasColorTrail = new BitmapTextureAtlas(getTextureManager(), 57, 606, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionColorTrail[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasColorTrail, this, "blood_trail_03_1.png", 0, 0);
			atlasColorTrail.load();

			// The bottom atlas is unloaded and replaced by a new one with the same size and asset
			// choice. regionBottom then points into this newer atlas, the one the listener later
			// clears and refills.
			atlasBottom.unload();
			atlasBottom = new BitmapTextureAtlas(getTextureManager(), 512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if (mClockType == 0)
				regionBottom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBottom, this, "clock1.png", 0, 0);
			else
				regionBottom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBottom, this, "bottom2.png", 0, 0);
			atlasBottom.load();

			atlasClock.unload();
			atlasClock = new BitmapTextureAtlas(getTextureManager(), 256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionClock = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasClock, this, "clock.png", 0, 0);
			atlasClock.load();

			// Recomputes the same sheet names from mClockType before the digit atlases are rebuilt
			// below.
			if (mClockType == 0)
			{
				circle_digit_color = "circle_digits.png";
				hm_digits_color = "hm_digits.png";
				sec_digits_color = "sec_digits.png";
			}
			else
			{
				circle_digit_color = "circle_digits_white.png";
				hm_digits_color = "hm_digits_white.png";
				sec_digits_color = "sec_digits_white.png";
			}

			// As with atlasBottom, each digit atlas below is unloaded and replaced by a new one of
			// the same size and sheet. The field then holds the replacement that the listener
			// later refills.
			atlasBatteryInfo.unload();
			atlasBatteryInfo = new BitmapTextureAtlas(getTextureManager(), 160, 8,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBatteryInfo = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(atlasBatteryInfo, getAssets(),
							circle_digit_color, 0, 0, 10, SPR_ROWS);
			atlasBatteryInfo.load();

			atlasHour_MinuteInfo.unload();
			atlasHour_MinuteInfo = new BitmapTextureAtlas(getTextureManager(), 320, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionHour_MinuteInfo = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(atlasHour_MinuteInfo, getAssets(),
							hm_digits_color, 0, 0, 10,
							SPR_ROWS);
			atlasHour_MinuteInfo.load();

			atlasSecondInfo.unload();
			atlasSecondInfo = new BitmapTextureAtlas(getTextureManager(), 160, 16,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionSecondInfo = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(atlasSecondInfo, getAssets(),
							sec_digits_color, 0, 0, 10, SPR_ROWS);
			atlasSecondInfo.load();

			atlasAM_PMInfo.unload();
			atlasAM_PMInfo = new BitmapTextureAtlas(getTextureManager(), 96, 16,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionAM_PMInfo = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(atlasAM_PMInfo, getAssets(),
							"am_pm.png", 0, 0, 3,
							SPR_ROWS);
			atlasAM_PMInfo.load();
			
		}
	}

	/**
	 * With isDestroy true it detaches and nulls entities but keeps every atlas loaded, so a
	 * following call with false can rebuild the entities at a new size from the same textures, as
	 * onSurfaceChanged does. With false it needs mScene, batteryInfo and every region to exist
	 * already.
	 */
	void LoadResources(boolean isDestroy) {
		// Only entities are torn down here. Textures stay, unlike AtlasesLoad(true).
		if (isDestroy) {
			if (spriteSky != null) {
				spriteSky.detachSelf();
				spriteSky = null;
			}
			if (particleStars != null) {
				particleStars.detachSelf();
				particleStars = null;
			}
			if (touchEffect != null) {
				touchEffect.detachSelf();
				touchEffect = null;
			}
			for (int i = 0; i < 6; i++) {
				if (fireflies[i] != null) {
					fireflies[i].detachSelf();
					fireflies[i] = null;
				}
			}
			for (int i = 0; i < 6; i++) {
				if (spriteColorTrail[i] != null) {
					spriteColorTrail[i].detachSelf();
					spriteColorTrail[i] = null;
				}
			}
			if (spriteBottom != null) {
				spriteBottom.detachSelf();
				spriteBottom = null;
			}
			if (spriteClock != null) {
				spriteClock.detachSelf();
				spriteClock = null;
			}

			for (loopIndex = 0; loopIndex < 3; loopIndex++) {
				if (spriteBatteryInfo[loopIndex] != null) {
					spriteBatteryInfo[loopIndex].detachSelf();
					spriteBatteryInfo[loopIndex] = null;
				}
			}
			for (loopIndex = 0; loopIndex < 2; loopIndex++) {
				if (spriteBatteryTempInfo[loopIndex] != null) {
					spriteBatteryTempInfo[loopIndex].detachSelf();
					spriteBatteryTempInfo[loopIndex] = null;
				}
			}

			for (loopIndex = 0; loopIndex < 2; loopIndex++) {
				if (spriteHourInfo[loopIndex] != null) {
					spriteHourInfo[loopIndex].detachSelf();
					spriteHourInfo[loopIndex] = null;
				}
			}
			for (loopIndex = 0; loopIndex < 2; loopIndex++) {
				if (spriteMinuteInfo[loopIndex] != null) {
					spriteMinuteInfo[loopIndex].detachSelf();
					spriteMinuteInfo[loopIndex] = null;
				}
			}
			for (loopIndex = 0; loopIndex < 2; loopIndex++) {
				if (spriteSecondInfo[loopIndex] != null) {
					spriteSecondInfo[loopIndex].detachSelf();
					spriteSecondInfo[loopIndex] = null;
				}
			}
			for (loopIndex = 0; loopIndex < 1; loopIndex++) {
				if (spriteAM_PMInfo[loopIndex] != null) {
					spriteAM_PMInfo[loopIndex].detachSelf();
					spriteAM_PMInfo[loopIndex] = null;
				}
			}
			return;
		}
		{
			// Exceptions from registering are swallowed, so a registration failure leaves the
			// clock visible but fed by whatever batteryInfo already holds.
			if (clockOnOff) {
				try {
					batteryInfo.registerBroadcastReceiver(this);
				} catch (Exception e) {

				}
			}

			// Stretched to the current screen size, so a sky region of a different aspect ratio is
			// scaled to fit. Z index 0 puts it behind the other scene children.
			spriteSky = new Sprite(0, 0, screenWidth, screenHeight, regionSky, this.getVertexBufferObjectManager());
			spriteSky.setZIndex(0);
			mScene.attachChild(spriteSky);
			
			// The vertical bounds have zero height, so the camera's centre is held at
			// screenHeight/2. Horizontally, the view is kept within the sky sprite's width.
			mCamera.setBoundsEnabled(true);
			mCamera.setBounds(0, screenHeight/2, spriteSky.getWidth(), screenHeight/2);
			
			// Stars cover the whole sky area. Z index 20 puts them above the sky after
			// sortChildren.
			particleStars = new ParticleStars(0, 0, spriteSky.getWidth(), spriteSky.getHeight(),
							regionStar, this.getVertexBufferObjectManager());
			particleStars.setZIndex(20);
			mScene.attachChild(particleStars);

			// Creates six groups, one per fire texture, each with the full quantity, color and
			// sound setting. They go on the HUD so they ignore camera movement.
			if (firefliesOnOff) {
				for (int i = 0; i < 6; i++) {
					fireflies[i] = new ParticleFireflies(pref_fireflies_color,
							fireflies_quantity, 0, screenWidth, screenHeight,
							regionfire[i], this.getVertexBufferObjectManager(),
							mhud, mEngine, spriteSky.getWidth(),snd_pew,soundOnOff);
					fireflies[i].setZIndex(200);
					mhud.attachChild(fireflies[i]);
				}
			}

				// The six trails pair up: indexes 0 and 3, 1 and 4, and 2 and 5 share nearly the
				// same sizes. Example for index 0 with sky width 720 and height 1280: width
				// 720*0.0566 ≈ 40.8 and height 1280*0.9183 ≈ 1175.4.
				spriteColorTrail[0] = new SpriteColorTrail(mRandom.nextInt(screenWidth),
						0,
						spriteSky.getWidth() * 0.0566f,
						screenHeight * 0.9183f,
						regionColorTrail[0],
						this.getVertexBufferObjectManager(),
						mEngine, screenWidth);
				// Standard alpha blending (source alpha, one minus source alpha) for the trail
				// sprite.
				spriteColorTrail[0].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mhud.attachChild(spriteColorTrail[0]);

				spriteColorTrail[1] = new SpriteColorTrail(mRandom.nextInt(screenWidth),
						0,
						spriteSky.getWidth() * 0.0677f,
						screenHeight * 0.495f,
						regionColorTrail[1],
						this.getVertexBufferObjectManager(),
						mEngine, screenWidth);
				spriteColorTrail[1].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mhud.attachChild(spriteColorTrail[1]);

				spriteColorTrail[2] = new SpriteColorTrail(mRandom.nextInt(screenWidth),
						0,
						spriteSky.getWidth() * 0.0633f,
						screenHeight * 0.505f,
						regionColorTrail[2],
						this.getVertexBufferObjectManager(),
						mEngine, screenWidth);
				spriteColorTrail[2].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mhud.attachChild(spriteColorTrail[2]);

				spriteColorTrail[3] = new SpriteColorTrail(mRandom.nextInt(screenWidth),
						0,
						spriteSky.getWidth() * 0.0566f,
						screenHeight * 0.9183f,
						regionColorTrail[3],
						this.getVertexBufferObjectManager(),
						mEngine, screenWidth);
				spriteColorTrail[3].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mhud.attachChild(spriteColorTrail[3]);

				spriteColorTrail[4] = new SpriteColorTrail(mRandom.nextInt(screenWidth),
						0,
						spriteSky.getWidth() * 0.0677f,
						screenHeight * 0.495f,
						regionColorTrail[4],
						this.getVertexBufferObjectManager(),
						mEngine, screenWidth);
				spriteColorTrail[4].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mhud.attachChild(spriteColorTrail[4]);

				spriteColorTrail[5] = new SpriteColorTrail(mRandom.nextInt(screenWidth),
						0,
						spriteSky.getWidth() * 0.06363f,
						screenHeight * 0.505f,
						regionColorTrail[5],
						this.getVertexBufferObjectManager(),
						mEngine, screenWidth);
				spriteColorTrail[5].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mhud.attachChild(spriteColorTrail[5]);


			// Attached to mScene, not the HUD, so it scrolls with the camera. That is why _onTouch
			// offsets its x by the camera's left edge.
			if (touchOnOff) {
				touchEffect = new TouchShine(screenWidth, regionTouchShine,
						this.getVertexBufferObjectManager());
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
				Log.e("touch shine:::::::::::::","touch shine:::::::::::::");
			}
			
			// createClock reads spriteSky's width, so it has to run after the sky sprite exists.
			if (clockOnOff) {
				createClock();
			}
			
			// Applies the z indices set above to the scene, so the sky (0), stars (20) and touch
			// effect (55) draw in that order.
			mScene.sortChildren();
		}
	}

	/**
	 * Lays out the clock on the HUD from the sky sprite's width. Example with sky width 720 on a
	 * 720-px screen: the bottom panel sits at x 0 and is 720x360, and the clock face sits at x 180
	 * and is 360x360, both at y 0. Every digit position below is a fraction of these two sprites.
	 */
	private void createClock() {

		 
		spriteBottom = new Sprite(
				screenWidth/2 - spriteSky.getWidth()/2,
				0,
				spriteSky.getWidth(), spriteSky.getWidth()/2,
				regionBottom, this.getVertexBufferObjectManager());
		// Both backdrop sprites are drawn half transparent.
		spriteBottom.setAlpha(0.5f);
		spriteBottom.setZIndex(60);
		mhud.attachChild(spriteBottom);
		
		spriteClock = new Sprite(
				screenWidth / 2 - spriteSky.getWidth() / 4,
				0,
				spriteSky.getWidth() / 2, spriteSky.getWidth() / 2,
				regionClock, this.getVertexBufferObjectManager());
		spriteClock.setAlpha(0.5f);
		spriteClock.setZIndex(61);
		mhud.attachChild(spriteClock);

		// Each digit sprite receives the shared batteryInfo, its digit index i and a kind code (0
		// to 5) that differs per group. All groups use z index 63, above the backdrops at 60 and
		// 61.
		for (int i = 0; i < 3; i++)
		{
			// Example with the 720-wide layout: x = 0 + 720*0.7 = 504, y = 0 + 360*0.8166 ≈ 294,
			// size 360/16 = 22.5 by 11.25. The three sprites get the same position and differ only
			// by index.
			spriteBatteryInfo[i] = new BatteryAnimation(spriteBottom.getX() + spriteBottom.getWidth() * 0.7f,
					spriteClock.getY() + spriteBottom.getHeight() * 0.8166f,
					spriteClock.getWidth() * 0.0625f, spriteClock.getWidth() * 0.0625f/2,
					regionBatteryInfo,
					this.getVertexBufferObjectManager(), batteryInfo, i, mhud,
					mEngine, 0);
			spriteBatteryInfo[i].setZIndex(63);
			mhud.attachChild(spriteBatteryInfo[i]);
			spriteBatteryInfo[i].animate(10);
		}

		for (int i = 0; i < 2; i++)
		{
			// Same row as the battery digits, but at 24% of the bottom panel's width (x ≈ 172.8 in
			// the 720 example), with kind code 1.
			spriteBatteryTempInfo[i] = new BatteryAnimation(spriteBottom.getX() + spriteBottom.getWidth() * 0.24f,
					spriteClock.getY() + spriteBottom.getHeight() * 0.8166f,
					spriteClock.getWidth() * 0.0625f, spriteClock.getWidth() * 0.0625f/2,
					regionBatteryInfo,
					getVertexBufferObjectManager(), batteryInfo,
					i, mhud, mEngine, 1);
			spriteBatteryTempInfo[i].setZIndex(63);
			mhud.attachChild(spriteBatteryTempInfo[i]);
			spriteBatteryTempInfo[i].animate(10);
		}

		for (int i = 0; i < 2; i++)
		{
			// Example with a 360-px clock at x 180: x = 180 + 360*0.2343 ≈ 264.3, y ≈ 142.7, and
			// each digit is a 45-px square.
			spriteHourInfo[i] = new BatteryAnimation(spriteClock.getX() + spriteClock.getWidth() * 0.2343f,
					spriteClock.getY() + spriteClock.getHeight() * 0.39625f,
					spriteClock.getWidth() * 0.125f, spriteClock.getWidth() * 0.125f,
					regionHour_MinuteInfo, getVertexBufferObjectManager(),
					batteryInfo, i, mhud, mEngine, 2);
			spriteHourInfo[i].setZIndex(63);
			mhud.attachChild(spriteHourInfo[i]);
			spriteHourInfo[i].animate(10);
		}

		for (int i = 0; i < 2; i++)
		{
			// Same row and size as the hour digits, moved to 52.81% of the clock width (x ≈ 370.1
			// in the example).
			spriteMinuteInfo[i] = new BatteryAnimation(spriteClock.getX() + spriteClock.getWidth() * 0.5281f,
					spriteClock.getY() + spriteClock.getHeight() * 0.39625f,
					spriteClock.getWidth() * 0.125f, spriteClock.getWidth() * 0.125f,
					regionHour_MinuteInfo, getVertexBufferObjectManager(),
					batteryInfo, i, mhud, mEngine, 3);
			spriteMinuteInfo[i].setZIndex(63);
			mhud.attachChild(spriteMinuteInfo[i]);
			spriteMinuteInfo[i].animate(10);
		}

		for (int i = 0; i < 2; i++)
		{
			// Smaller digits (1/16 of the clock width) placed lower, at 53.51% of the clock
			// height.
			spriteSecondInfo[i] = new BatteryAnimation(spriteClock.getX() + spriteClock.getWidth() * 0.45f,
					spriteClock.getY() + spriteClock.getHeight() * 0.5351f,
					spriteClock.getWidth() * 0.0625f, spriteClock.getWidth() * 0.0625f,
					regionSecondInfo, getVertexBufferObjectManager(),
					batteryInfo, i, mhud, mEngine, 4);
			spriteSecondInfo[i].setZIndex(63);
			mhud.attachChild(spriteSecondInfo[i]);
			spriteSecondInfo[i].animate(10);
		}

		for (int i = 0; i < 1; i++)
		{
			// A single sprite that is twice as wide as it is tall and uses the three-tile sheet.
			spriteAM_PMInfo[i] = new BatteryAnimation(spriteClock.getX() + spriteClock.getWidth() * 0.44f,
					spriteClock.getY() + spriteClock.getHeight() * 0.3f,
					spriteClock.getWidth() * 0.125f, spriteClock.getWidth() * 0.0625f,
					regionAM_PMInfo, getVertexBufferObjectManager(),
					batteryInfo, i, mhud, mEngine, 5);
			spriteAM_PMInfo[i].setZIndex(63);
			mhud.attachChild(spriteAM_PMInfo[i]);
			spriteAM_PMInfo[i].animate(10);
		}

	}

	/**
	 * Installs the per-frame handler first, then creates mScene and fills it. LoadResources
	 * attaches to mScene, so the scene must be created before that call.
	 */
	@Override
	public void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// onUpdate is overridden without calling super, so this FPSLogger serves only as a
		// per-frame hook on the update thread. The reset override is empty.
		mEngine.registerUpdateHandler(new FPSLogger() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// rebuild the touch effect and fireflies on the update thread after a preference change
				if(touchChanged)
				{
					// The old effect is always detached first. A new one is built only when touch
					// is on, so turning it off just removes it.
					if (touchEffect != null) {
						touchEffect.detachSelf();
						touchEffect = null;
					}
					
					if (touchOnOff) {
						touchEffect = new TouchShine(screenWidth, regionTouchShine,
								LiveWallpaperService.this.getVertexBufferObjectManager());
						touchEffect.setZIndex(55);
						mScene.attachChild(touchEffect);
						Log.e("touch shine:::::::::::::","touch shine:::::::::::::");
					}
					touchChanged = false;
				}
				// Any change to fireflies on/off, quantity, color, sound or particle type reaches
				// this block. All six groups are replaced together.
				if(firefliesChanged)
				{
					for (int i = 0; i < 6; i++) {
						if (fireflies[i] != null) {
							fireflies[i].detachSelf();
							fireflies[i] = null;
						}
					}

					if (firefliesOnOff) {
						for (int i = 0; i < 6; i++) {
							// Reads regionfire at rebuild time, so textures swapped by a
							// particle-type change in the listener are picked up here.
							fireflies[i] = new ParticleFireflies(
									pref_fireflies_color,
									fireflies_quantity, 0,
									screenWidth,
									screenHeight,
									regionfire[i],
									LiveWallpaperService.this
											.getVertexBufferObjectManager(),
									mhud, mEngine, spriteSky.getWidth(), snd_pew, soundOnOff);
							fireflies[i].setZIndex(200);
							mhud.attachChild(fireflies[i]);
						}
						firefliesChanged = false;
					}
				}
			}

			@Override
			public void reset() {

			}
		});

		// Created after the handler is registered and before LoadResources, which attaches
		// children to it.
		mScene = new Scene();

		// Builds every entity from the loaded textures and the current settings.
		LoadResources(false);

		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	@Override
	public void onSurfaceChanged(GLState glState,int width, int height) {

		// Rebuilds the entities only when the size really changed, keeping the atlases. Example: a
		// reported 1080x1920 against a stored 1080x1794 triggers a full rebuild at 1920 height.
		if (screenWidth != width || screenHeight != height) {
			screenWidth = width;
			screenHeight = height;
			LoadResources(true);
			LoadResources(false);
		}
		// Re-centres on the possibly new size and resets the HUD to the origin so HUD children
		// line up with the surface.
		mCamera.setSurfaceSize(0, 0, width, height);
		mCamera.setCenter(screenWidth/2, screenHeight/2);
		mhud.setPosition(0, 0);
		// Called last, so the base service sees the surface change after local state is updated.
		super.onSurfaceChanged(glState, width, height);
	}

	/**
	 * Nothing is added here because onCreateScene already filled the scene through LoadResources.
	 */
	@Override
	public void onPopulateScene(final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * The key argument is ignored. Every setting is reread and compared with its field, so one
	 * call handles several changes at once and an empty key works. Background and particle
	 * textures change right away on the calling thread, clock work is posted to the update thread,
	 * and firefly and touch changes only raise flags.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// A non-numeric stored string makes Integer.parseInt throw here, before any field is
		// changed.
		int back = Integer.parseInt(sharedPreferences.getString("backPref", "3"));
		boolean clock = sharedPreferences.getBoolean("clockOnOffPref", true);
		int clocktype = Integer.parseInt(sharedPreferences.getString("ClockTypePref", "0"));
		boolean flies = sharedPreferences.getBoolean("firefliesOnOffPref", false);
		boolean touch = sharedPreferences.getBoolean("touchOnOffPref", false);
		int flies_quantity = sharedPreferences.getInt("firefliesQuantity", 30);
		int loveparticle = Integer.parseInt(sharedPreferences.getString("loveParticlePref", "1"));
		boolean soundonoff = sharedPreferences.getBoolean("soundOnOffPref", false);
		int flies_color = sharedPreferences.getInt("fire_color",pref_fireflies_color);
		
		// The background reuses atlasSky. Its sources are cleared, the new image is added at 0,0
		// and the atlas is loaded again.
		if(mback != back)
		{
			mback = back;
			
			// During the first call from onCreateResources, atlasSky is still null here; this guard
			// is what lets that call pass.
			if (atlasSky != null) {
				// Without clearing, the new image would be added on top of the old source at the
				// same position.
				atlasSky.clearTextureAtlasSources();
			}

			// Uses the same index-to-file mapping as AtlasesLoad, with indexes 3 and 19 using
			// ".jpeg".
			if (mback == 0)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back1.jpg", 0, 0);
			else if (mback == 1)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back2.jpg", 0, 0);
			else if (mback == 2)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back3.jpg", 0, 0);
			else if (mback == 3)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back4.jpeg", 0, 0);
			else if (mback == 4)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back5.jpg", 0, 0);
			else if (mback == 5)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back6.jpg", 0, 0);
			else if (mback == 6)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back7.jpg", 0, 0);
			else if (mback == 7)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back8.jpg", 0, 0);
			else if (mback == 8)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back9.jpg", 0, 0);
			else if (mback == 9)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back10.jpg", 0, 0);
			else if (mback == 10)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back11.jpg", 0, 0);
			else if (mback == 11)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back12.jpg", 0, 0);
			else if (mback == 12)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back13.jpg", 0, 0);
			else if (mback == 13)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back14.jpg", 0, 0);
			else if (mback == 14)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back15.jpg", 0, 0);
			else if (mback == 15)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back16.jpg", 0, 0);
			else if (mback == 16)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back17.jpg", 0, 0);
			else if (mback == 17)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back18.jpg", 0, 0);
			else if (mback == 18)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back19.jpg", 0, 0);
			else if (mback == 19)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back20.jpeg", 0, 0);
			else if (mback == 20)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back21.jpg", 0, 0);
			else if (mback == 21)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back22.jpg", 0, 0);
			else if (mback == 21)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back22.jpg", 0, 0);
			else if (mback == 22)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back23.jpg", 0, 0);
			else if (mback == 23)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back24.jpg", 0, 0);
			else if (mback == 24)
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back25.jpg", 0, 0);
			else
				regionSky = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasSky, this, "back26.jpg", 0, 0);

			// Uploads the atlas again so the cleared and re-added source replaces the old texture.
			atlasSky.load();

		}
		
		// The clock's sprites and atlases are shared with the update thread, so they are changed
		// there, in the order that the changes came.
		mEngine.runOnUpdateThread(new Runnable() { public void run() {
		// This compares against clockOnOff before it is overwritten further down. Moving the
		// assignment above this check would hide the change, so the receiver would not be
		// registered or unregistered. Exceptions from either call are ignored.
		if(clockOnOff != clock)
		{
			if(clock)
			{
				try {
					batteryInfo.registerBroadcastReceiver(LiveWallpaperService.this);
				} catch (Exception e) {
				}
			}
			else
			{
				try
				{
					batteryInfo.unregisterBroadcastReceiver();
				}catch (Exception e) {
				}
			}
		}
		
		// A type change or an on/off change both tear down every clock sprite. Sprites are
		// recreated through createClock only when the clock ends up on, so turning it off leaves
		// the HUD without any clock sprites.
		if(mClockType != clocktype || clockOnOff != clock) {
			// Fields are updated inside the runnable. If a second change is posted before this one
			// runs, its runnable runs afterward and compares against these updated values.
			mClockType = clocktype;
			clockOnOff = clock;
			
			if (spriteBottom != null) {
				spriteBottom.detachSelf();
				spriteBottom = null;
			}
			if (spriteClock != null) {
				spriteClock.detachSelf();
				spriteClock = null;
			}

			for (int i = 0; i < 3; i++) {
				if (spriteBatteryInfo[i] != null) {
					spriteBatteryInfo[i].detachSelf();
					spriteBatteryInfo[i] = null;
				}
			}
			for (int i = 0; i < 2; i++) {
				if (spriteBatteryTempInfo[i] != null) {
					spriteBatteryTempInfo[i].detachSelf();
					spriteBatteryTempInfo[i] = null;
				}
			}

			for (int i = 0; i < 2; i++) {
				if (spriteHourInfo[i] != null) {
					spriteHourInfo[i].detachSelf();
					spriteHourInfo[i] = null;
				}
			}
			for (int i = 0; i < 2; i++) {
				if (spriteMinuteInfo[i] != null) {
					spriteMinuteInfo[i].detachSelf();
					spriteMinuteInfo[i] = null;
				}
			}
			for (int i = 0; i < 2; i++) {
				if (spriteSecondInfo[i] != null) {
					spriteSecondInfo[i].detachSelf();
					spriteSecondInfo[i] = null;
				}
			}
			for (int i = 0; i < 1; i++) {
				if (spriteAM_PMInfo[i] != null) {
					spriteAM_PMInfo[i].detachSelf();
					spriteAM_PMInfo[i] = null;
				}
			}
			
			// The clock atlases are cleared, not unloaded. When the clock is turned off, they stay
			// allocated but empty until it is turned on again.
			if (atlasBottom !=null) {
				atlasBottom.clearTextureAtlasSources();
			}
			if (atlasClock != null) {
				atlasClock.clearTextureAtlasSources();
			}
			if (atlasBatteryInfo != null) {
				atlasBatteryInfo.clearTextureAtlasSources();
			}
			if (atlasHour_MinuteInfo != null) {
				atlasHour_MinuteInfo.clearTextureAtlasSources();
			}
			if (atlasSecondInfo != null) {
				atlasSecondInfo.clearTextureAtlasSources();
			}
			if (atlasAM_PMInfo != null) {
				atlasAM_PMInfo.clearTextureAtlasSources();
			}

			// Refills each cleared atlas with the assets for the new clock type and loads it again
			// before createClock builds sprites from the fresh regions.
			if (clockOnOff) {

				if (mClockType == 0)
					regionBottom = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlasBottom, LiveWallpaperService.this, "clock1.png",
									0, 0);
				else
					regionBottom = BitmapTextureAtlasTextureRegionFactory
							.createFromAsset(atlasBottom, LiveWallpaperService.this, "bottom2.png",
									0, 0);
				atlasBottom.load();

				regionClock = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasClock, LiveWallpaperService.this, "clock.png", 0, 0);
				atlasClock.load();

				if (mClockType == 0)
				{
					circle_digit_color = "circle_digits.png";
					hm_digits_color = "hm_digits.png";
					sec_digits_color = "sec_digits.png";
				}
				else
				{
					circle_digit_color = "circle_digits_white.png";
					hm_digits_color = "hm_digits_white.png";
					sec_digits_color = "sec_digits_white.png";
				}
				regionBatteryInfo = BitmapTextureAtlasTextureRegionFactory
						.createTiledFromAsset(atlasBatteryInfo, getAssets(),
								circle_digit_color, 0, 0, 10,
								SPR_ROWS);
				atlasBatteryInfo.load();

				regionHour_MinuteInfo = BitmapTextureAtlasTextureRegionFactory
						.createTiledFromAsset(atlasHour_MinuteInfo, getAssets(),
								hm_digits_color, 0, 0, 10,
								SPR_ROWS);
				atlasHour_MinuteInfo.load();

				regionSecondInfo = BitmapTextureAtlasTextureRegionFactory
						.createTiledFromAsset(atlasSecondInfo, getAssets(),
								sec_digits_color, 0, 0, 10,
								SPR_ROWS);
				atlasSecondInfo.load();

				regionAM_PMInfo = BitmapTextureAtlasTextureRegionFactory
						.createTiledFromAsset(atlasAM_PMInfo, getAssets(),
								"am_pm.png", 0, 0, 3,
								SPR_ROWS);
				atlasAM_PMInfo.load();

				// Uses spriteSky's width, so this relies on LoadResources having built the sky
				// sprite before any clock preference change arrives.
				createClock();
			}
		}
		}});

		// Each change only updates the field and raises firefliesChanged. Several changes in one
		// call still cause a single rebuild on the next frame.
		if(firefliesOnOff != flies)
		{
			firefliesOnOff = flies;
			firefliesChanged = true;
		}

		if(touchOnOff != touch)
		{
			touchOnOff = touch;
			touchChanged = true;
		}

		// Quantity is fixed when a ParticleFireflies is constructed, so a new value takes effect
		// only through the rebuild.
		if(fireflies_quantity != flies_quantity)
		{
			fireflies_quantity = flies_quantity;
			firefliesChanged = true;
		}
		
		if(pref_fireflies_color != flies_color)
		{
			pref_fireflies_color = flies_color;
			firefliesChanged = true;
		}
		
		// soundOnOff is also a constructor argument of the fireflies, so a sound toggle triggers
		// the same rebuild.
		if(soundOnOff != soundonoff) {
			soundOnOff = soundonoff;
			firefliesChanged = true;
		}
		
		// Reloads the six firefly textures in place on the calling thread, then raises
		// firefliesChanged so the handler builds new groups with the new regions.
		if(mLoveParticleType != loveparticle)
		{
			mLoveParticleType = loveparticle;

			// Clearing first stops the new images from being added on top of the old sources in
			// the same 80x80 atlases.
			for (int i = 0; i < 6; i++) {
				if (atlasfire[i] !=null) {
					atlasfire[i].clearTextureAtlasSources();
				}
			}

			if(mLoveParticleType == 0) {
				regionfire[0] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[0], this, "1.png", 0, 0);
				regionfire[1] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[1], this, "2.png", 0, 0);
				regionfire[2] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[2], this, "3.png", 0, 0);
				regionfire[3] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[3], this, "4.png", 0, 0);
				regionfire[4] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[4], this, "5.png", 0, 0);
				regionfire[5] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[5], this, "6.png", 0, 0);
			}
			else if(mLoveParticleType == 1) {
				regionfire[0] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[0], this, "smallball_1.png", 0, 0);
				regionfire[1] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[1], this, "smallball_2.png", 0, 0);
				regionfire[2] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[2], this, "smallball_3.png", 0, 0);
				regionfire[3] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[3], this, "smallball_4.png", 0, 0);
				regionfire[4] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[4], this, "smallball_5.png", 0, 0);
				regionfire[5] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlasfire[5], this, "smallball_6.png", 0, 0);
			}

			// Loaded only after all six regions are reassigned, so each re-upload carries the new
			// image.
			for (int i = 0; i < 6; i++) {
				atlasfire[i].load();
			}

			firefliesChanged = true;
		}
	}

}
