/*
 * Shows one character of a live readout as a digit sprite: battery level, battery temperature, or
 * the hour, minute, second or AM/PM field of the clock, chosen by spriteFor. Each frame it reads
 * the value from BatteryInformation or Calendar, formats it, and settles on the tile for the
 * character at charIndex.
 */
package com.callanix.Halloween.wallpaper;

import java.util.Calendar;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatteryAnimation extends AnimatedSprite {
	private Integer lastValue = -1;
	private boolean lastPowerConnectedState = false;
	int digitIndex = 0;
	int infoType = 0;
	BatteryInformation batteryInfo;
	String text;
	LimitedFPSEngine engine;
	int charIndex;

//to make clock digits
	public BatteryAnimation(float pX, float pY, float pWidth, float pHeight,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pTiledSpriteVertexBufferObject,
			BatteryInformation batteryInfo, int alignment, Scene mScene, LimitedFPSEngine engine,int spriteFor) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				pTiledSpriteVertexBufferObject);
		this.batteryInfo = batteryInfo;
		this.infoType = spriteFor;
		this.engine = engine;
		digitIndex = 0;
		// alignment also picks the character this sprite shows: 0 the first, 1 the second, 2 the
		// third.
		charIndex = alignment;
		setZIndex(63);

		if(alignment == 0) //left
		{
			setX(pX);
		}
		else if(alignment == 1) //middle
		{
			if(infoType < 2)
				setX(pX+pWidth/2f);
			else if(infoType > 3)
				setX((pX+pWidth*0.7f));
			else
				setX(pX+pWidth);
		}
		else //right
		{
			setX(pX+pWidth);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		//make string
		if(infoType == 0)
			lastValue = batteryInfo.getLastBatteryLevel();
		else if(infoType == 1)
			lastValue = batteryInfo.getLastBatteryTemprature();
		else if(infoType == 2){
			lastValue=  Calendar.getInstance().get(Calendar.HOUR);
		}
		else if(infoType == 3){
			lastValue=  Calendar.getInstance().get(Calendar.MINUTE);
	}
		else if(infoType == 4){
			lastValue=  Calendar.getInstance().get(Calendar.SECOND);
	}
		else if(infoType == 5){
			lastValue=  Calendar.getInstance().get(Calendar.AM_PM);
	}

		lastPowerConnectedState = batteryInfo.isPowerConnected();
		if(infoType >= 0 && infoType <= 4)
			text = String.format("%02d%%", lastValue);
		else
			text = String.format("%d%%", lastValue);

		//check char
		try{
			if(text.charAt(charIndex) == '%')
			{
				engine.runOnUpdateThread(new Runnable()
				{
					public void run()
					{
						detachSelf();
					}
				});
			}
			else if(text.charAt(charIndex) == (char)(digitIndex+48))
			{
				stopAnimation(digitIndex);
			}
			else if(digitIndex++ > 9)
			{
				digitIndex =0;
			}

		}catch(Exception e){}

		super.onManagedUpdate(pSecondsElapsed);

	}
}
