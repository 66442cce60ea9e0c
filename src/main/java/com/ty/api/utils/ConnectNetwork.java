/*
 * Reports whether any network that the connectivity service lists is CONNECTED, and prints the
 * state and type of each entry it checks to standard output.
 */
package com.ty.api.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 
 * 网络连接工具类
 */
public class ConnectNetwork {

	/**
	 * 判断网络是否连接可用
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Activity context) {
		boolean netstate = false;
		ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// A missing service, or a null or empty list, leaves the answer false.
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null && info.length > 0){
				for (int i = 0; i < info.length; i++){
					System.out.println(i + "===状态===" + info[i].getState());
					System.out.println(i + "===类型===" + info[i].getTypeName());
					// The first CONNECTED entry returns at once, so entries after it are never
					// printed.
					if (info[i].getState() == NetworkInfo.State.CONNECTED){
						netstate = true;
						return netstate;
					}
				}
			}
		}
		return netstate;
	}

}
