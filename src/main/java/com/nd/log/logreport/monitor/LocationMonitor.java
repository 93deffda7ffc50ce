package com.nd.log.logreport.monitor;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LocationMonitor implements LocationListener {
	private static LocationMonitor instance;

	private double latitude = 0.0;
	private double longitude = 0.0;

	private LocationMonitor() {
	}

	public static LocationMonitor getInstance() {
		if (instance == null)
			instance = new LocationMonitor();

		return instance;
	}

	/**
	 * Formatted as "lat,lng", for example "31.2,121.5". Before the first fix this is "0.0,0.0".
	 */
	public String getCoordinates() {
		return latitude + "," + longitude;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Null updates are ignored, so the last known coordinates stay.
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
