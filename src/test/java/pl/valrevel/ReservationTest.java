package pl.valrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import pl.valrevel.stub.RentalServer;

/** Choosing a car and its limit, and a reservation sent from the main menu to the end. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReservationTest extends AppTest {
	@Test
	public void carListShowsTheFleetAndATapKeepsTheCar() throws Exception {
		ListActivity cars = (ListActivity) open(firstStart(), R.id.reservation);
		ListView list = cars.getListView();
		assertEquals(5, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Fiat Panda", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("Mini", ((TextView) row.findViewById(R.id.classname)).getText().toString());
		assertEquals("79", ((TextView) row.findViewById(R.id.price)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.img)).getDrawable()).getBitmap());
		// class N has no price17: its row shows the price with the 100 km limit
		View van = list.getAdapter().getView(4, null, list);
		assertEquals("120", ((TextView) van.findViewById(R.id.price)).getText().toString());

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
		assertEquals(2, Data.getLimit());
		click(limits, R.id.limit100);
		assertEquals(1, Data.getLimit());
		click(limits, R.id.noLimit);
		assertEquals(0, Data.getLimit());
	}

	@Test
	public void reservationFromTheMainMenuReachesTheRental() throws Exception {
		ListActivity cars = (ListActivity) open(firstStart(), R.id.reservation);
		Activity limits = start(tapRow(cars, 4));
		Activity dates = open(limits, R.id.limit100);
		Activity accessories = open(dates, R.id.next);
		Activity summary = open(accessories, R.id.next);
		Activity form = open(summary, R.id.next);
		((EditText) form.findViewById(R.id.userName)).setText("Jan Kowalski");
		((EditText) form.findViewById(R.id.userEmail)).setText("jan@example.com");
		((EditText) form.findViewById(R.id.userPhone)).setText("600 700 800");
		form.findViewById(R.id.next).performClick();
		waitForTask();
		Activity info = start(shadowOf(form).getNextStartedActivity());
		assertEquals(ReservationInfoActivity.class, info.getClass());

		Map<String, String> sent = RentalServer.lastReservation();
		assertEquals("Jan Kowalski", sent.get("name"));
		assertEquals("600 700 800", sent.get("phone"));
		assertEquals("N", sent.get("car"));
		assertEquals("1", sent.get("limit"));
		assertEquals(DatesActivity.items[0], sent.get("place2"));
		assertEquals(String.valueOf(Data.getCost()), sent.get("cost"));
		assertEquals(MainActivity.class.getName(), click(info, R.id.next).getComponent().getClassName());
	}
}
