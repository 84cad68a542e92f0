/*
 * Tests the dates screen through its real pickers: pick opens the picker behind a button, sets it
 * and presses OK, and Next then stores the dates, times, hours, places and rent length in the
 * static Data. The tests check how the rent length is counted and how each picker keeps the pickup
 * before the return.
 */
package pl.valrevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DatesActivityTest extends AppTest {
	/** Opens the picker behind the button, sets it to the values and presses OK. */
	static void pick(Activity dates, int button, int... value) {
		dates.findViewById(button).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, so January is passed as 0.
		if (picker instanceof DatePickerDialog) ((DatePickerDialog) picker).updateDate(value[0], value[1] - 1, value[2]);
		else ((TimePickerDialog) picker).updateTime(value[0], value[1]);
		((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the screen's listener write the picked value before the next pick or click
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nextKeepsDatesPlacesAndRentLength() {
		Activity dates = start(DatesActivity.class);
		pick(dates, R.id.date1, 2027, 1, 10);
		pick(dates, R.id.time1, 9, 5);
		pick(dates, R.id.date2, 2027, 1, 12);
		pick(dates, R.id.time2, 21, 30);
		((Spinner) dates.findViewById(R.id.place1)).setSelection(11);
		((Spinner) dates.findViewById(R.id.place2)).setSelection(3);
		assertEquals(AccessoriesActivity.class.getName(), click(dates, R.id.next).getComponent().getClassName());
		assertEquals("10.01.2027", Data.getDate1());
		// The hour has no leading zero, while the minutes do.
		assertEquals("9:05", Data.getTime1());
		assertEquals("12.01.2027", Data.getDate2());
		assertEquals("21:30", Data.getTime2());
		assertEquals(9, Data.getHour1());
		assertEquals(21, Data.getHour2());
		assertEquals(DatesActivity.items[11], Data.getPlace1());
		assertEquals(DatesActivity.items[3], Data.getPlace2());
		assertEquals(3, Data.getPlace2_index());
		// 10 Jan 9:05 to 12 Jan 21:30 is 2 days, 12 h 25 min; the started third day is past three
		// hours, so it counts and gives 3.
		assertEquals(3, Data.getRentLength());

		// With the same-place box set, Next copies the pickup place and its index 11 into the
		// return place, replacing the earlier 3.
		dates.findViewById(R.id.sameplace).performClick();
		click(dates, R.id.next);
		assertEquals(DatesActivity.items[11], Data.getPlace2());
		assertEquals(11, Data.getPlace2_index());
	}

	@Test
	public void aStartedDayCountsOnceItPassesThreeHours() {
		Activity dates = start(DatesActivity.class);
		pick(dates, R.id.date1, 2027, 1, 10);
		pick(dates, R.id.time1, 10, 0);
		pick(dates, R.id.date2, 2027, 1, 12);
		pick(dates, R.id.time2, 13, 0);
		click(dates, R.id.next);
		// 2 days and exactly 3 hours still counts as 2 days.
		assertEquals(2, Data.getRentLength());
		pick(dates, R.id.time2, 14, 0);
		click(dates, R.id.next);
		// One more hour makes 2 days and 4 hours, so the third day counts.
		assertEquals(3, Data.getRentLength());
	}

	@Test
	public void thePickersKeepPickupBeforeReturn() {
		Activity dates = start(DatesActivity.class);
		pick(dates, R.id.date1, 2027, 1, 10);
		pick(dates, R.id.date2, 2027, 1, 5);
		// A return picked before the pickup moves the pickup to two days before it: 5 Jan gives 3
		// Jan.
		assertEquals("03.01.2027", text(dates, R.id.date1));
		pick(dates, R.id.date1, 2027, 1, 20);
		// A pickup picked after the return moves the return to two days after it: 20 Jan gives 22
		// Jan.
		assertEquals("22.01.2027", text(dates, R.id.date2));
		pick(dates, R.id.date2, 2027, 1, 20);
		// A return equal to the pickup also moves the pickup back two days, so equal dates are not
		// accepted either.
		assertEquals("18.01.2027", text(dates, R.id.date1));
	}
}
