/*
 * Tests choosing a car and then its mileage limit. The car list comes from the synced fleet, so
 * the list test runs after firstStart. A tap on a car row stores its class in Data and opens the
 * dates screen, or the limits screen for class N; a tap on a limit stores its code.
 */
package pl.valrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Choosing a car and its mileage limit. */
public class ReservationTest extends AppTest {
	@Test
	public void carListShowsTheFleetAndATapKeepsTheCar() throws Exception {
		ListActivity cars = (ListActivity) open(firstStart(), R.id.reservation);
		ListView list = cars.getListView();
		// The list has one row per synced car.
		assertEquals(5, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Fiat Panda", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("Mini", ((TextView) row.findViewById(R.id.classname)).getText().toString());
		assertEquals("79", ((TextView) row.findViewById(R.id.price)).getText().toString());
		// The row's image holds a bitmap, so the car's picture was loaded.
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.img)).getDrawable()).getBitmap());
		// class N has no price17: its row shows the price with the 100 km limit
		View van = list.getAdapter().getView(4, null, list);
		assertEquals("120", ((TextView) van.findViewById(R.id.price)).getText().toString());

		// Class A goes straight to the dates, while class N goes to the limits first.
		assertEquals(DatesActivity.class.getName(), tapRow(cars, 0).getComponent().getClassName());
		assertEquals("A", Data.getCarClass());
		assertEquals(LimitsActivity.class.getName(), tapRow(cars, 4).getComponent().getClassName());
		assertEquals("N", Data.getCarClass());
	}

	@Test
	public void limitsShowTheClassPricesAndATapKeepsTheLimit() throws Exception {
		firstStart();
		Data.setCarClass("N");
		Activity limits = start(LimitsActivity.class);
		assertEquals("120", text(limits, R.id.priceLimit100));
		assertEquals("160", text(limits, R.id.priceLimit500));
		assertEquals("200", text(limits, R.id.priceNoLimit));
		assertEquals(DatesActivity.class.getName(), click(limits, R.id.limit500).getComponent().getClassName());
		// Limits are stored as codes: 500 km is 2, 100 km is 1 and no limit is 0; each tap
		// replaces the last.
		assertEquals(2, Data.getLimit());
		click(limits, R.id.limit100);
		assertEquals(1, Data.getLimit());
		click(limits, R.id.noLimit);
		assertEquals(0, Data.getLimit());
	}
}
