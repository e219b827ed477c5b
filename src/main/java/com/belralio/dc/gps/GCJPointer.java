/*
 * Holds a GCJ-02 coordinate and converts it to WGS-84, either in one approximate step or by
 * bisection that checks each guess against WGSPointer's forward conversion.
 */
package com.belralio.dc.gps;

public class GCJPointer extends GeoPointer {

	public GCJPointer(){
		
	}
	
	public GCJPointer(double lat, double lng) {
		this.latitude = lat;
		this.longitude = lng;
	}
	
	//GCJ-02To WGS-84
	public WGSPointer toWGSPointer(){
		if(TransformUtil.outOfChina(latitude, longitude))
			return new WGSPointer(latitude, longitude);
		
		// The offset is evaluated at the GCJ position, not at the unknown WGS one, so this result
		// is only approximate.
		double[] deltas = TransformUtil.delta(latitude, longitude);
		return new WGSPointer(latitude - deltas[0], longitude - deltas[1]);
	}
	
	//GCJ-02To WGS-84 exactly (bisection, at most 30 steps)
	public WGSPointer toExactWGSPointer(){
		double initDelta = 0.01;
		double threshold = 0.000001;
		double dLat = initDelta, dLng = initDelta;
		// The search window is ±0.01 degrees on each axis around this point, and a true answer
		// outside it cannot be reached.
		double mLat = latitude - dLat, mLng = longitude - dLng;
		double pLat = latitude + dLat, pLng = longitude + dLng;
		double wgsLat, wgsLng;
		WGSPointer result = null;
		// Each pass halves the window, so after 30 passes its 0.02-degree width is about 1.9e-11.
		// The loop stops on the 1e-6 tolerance or on the count, and returns the last midpoint
		// either way.
		for (int i = 0; i < 30; i++) {
			wgsLat = (mLat + pLat) / 2;
			wgsLng = (mLng + pLng) / 2;
			result = new WGSPointer(wgsLat, wgsLng);
			GCJPointer tmp = result.toGCJPointer();
			dLat = tmp.getLatitude() - latitude;
			dLng = tmp.getLongitude()- longitude;
			if ((Math.abs(dLat) < threshold) && (Math.abs(dLng) < threshold))
				break;
			System.out.println(dLat + ":" + dLng);
			// A forward result above this point means the midpoint is too high, so the midpoint
			// becomes the upper bound.
			if (dLat > 0)
				pLat = wgsLat;
			else
				mLat = wgsLat;
			if (dLng > 0)
				pLng = wgsLng;
			else
				mLng = wgsLng;
		}
		
		return result; 
	}

}
