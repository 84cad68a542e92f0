/*
 * Tests the screens outside a reservation: how it works, delivery costs, the offer, its accessory
 * price list, the contact page and the branch map. Most checks press a button and compare the
 * intent it started, either by target class or by action and data URI. Screens that read the fleet
 * run after firstStart, so their database is filled.
 */
package pl.valrevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** How it works, delivery costs, the offer, the contact and the branch map. */
public class InfoScreensTest extends AppTest {
	/**
	 * Compares only the class name of the intent's target, because the intent is never started.
	 */
	static void assertStarts(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/**
	 * Checks the action and the data URI as a string, which is how dial and mail intents carry
	 * their target.
	 */
	static void assertAction(String action, String uri, Intent intent) {
		assertEquals(action, intent.getAction());
		assertEquals(uri, intent.getData().toString());
	}

	@Test
	public void howToOpensCheckCostsAndTheOfferAndDialsTheHelpLine() {
		Activity howTo = start(HowToActivity.class);
		assertStarts(CheckCostsActivity.class, click(howTo, R.id.checkCosts));
		assertStarts(OfferActivity.class, click(howTo, R.id.offer));
		assertAction(Intent.ACTION_DIAL, "tel:+48 500 100 200", click(howTo, R.id.call));
	}

	@Test
	public void checkCostsShowsEachPlacesCostInAndAfterWorkingHours() {
		Activity costs = start(CheckCostsActivity.class);
		((Spinner) costs.findViewById(R.id.place1)).setSelection(14);
		((Spinner) costs.findViewById(R.id.place2)).setSelection(11);
		// Selecting a place updates its labels at once, without any button.
		assertEquals(DatesActivity.items[14], text(costs, R.id.receiveLocalization));
		assertEquals("Cena w godzinach pracy (7:00-21:00): 150 PLN", text(costs, R.id.receiveCostInTime));
		assertEquals("Cena poza godzinami pracy: 180 PLN", text(costs, R.id.receiveCostAfterTime));
		// Place 11 as the return shows the same 180 out of hours as place 14 does as the pickup.
		assertEquals("Cena poza godzinami pracy: 180 PLN", text(costs, R.id.returnCostAfterTime));
		((Spinner) costs.findViewById(R.id.place2)).setSelection(12);
		assertEquals(DatesActivity.items[12], text(costs, R.id.returnLocalization));
		// Place 12 is returned free in working hours but costs 30 after them.
		assertEquals("Cena w godzinach pracy (7:00-21:00): 0 PLN", text(costs, R.id.returnCostInTime));
		assertEquals("Cena poza godzinami pracy: 30 PLN", text(costs, R.id.returnCostAfterTime));
	}

	@Test
	public void offerOpensThePriceListsAndTheAccessoryListSumsTheTicked() throws Exception {
		firstStart();
		// With a rent length of 0 set, the list opened from the offer still sums the ticked rows.
		Data.setRentLength(0);
		Activity offer = start(OfferActivity.class);
		assertStarts(ReservationActivity.class, click(offer, R.id.cars));
		ListActivity accessories = (ListActivity) open(offer, R.id.accessories);
		assertEquals(AccessoriesCostActivity.class, accessories.getClass());
		tick(accessories, 0);
		tick(accessories, 4);
		tick(accessories, 3);
		// The same three rows as on the reservation screen give 30 per day and 100 once.
		assertEquals("30", text(accessories, R.id.accessories_price));
		assertEquals("100", text(accessories, R.id.accessories_price_oneTime));
	}

	@Test
	public void theAccessoryListSumsTheKeptChoiceOnAScreenTooSmallForAllRows() throws Exception {
		firstStart();
		Data.setRentLength(0);
		// Ids 1 and 6 are kept ticked; the list has seven slots, each index serving as an
		// accessory id.
		Data.setAccessories(new ArrayList<Integer>(Arrays.asList(0, 1, 0, 0, 0, 0, 1)));
		RuntimeEnvironment.setQualifiers("h240dp");
		Activity accessories = open(start(OfferActivity.class), R.id.accessories);
		// Idling lets the screen sum the kept choice for rows the small screen has not built.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("25", text(accessories, R.id.accessories_price));
	}

	@Test
	public void contactCallsWritesAndOpensTheMap() {
		Activity contact = start(ContactActivity.class);
		assertAction(Intent.ACTION_DIAL, "tel:+48 500 100 200", click(contact, R.id.call));
		assertAction(Intent.ACTION_SENDTO, "mailto:biuro@happyrent.example", click(contact, R.id.write));
		assertEquals("+48 500 100 201", text(contact, R.id.unitPhone));
		assertAction(Intent.ACTION_DIAL, "tel:+48 500 100 201", click(contact, R.id.unitCall));
		assertAction(Intent.ACTION_SENDTO, "mailto:wloclawek@happyrent.example", click(contact, R.id.unitWrite));
		// Both the text link and the map button start the Map screen.
		assertStarts(Map.class, click(contact, R.id.seeMap));
		assertStarts(Map.class, click(contact, R.id.map));
	}

	@Test
	public void mapShowsTheBranchesAndATapShowsCityAndAddress() {
		Activity map = start(Map.class);
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		// The branch markers are the first overlay the screen adds to the map view.
		CustomItemizedOverlay branches = (CustomItemizedOverlay) mapView.getOverlays().get(0);
		assertEquals(14, branches.size());
		// Tapping item 10 opens an alert titled with the item's city, with its address as the
		// message.
		branches.onTap(10);
		assertEquals("Bydgoszcz", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("Lotnisko I.J.Paderewski", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
