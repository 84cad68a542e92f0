/*
 * Tests the accessory screen of a reservation by building its list rows straight from the adapter,
 * so a row does not need to be on screen. Car class and rent length go into the static Data before
 * the screen starts. Ticking a row's box updates a per-day sum and a one-time sum, and Next stores
 * the choice in Data for the summary. The price helper reads one row's price the same way
 * AppTest's tick reaches a row's box.
 */
package pl.valrevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccessoriesActivityTest extends AppTest {
	static String price(ListActivity screen, int position) {
		ListView list = screen.getListView();
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.price)).getText().toString();
	}

	@Test
	public void tickingUpdatesTheSumsAndNextKeepsTheChoice() throws Exception {
		firstStart();
		Data.setCarClass("A");
		Data.setRentLength(3);
		ListActivity accessories = (ListActivity) start(AccessoriesActivity.class);
		// Row positions are one below accessory ids, so ticking positions 0 and 4 sets slots 1 and
		// 5 of the list checked below.
		tick(accessories, 0);
		tick(accessories, 4);
		// For class A, insurance at 20 and driver at 10 give 30 per day; the three days do not
		// multiply it.
		assertEquals("30", text(accessories, R.id.accessories_price));
		tick(accessories, 3);
		assertEquals("100", text(accessories, R.id.accessories_price_oneTime));
		assertEquals(View.VISIBLE, accessories.findViewById(R.id.ll_price_oneTime).getVisibility());
		// A second tick on the same row unticks it, so the one-time sum drops back to 0 and its
		// line is hidden.
		tick(accessories, 3);
		assertEquals("0", text(accessories, R.id.accessories_price_oneTime));
		assertEquals(View.GONE, accessories.findViewById(R.id.ll_price_oneTime).getVisibility());
		assertEquals(SummaryActivity.class.getName(), click(accessories, R.id.next).getComponent().getClassName());
		assertEquals(Arrays.asList(0, 1, 0, 0, 0, 1, 0), Data.getAccessories());

		// back on a screen too small for all the rows, the kept choice is ticked and summed again
		RuntimeEnvironment.setQualifiers("h240dp");
		ListActivity again = (ListActivity) start(AccessoriesActivity.class);
		// Idling runs the work the new screen posted to the main looper, which restores the ticks
		// and the sum for rows not yet built.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30", text(again, R.id.accessories_price));
	}

	@Test
	public void pricesFollowTheCarClassAndTheRentLength() throws Exception {
		firstStart();
		Data.setCarClass("D");
		Data.setRentLength(5);
		ListActivity accessories = (ListActivity) start(AccessoriesActivity.class);
		assertEquals("30", price(accessories, 0));
		assertEquals("8", price(accessories, 4));
		// Over five days the class D child seat is charged once at 50, so it enters the one-time
		// sum and leaves the per-day sum at 0.
		tick(accessories, 1);
		assertEquals("50", text(accessories, R.id.accessories_price_oneTime));
		assertEquals("0", text(accessories, R.id.accessories_price));
	}
}
