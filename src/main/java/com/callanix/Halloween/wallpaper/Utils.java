package com.callanix.Halloween.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Random;

public class Utils {
	/**
	 * This scales pTexWidth by the smaller screen side over pOrig and clamps the result to at
	 * least 5.
	 */
	public static float getProportionalToSmallSide(float pScreenWidth, float pScreenHeight, float pOrig, float pTexWidth) {
		float minWidth;
		if (pScreenWidth < pScreenHeight)
			minWidth = pScreenWidth;
		else minWidth = pScreenHeight;
		float result = Utils.proportionalF(pOrig, minWidth, pTexWidth);
		//выставим минимальное значение - 5 px
		if (result < 5)
			result = 5;
		
		return result;
	}
	
	public static float proportionalF(float pOrginal, float pRealSize, float pTexture) {
		// When pOrginal is 0, the texture size is returned unscaled instead of dividing by zero.
		if (pOrginal != 0)
			return pRealSize * pTexture / pOrginal;
		else return pTexture;
	}
	
	static public boolean isOnline(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	public static Random rand = null; 
	/**
	 * Возвращает случайное значение в диапазоне от pMin до pMax, [pMin, pMax)
	 * @param pMin
	 * @param pMax
	 * @return случайное значение в диапазоне от pMin до pMax, [pMin, pMax)
	 */
	public static int RandomFromTo(int pMin, int pMax) {
		if (rand == null)
			rand = new Random();
		// A reversed range becomes [pMin, pMin+10). If pMax equals pMin, nextInt(0) throws.
		if (pMax < pMin)
		{
			pMax = pMin +10;
		}
		int randomNum = rand.nextInt((pMax - pMin)) + pMin;

		return randomNum;
	}
	
	/**
	 * Возвращает true or false
	 * @return
	 */
	public static boolean getRandomBoolean() {
		if (rand == null)
			rand = new Random();
		int random =  rand.nextInt(2);
		if (random == 1)
			return true;
		return false;
	}
	
	/**Создает в лог тэга mLoge сообщение ошибки вида pMessage + текст эксепшена
	 * @param pException - исключение
	 * @param pMessage - сообщение
	 */
	static public void mLoge (Exception pException, String pMessage){
		String del = " ";
		if (pException != null)
			del +=pException.getMessage();		
		Log.e("mLoge", pMessage  + del);
		
	}
	
	public static float RandomFromToF(float pMin, float pMax) {
		if (rand == null)
			rand = new Random();
		// The bounds are multiplied by 1000 to get a resolution of 0.001. For example, 0.5 to 1.5
		// becomes nextInt(1000) + 500, then /1000, giving [0.5, 1.5).
		pMin= pMin*1000;
		pMax= pMax*1000;
		if (pMax < pMin)
		{						
			pMax = pMin +10;
		}
		float randomNum = rand.nextInt((int)(pMax - pMin)) + pMin;

		return randomNum/1000;
	}	
	

}
