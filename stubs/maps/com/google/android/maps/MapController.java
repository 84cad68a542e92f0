/* Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves.
 * It draws no map: it keeps only what HappyRent's Map and CustomItemizedOverlay use. */
package com.google.android.maps;

public class MapController {
	private GeoPoint center;
	private int zoom;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}
}
