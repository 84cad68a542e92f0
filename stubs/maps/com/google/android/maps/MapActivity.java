/* Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves.
 * It draws no map: it keeps only what HappyRent's Map and CustomItemizedOverlay use. */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
