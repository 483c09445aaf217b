// Stand-in for AndEngine's SmoothCamera: setCenter sets a target that each update approaches at the maximum velocity;
// with bounds enabled, the view stays inside them (a range narrower than the view pins the centre to its middle).
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
	private final float mMaxVelocityX, mMaxVelocityY;
	private float mTargetCenterX, mTargetCenterY;
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	/**
	 * pMaxZoomFactorChange is ignored because this stub has no zoom; AndEngine's SmoothCamera
	 * eases zoom changes at that rate.
	 */
	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mTargetCenterX = mCenterX;
		mTargetCenterY = mCenterY;
	}

	public void setCenterDirect(float pCenterX, float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
		placeCenter(pCenterX, pCenterY);
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	public float getTargetCenterX() {
		return mTargetCenterX;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		float stepX = mMaxVelocityX * pSecondsElapsed, stepY = mMaxVelocityY * pSecondsElapsed;
		placeCenter(mCenterX + Math.max(-stepX, Math.min(stepX, mTargetCenterX - mCenterX)),
				mCenterY + Math.max(-stepY, Math.min(stepY, mTargetCenterY - mCenterY)));
		super.onUpdate(pSecondsElapsed);
	}

	private void placeCenter(float pCenterX, float pCenterY) {
		if (mBoundsEnabled) {
			pCenterX = bound(pCenterX, mBoundsXMin, mBoundsXMax, mWidth);
			pCenterY = bound(pCenterY, mBoundsYMin, mBoundsYMax, mHeight);
		}
		super.setCenter(pCenterX, pCenterY);
	}

	private static float bound(float pCenter, float pMin, float pMax, float pSize) {
		if (pMax - pMin < pSize)
			return (pMin + pMax) / 2;
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
