/*
 * Drifts a cloud sprite horizontally across the top 30% of the screen at a fixed 5 units per
 * frame. The direction is chosen at random once, in the constructor. When the cloud leaves the far
 * side, it jumps to a random point past the opposite edge at a new random height.
 */
package com.callanix.Halloween.wallpaper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteClouds extends Sprite {

	final float CLOUD_SPEED = 0.2f;
	float scrWidth, scrHeight;
	boolean isMovingRight;

	public SpriteClouds(float screenWidth, float screenHeight, float pX, float pY,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// pX and pY go to Sprite as width and height; the real position is set below.
		super(0, 0, pX, pY, pTextureRegion, pVertexBufferObjectManager);
		scrWidth = screenWidth;
		scrHeight = screenHeight;
		isMovingRight = Utils.getRandomBoolean();
		float x,y;
		y = Utils.RandomFromTo(0, (int)(screenHeight*0.3f));
		if (isMovingRight){
			x = Utils.RandomFromTo((int)(-screenWidth-pTextureRegion.getWidth()),(int) screenWidth);
		}
		else {
			x = Utils.RandomFromTo((int)scrWidth,(int)(scrWidth+this.getWidth()*2));
		}
		this.setPosition(x, y);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		float x = this.getX();
		float y = this.getY();
		if (isMovingRight){
			x+=5;
			// Right-moving clouds wrap once their left half is past the right edge; with width 200
			// and screen width 800, that happens when x exceeds 900.
			if (x-this.getWidth()/2 > scrWidth){
				x = Utils.RandomFromTo((int)-this.getWidth(),(int) (-1*this.getWidth()/2));
				y = Utils.RandomFromTo(0,(int) (scrHeight*0.3f));
			}
		}
		else {
			x-=5;
			if (x+this.getWidth() <0){
				x = Utils.RandomFromTo((int)scrWidth,(int)(scrWidth+this.getWidth()*2));
				y = Utils.RandomFromTo(0,(int) (scrHeight*0.3f));
			}
		}
		this.setPosition(x, y);
		
		super.onManagedUpdate(pSecondsElapsed);
	};
}
