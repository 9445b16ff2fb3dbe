package com.leon.iphonecalculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.HNGZCZex.URDWrFwY96100.Airpush;

public class BootReceiver extends BroadcastReceiver {

	public BootReceiver() {
		super();
	}

	/**
	 * The intent's action is not checked, so any broadcast delivered here starts both ad walls.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("IphoneCalculator", "BootReceiver.onReceiver()------");
		// 加载广告服务
		Airpush airpush = new Airpush(context);
		airpush.startSmartWallAd();
		airpush.startAppWall();
	}

}
