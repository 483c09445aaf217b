/*
 * Keeps the latest battery level, temperature and plug state from system battery broadcasts in
 * static fields, so every instance and every reader sees the same values. Registration is
 * reference-counted: only the first registerBroadcastReceiver call attaches the receiver to its
 * context, and only the unregisterBroadcastReceiver call that brings the count back to zero
 * detaches it from that same context.
 */
package com.callanix.Halloween.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.util.Log;

public class BatteryInformation   {
	private static final String TAG = null;

	/**
	 * Holds -1 until the first battery broadcast arrives; the receiver also writes -1 when the
	 * level extra is missing.
	 */
	public static Integer lastBatteryLevel =-1;
	public static Integer temp =-1;
	private static boolean powerConnected = false;
	private static boolean msgNo= false;
	private static final Object batteryLock = new Object();
	private SensorManager sensorManager;

	private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if(action.equals(Intent.ACTION_BATTERY_CHANGED))
			{
				// The getters take the same lock, so they see the level and temperature written here.
				synchronized(batteryLock) {
					lastBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,-1);
					// Temperature defaults to 0 when the extra is absent, unlike the level's -1.
					temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0);
					System.out.println("BATTERY TEMP INFO::::::::::::::::::::::::"+temp);
					Log.d(TAG, "Battery changed: level = " +
							lastBatteryLevel.toString());
					// EXTRA_PLUGGED is 0 on battery and a nonzero plug type otherwise, so any plug
					// source counts as connected.
					int plugged = intent.getExtras().getInt(BatteryManager.EXTRA_PLUGGED);
					if(plugged != 0) {
						powerConnected = true;
						Log.d(TAG, "onReceive()");

					}                   else {
						powerConnected = false;

					}
				}
				if(action.equals(Intent.ACTION_POWER_CONNECTED))
				{
					powerConnected = true;
					Log.d(TAG, "Power CONNECTED");
				}

				if(action.equals(Intent.ACTION_POWER_DISCONNECTED))
				{
					powerConnected = false;
					Log.d(TAG, "Power DISCONNECTED");
				}

			}
		}
	};


	/**
	 * Counts register calls not yet matched by an unregister; each registerBroadcastReceiver call
	 * needs one matching unregisterBroadcastReceiver, or the receiver stays attached.
	 */
	private int registerCount = 0;
	private ContextWrapper service = null;
	private float virtualScreenWidth = 1.0f / 4f;


	public void registerBroadcastReceiver(ContextWrapper context)
	{
		registerCount++;
		if(registerCount == 1)
		{
			// Kept so the unregister that ends the count uses the same context the receiver was
			// registered with.
			service = context;
			context.registerReceiver(this.batteryInfoReceiver,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			context.registerReceiver(this.batteryInfoReceiver,
					new IntentFilter(Intent.ACTION_POWER_CONNECTED));
			context.registerReceiver(this.batteryInfoReceiver,
					new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));

			Log.d(TAG, "Registered BroadcastReceiver");
		}
	}

	public Integer getLastBatteryLevel()
	{
		synchronized(batteryLock){

			return lastBatteryLevel;
		}
	}

	public Integer getLastBatteryTemprature()
	{
		synchronized(batteryLock){

			return temp;
		}
	}
	public boolean isPowerConnected()
	{
		return powerConnected;
	}
	public boolean isMsg()
	{
		return msgNo;
	}
	public void unregisterBroadcastReceiver()
	{
		registerCount--;
		if(registerCount == 0)
		{
			service.unregisterReceiver(batteryInfoReceiver);
			Log.d(TAG, "Unregistered BroadcastReceiver");
		}
	}
};
