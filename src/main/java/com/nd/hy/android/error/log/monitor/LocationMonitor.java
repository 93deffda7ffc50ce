/*
 * Keeps the latest network-provider latitude and longitude in a lazily created singleton and gives
 * them out as text. init must run first to get the LocationManager, or start and stop do nothing.
 * start registers the monitor itself as the listener, onLocationChanged overwrites the two fields
 * on each fix, and stop removes the registration.
 */
package com.nd.hy.android.error.log.monitor;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.format.DateUtils;

public class LocationMonitor implements LocationListener {
	private static LocationMonitor instance;

	/**
	 * Both stay 0.0 until the first fix arrives, so getLocation then returns "0.0,0.0"; a null
	 * Location leaves them unchanged.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;

	private LocationManager manager;

	private LocationMonitor() {
	}

	public void init(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Network fixes, at most one a minute; without the location permission the coordinates stay as they are. */
	public void start() {
		try {
			if (manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, DateUtils.MINUTE_IN_MILLIS, 0f, this);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (manager != null)
			manager.removeUpdates(this);
	}

	public static LocationMonitor getInstance() {
		if (instance == null)
			instance = new LocationMonitor();

		return instance;
	}

	public String getLocation() {
		// Joined with a comma and no space; for example, latitude 31.5 and longitude 120.25 give
		// "31.5,120.25".
		return latitude + "," + longitude;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
