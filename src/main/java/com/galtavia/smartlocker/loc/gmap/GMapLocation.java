/*
 * Obtains device location from the Google Play services fused location provider. startLocation
 * builds and connects a GoogleApiClient, and once connected, onConnected logs the last known fix
 * and requests periodic updates with this object as listener. Each update is stored in static
 * BleConfig coordinates and passed to the ILocationListener given at construction. stopLocation
 * removes updates but keeps the client, while destroyLocation disconnects and drops it.
 */
package com.galtavia.smartlocker.loc.gmap;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.belralio.dc.base.utils.LOG;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.galtavia.smartlocker.ble.util.BleConfig;
import com.galtavia.smartlocker.loc.ILocationListener;
import com.galtavia.smartlocker.loc.IMapLocation;
import com.galtavia.smartlocker.loc.MapLocation;

public class GMapLocation implements IMapLocation,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		LocationListener {

	/**
	 * Null until startLocation and again after destroyLocation, and the null checks in stop and
	 * destroy rely on this.
	 */
	private GoogleApiClient mLocClient;
	private LocationRequest mLocationRequest;
	private Context context;
	private ILocationListener locationListener;

	public GMapLocation(Context ctx, ILocationListener locationListener) {
		this.context = ctx;
		this.locationListener = locationListener;
	}

	private void initLocationClient(Context context) {
		mLocClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		// connect is asynchronous, and the outcome arrives later in onConnected or
		// onConnectionFailed.
		mLocClient.connect();
	}

	@Override
	public void startLocation() {
		// Each start builds and connects a new client, replacing any previous one after
		// removing its updates and disconnecting it.
		if (mLocClient != null) {
			// Updates are removed only from a connected client, while a client still connecting is
			// just disconnected.
			if (mLocClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(mLocClient, this);
			}
			destroyLocation();
		}
		initLocationClient(context);
	}

	@Override
	public void stopLocation() {
		if (mLocClient != null) {
			LocationServices.FusedLocationApi.removeLocationUpdates(mLocClient, this);
		}
	}

	@Override
	public void destroyLocation() {
		if(mLocClient != null){
			mLocClient.disconnect();
			mLocClient = null;
		}
	}

	/**
	 * Runs after each successful connect, so updates are requested once per client that
	 * startLocation builds.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		LOG.E("onConnected");
		Location lastLocation =null;
		// A SecurityException, as thrown without location permission, is only printed, leaving
		// lastLocation null.
		try {
			LOG.E("位置",""+LocationServices.FusedLocationApi.getLocationAvailability(mLocClient));
			 lastLocation = LocationServices.FusedLocationApi.getLastLocation(mLocClient);
		}catch (SecurityException e){
			e.printStackTrace();
		}

		// The last known fix is only logged and never reaches the listener, which waits for the
		// first update.
		if(lastLocation != null){
			Log.i("位置",lastLocation+"1111111");
			Log.i("位置","最新的位置 getProvider "+lastLocation.getProvider());
			Log.i("位置","最新的位置 getAccuracy "+lastLocation.getAccuracy());
			Log.i("位置","最新的位置 getAltitude "+lastLocation.getAltitude());
			Log.i("位置","最新的位置 Bearing() "+lastLocation.getBearing());
			Log.i("位置","最新的位置 Extras() "+lastLocation.getExtras());
			Log.i("位置","最新的位置 Latitude() "+lastLocation.getLatitude());
			Log.i("位置","最新的位置 Longitude()() "+lastLocation.getLongitude());
			Log.i("位置"," =============  ");
		}

		mLocationRequest = LocationRequest.create();
		// About every 3000 ms at balanced power accuracy; if permission is missing the request
		// fails without notice and no updates arrive.
		mLocationRequest.setInterval(MapLocation.LOCATION_TIME);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		try {
			LocationServices.FusedLocationApi.requestLocationUpdates(mLocClient, mLocationRequest, this);
		}catch (SecurityException e){
			e.printStackTrace();
		}
	}

	/**
	 * Suspension and failure are only logged, and nothing retries, so no updates come until
	 * startLocation runs again.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		LOG.E("onConnectionSuspended:"+cause);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		LOG.E("onConnectionFailed");
	}

	@Override
	public void onLocationChanged(Location location) {
		// Null locations are dropped before any shared state changes.
		if(location == null){
			return;
		}
		LOG.D("MapLocation",  "MyLocation: " + location.getLongitude() + "&&"
				 +  location.getLatitude() + "&&" + location.getAccuracy());
		// The static BleConfig coordinates are updated even with no listener set, so other code
		// can read the latest fix.
		BleConfig.latitude = location.getLatitude();
		BleConfig.lontitude =  location.getLongitude();
		if(locationListener != null){
			locationListener.onLocationChange(location);
		}
	}
}
