/*
 * Tests how the summary screen prices a reservation from what Data holds. The summary helper
 * writes every input the screen reads and then starts it. carPrice, receiveCosts and
 * accessoriesCosts each vary one part and read one figure. One test goes through the real screens
 * to check that a changed car is priced by its own class.
 */
package pl.valrevel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ListActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class SummaryActivityTest extends AppTest {
	/**
	 * Every test needs the synced fleet, so the server and the sync run first.
	 */
	@Before
	public void fleet() throws Exception {
		firstStart();
	}

	/**
	 * Sets every Data input the summary reads, then starts it. The accessory list has seven slots
	 * indexed by id, all 0 except the given ids, which are set to 1.
	 */
	static Activity summary(String carClass, int limit, long days, int place1, int place2, int hour1, int hour2, Integer... accessoryIds) {
		Data.setCarClass(carClass);
		Data.setLimit(limit);
		Data.setRentLength(days);
		Data.setPlace1_index(place1);
		Data.setPlace2_index(place2);
		Data.setHour1(hour1);
		Data.setHour2(hour2);
		ArrayList<Integer> accessories = new ArrayList<Integer>(Collections.nCopies(7, 0));
		for (int id : accessoryIds) accessories.set(id, 1);
		Data.setAccessories(accessories);
		return start(SummaryActivity.class);
	}

	/**
	 * Fixes the places at 1 and 1, both hours at 10 and no accessories, so only the class, limit
	 * and length change the figure.
	 */
	static String carPrice(String carClass, int limit, long days) {
		return text(summary(carClass, limit, days, 1, 1, 10, 10), R.id.carPrice);
	}

	/**
	 * Uses class A with no limit or accessories, so only the places, hours and length change the
	 * delivery cost.
	 */
	static String receiveCosts(long days, int place1, int place2, int hour1, int hour2) {
		return text(summary("A", 0, days, place1, place2, hour1, hour2), R.id.receiveCosts);
	}

	/**
	 * Keeps the places at 1 and 1 and both hours at 10, so only the chosen ids, the class and the
	 * length change the figure.
	 */
	static String accessoriesCosts(String carClass, long days, Integer... accessoryIds) {
		return text(summary(carClass, 0, days, 1, 1, 10, 10, accessoryIds), R.id.accessoriesCosts);
	}

	@Test
	public void showsTheCostsAndItsButtonsChangeTheChoice() {
		Data.setDate1("10.01.2027");
		Data.setDate2("13.01.2027");
		Activity summary = summary("A", 0, 3, 1, 1, 10, 10);
		assertEquals("3 dni", text(summary, R.id.rentLength));
		assertEquals("(10.01.2027 - 13.01.2027)", text(summary, R.id.date));
		assertEquals("Mini", text(summary, R.id.carClass));
		assertEquals("(79 PLN/DOBA)", text(summary, R.id.carPrice));
		// The 500 deposit is left out of both totals.
		assertEquals("500 PLN", text(summary, R.id.depositCosts));
		assertEquals("0 PLN", text(summary, R.id.receiveCosts));
		assertEquals("0 PLN", text(summary, R.id.accessoriesCosts));
		assertEquals("50 PLN", text(summary, R.id.preparingFee));
		// 287 is 3 × 79 + 50, the shown prices summed; 233, the first figure, is the one stored as
		// the cost.
		assertEquals("233 PLN (287 PLN z VAT)", text(summary, R.id.allCosts));
		assertEquals(233, Data.getCost());
		assertEquals(DatesActivity.class.getName(), click(summary, R.id.changeDates).getComponent().getClassName());
		assertEquals(ReservationActivity.class.getName(), click(summary, R.id.changeCar).getComponent().getClassName());
		assertEquals(AccessoriesActivity.class.getName(), click(summary, R.id.changeAccessories).getComponent().getClassName());
		assertEquals(FormActivity.class.getName(), click(summary, R.id.next).getComponent().getClassName());
	}

	@Test
	public void aCarChangedAfterAClassNReservationIsPricedByItsOwnBand() throws Exception {
		// Row 4 is class N; 500 km and then Next twice reach the summary at 160.
		Activity limits = start(tapRow(start(ReservationActivity.class), 4));
		Activity summary = open(open(open(limits, R.id.limit500), R.id.next), R.id.next);
		assertEquals("(160 PLN/DOBA)", text(summary, R.id.carPrice));
		// Row 1 opens the dates directly, and the limit code 2 stays stored in Data.
		Activity dates = start(tapRow((ListActivity) open(summary, R.id.changeCar), 1));
		DatesActivityTest.pick(dates, R.id.date1, 2027, 1, 10);
		DatesActivityTest.pick(dates, R.id.time1, 10, 0);
		DatesActivityTest.pick(dates, R.id.date2, 2027, 1, 20);
		DatesActivityTest.pick(dates, R.id.time2, 10, 0);
		summary = open(open(dates, R.id.next), R.id.next);
		assertEquals("Małe", text(summary, R.id.carClass));
		assertEquals("(79 PLN/DOBA)", text(summary, R.id.carPrice));
		// 10 days × 79 + 50 gives 840, so the stored limit did not set the day price.
		assertEquals("683 PLN (840 PLN z VAT)", text(summary, R.id.allCosts));
	}

	@Test
	public void carPriceFollowsTheLimitOfClassNAndTheRentLengthOfOthers() {
		// Class N takes its day price from the limit code alone.
		assertEquals("(120 PLN/DOBA)", carPrice("N", 1, 3));
		assertEquals("(160 PLN/DOBA)", carPrice("N", 2, 3));
		assertEquals("(200 PLN/DOBA)", carPrice("N", 0, 3));
		// Other classes step down by length: up to 7 days 79, 8 to 14 days 69, from 15 days 59.
		assertEquals("(79 PLN/DOBA)", carPrice("A", 0, 7));
		assertEquals("(69 PLN/DOBA)", carPrice("A", 0, 8));
		assertEquals("(69 PLN/DOBA)", carPrice("A", 0, 14));
		assertEquals("(59 PLN/DOBA)", carPrice("A", 0, 15));
	}

	@Test
	public void deliveryCostsAirportsOtherCitiesAndOutOfHours() {
		assertEquals("0 PLN", receiveCosts(3, 0, 1, 10, 10));
		assertEquals("100 PLN", receiveCosts(4, 0, 2, 10, 10));
		// Five days waive the 100 that the same places cost over four days.
		assertEquals("0 PLN", receiveCosts(5, 0, 2, 10, 10));
		assertEquals("100 PLN", receiveCosts(3, 13, 15, 10, 10));
		assertEquals("400 PLN", receiveCosts(3, 11, 14, 10, 10));
		// This pair still costs 300 over five days, so the waiver does not cover every place.
		assertEquals("300 PLN", receiveCosts(5, 6, 6, 10, 10));
		// Pickup at 21 with return at 7 costs 60, while 8 and 20 cost nothing.
		assertEquals("60 PLN", receiveCosts(5, 0, 0, 21, 7));
		assertEquals("0 PLN", receiveCosts(5, 0, 0, 8, 20));
	}

	@Test
	public void accessoriesArePricedByIdCarClassAndRentLength() {
		// 3 days: insurance 20/day for class A, child seat 10/day, foreign travel 100 once, driver 10/day
		assertEquals("220 PLN", accessoriesCosts("A", 3, 1, 2, 4, 5));
		// 5 days: insurance 30/day for class D, seat 50 and GPS 60 once, travel 150 once, chains 4/day
		assertEquals("430 PLN", accessoriesCosts("D", 5, 1, 2, 3, 4, 6));
	}

	@Test
	public void totalAddsDeliveryWithVatAndTheFeeToTheNetPrices() {
		// Accessory 4 is the foreign travel, charged once whatever the length.
		Activity summary = summary("A", 0, 3, 0, 2, 10, 10, 4);
		assertEquals("415 PLN (510 PLN z VAT)", text(summary, R.id.allCosts));
	}
}
