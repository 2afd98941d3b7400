/*
 * Fills the static fields latitude, longitude and address from the device location. If a last
 * known location exists, it copies the coordinates and reverse geocodes up to two results, joining
 * the lines of the first one. Otherwise it registers a listener asking for updates at 400 ms / 1
 * m. The first fix sets only the coordinates and unregisters, so address keeps its previous value.
 * Any exception is printed and leaves the fields as they were.
 */
package com.meltavex.games.sms.utils;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * LocationUtils.class
 * 
 * 用于获取Andrdoid终端定位信息的工具类
 * 
 */
public class LocationUtils {
	
	public static double latitude = 0.0;
	public static double longitude = 0.0;
	public static String address = "";

	public static void getAddress(Context context) {
		try {
			// 获取用于管理地理位置的LocationManager,并注册一个监听器接收定位消息
			final LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			LocationListener listener = new LocationListener() {
				public void onLocationChanged(Location location) {
					// 记录首次定位并停止监听
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					locationManager.removeUpdates(this);
				}
				public void onProviderDisabled(String provider) {}
				public void onProviderEnabled(String provider) {}
				public void onStatusChanged(String provider, int status,
						Bundle extras) {}
			};

			// 获取优化的Provider(包括未启用状态的Provider)
			String provider = locationManager.getBestProvider(new Criteria(),false);

			// 获取最后一次已知的定位信息
			Location location = locationManager.getLastKnownLocation(provider);

			// A cached fix is used right away; no fresh fix is awaited on this path.
			if(location!=null)
			{
				// 根据地理定位获取具体地址
				Geocoder gc = new Geocoder(context, Locale.getDefault());

				// 获取纬度
				latitude = location.getLatitude();
				// 获取经度
				longitude = location.getLongitude();

				List<Address> addresses = gc.getFromLocation(latitude,longitude, 2);
				if(addresses.size() > 0)
				{
					Address a = addresses.get(0);
					address = "";
					// Address lines are joined with no separator, so lines "A" and "B" give "AB".
					// If getMaxAddressLineIndex returns -1, the loop does not run and address is
					// reset to "".
					for(int i=0;i<=a.getMaxAddressLineIndex();i++)
					{
						address += a.getAddressLine(i);
					}
				}
			}
			else
			{
				// requestLocationUpdates with a listener uses the calling thread's Looper, so the
				// caller needs one. Results arrive asynchronously after this method has returned.
				locationManager.requestLocationUpdates(provider, 400, 1, listener);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
