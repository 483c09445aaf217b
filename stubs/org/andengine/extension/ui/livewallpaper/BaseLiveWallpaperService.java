// Stand-in for AndEngine's live wallpaper extension: a WallpaperService whose engine, when its surface is first
// created, starts the game (engine options, the engine, resources, scene, population), hands surface changes and
// touches to the service, and while visible runs the engine's frames on the main looper. A renderer is not rebuilt:
// nothing is drawn.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	private static final int FRAMES_PER_SECOND = 30;

	protected LimitedFPSEngine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final GLState mGLState = new GLState();

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public LimitedFPSEngine getEngine() {
		return mEngine;
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	public void _onTouch(MotionEvent pMotionEvent) {
	}

	private void onCreateGame() throws Exception {
		mEngine = new LimitedFPSEngine(onCreateEngineOptions(), FRAMES_PER_SECOND);
		// Each step runs once the previous call returns, whether or not its callback was called;
		// in AndEngine each callback starts the next step, so a callback that never runs stops the
		// chain there.
		onCreateResources(new OnCreateResourcesCallback() {
			public void onCreateResourcesFinished() {
			}
		});
		onCreateScene(new OnCreateSceneCallback() {
			public void onCreateSceneFinished(Scene pScene) {
				mEngine.setScene(pScene);
			}
		});
		onPopulateScene(mEngine.getScene(), new OnPopulateSceneCallback() {
			public void onPopulateSceneFinished() {
			}
		});
	}

	@Override
	public Engine onCreateEngine() {
		return new GameWallpaperEngine();
	}

	public class GameWallpaperEngine extends Engine {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private long mLastFrame;
		/**
		 * Frames run on the main looper, 1000 / 30 = 33 ms apart; AndEngine's engine updates on
		 * its own thread.
		 */
		private final Runnable mFrame = new Runnable() {
			public void run() {
				long now = SystemClock.uptimeMillis();
				mEngine.onUpdate((now - mLastFrame) / 1000f);
				mLastFrame = now;
				mHandler.postDelayed(this, 1000 / mEngine.getFramesPerSecond());
			}
		};

		@Override
		public void onSurfaceCreated(SurfaceHolder pHolder) {
			super.onSurfaceCreated(pHolder);
			if (mEngine == null) {
				try {
					onCreateGame();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			super.onVisibilityChanged(pVisible);
			mHandler.removeCallbacks(mFrame);
			if (pVisible) {
				mLastFrame = SystemClock.uptimeMillis();
				mHandler.postDelayed(mFrame, 1000 / mEngine.getFramesPerSecond());
			}
		}

		@Override
		public void onTouchEvent(MotionEvent pEvent) {
			_onTouch(pEvent);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder pHolder) {
			mHandler.removeCallbacks(mFrame);
			super.onSurfaceDestroyed(pHolder);
		}

		@Override
		public void onDestroy() {
			mHandler.removeCallbacks(mFrame);
			super.onDestroy();
		}
	}
}
