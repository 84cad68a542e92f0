/* Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves.
 * It draws no map: it keeps only what HappyRent's Map and CustomItemizedOverlay use. */
package com.google.android.maps;

public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
