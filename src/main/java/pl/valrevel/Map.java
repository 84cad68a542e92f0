/*
 * Shows a Google map centred on a fixed point and marks fourteen hard-coded places on it. On
 * creation the activity inflates its layout and centres the map through the MapView's controller.
 * It then builds one marker overlay from a marker drawable and feeds it each place as an
 * OverlayItem with a title and a snippet. Finally it attaches that overlay to the view's overlay
 * list and sets the zoom.
 */
package pl.valrevel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class Map extends MapActivity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById finds no mapView and returns null.
        setContentView(R.layout.map);
        MapView mapView = (MapView) findViewById(R.id.mapView);
        MapController mapController = mapView.getController();
        // GeoPoint takes latitude and longitude in microdegrees, so 53470883, 18744028 is
        // 53.470883°, 18.744028°, the same point as the ninth marker added below.
        mapController.setCenter(new GeoPoint(53470883,18744028));

        // getOverlays returns the view's own overlay list, so adding to it is what puts the
        // markers on the map.
        List<Overlay> mapOverlays = mapView.getOverlays();
        Drawable drawable = this.getResources().getDrawable(R.drawable.marker);
        // Every item shares this one marker drawable, and the activity is passed along as the
        // second argument.
        CustomItemizedOverlay itemizedoverlay = new CustomItemizedOverlay(drawable, this);
        // One point variable and one item variable are reused for each place, and each item is
        // added before they are reassigned.
        GeoPoint point = new GeoPoint(52649456,19076385);
        
        // The OverlayItem arguments are the point, a title and a snippet.
        OverlayItem overlayitem = new OverlayItem(point, "Włocławek", "Przykładowa 1");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(52652892,19059906);
        overlayitem = new OverlayItem(point, "Włocławek", "Dworzec, Przykładowa 2");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(52537304,19750586);
        overlayitem = new OverlayItem(point, "Płock", "Przykładowa 3");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(52552846,19712262);
        overlayitem = new OverlayItem(point, "Płock", "Dworzec, Przykładowa 4");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(53157271,16715956);
        overlayitem = new OverlayItem(point, "Piła", "Przykładowa 5");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(53144698,16741791);
        overlayitem = new OverlayItem(point, "Piła", "Dworzec, Przykładowa 6");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(54324621,18616784);
        overlayitem = new OverlayItem(point, "Gdańsk", "Przykładowa 7");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(53482760,18760679);
        overlayitem = new OverlayItem(point, "Grudziądz", "Dworzec, Przykładowa 8");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(53470883,18744028);
        overlayitem = new OverlayItem(point, "Grudziądz", "Przykładowa 9");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(53136512,18037062);
        overlayitem = new OverlayItem(point, "Bydgoszcz", "Przykładowa 10");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(53135753,17967796);
        overlayitem = new OverlayItem(point, "Bydgoszcz", "Lotnisko I.J.Paderewski");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(54381382,18476086);
        overlayitem = new OverlayItem(point, "Gdańsk", "Lotnisko I.L.Wałęsy");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(53015119,18591785);
        overlayitem = new OverlayItem(point, "Toruń", "Przykładowa 13");
        itemizedoverlay.addOverlay(overlayitem);
        point = new GeoPoint(53000452,18614273);
        overlayitem = new OverlayItem(point, "Toruń", "Dworzec, Przykładowa 14");
        itemizedoverlay.addOverlay(overlayitem);
        

        // The overlay is attached only after all fourteen items have been added to it.
        mapOverlays.add(itemizedoverlay);
        // Zoom is set last, after centring; each zoom step doubles the map scale.
        mapView.getController().setZoom(9);
    }

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
