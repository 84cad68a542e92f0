package pl.valrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.valrevel.stub.RentalServer;

public class FormActivityTest extends AppTest {
	/**
	 * Fills the three fields and presses Next, which runs the screen's own check for empty fields
	 * before any send starts.
	 */
	static void send(Activity form, String name, String email, String phone) {
		((EditText) form.findViewById(R.id.userName)).setText(name);
		((EditText) form.findViewById(R.id.userEmail)).setText(email);
		((EditText) form.findViewById(R.id.userPhone)).setText(phone);
		form.findViewById(R.id.next).performClick();
	}

	@Test
	public void aReservationFromTheMainMenuReachesTheRental() throws Exception {
		ListActivity cars = (ListActivity) open(firstStart(), R.id.reservation);
		// Row 4 is class N, the one class that opens the limits screen before the dates.
		Activity limits = start(tapRow(cars, 4));
		// The 100 km limit is kept as code 1 and sent as "1".
		Activity dates = open(limits, R.id.limit100);
		Activity accessories = open(dates, R.id.next);
		Activity summary = open(accessories, R.id.next);
		Activity form = open(summary, R.id.next);
		send(form, "Jan Kowalski", "jan@example.com", "600 700 800");
		waitForTask();
		// The info screen is the intent the form started once its send task ended.
		Activity info = start(shadowOf(form).getNextStartedActivity());
		assertEquals(ReservationInfoActivity.class, info.getClass());

		Map<String, String> sent = RentalServer.lastReservation();
		assertEquals("Jan Kowalski", sent.get("name"));
		assertEquals("600 700 800", sent.get("phone"));
		assertEquals("N", sent.get("car"));
		assertEquals("1", sent.get("limit"));
		// The return place spinner was never changed, so its first item is sent.
		assertEquals(DatesActivity.items[0], sent.get("place2"));
		// The cost sent is the figure the summary screen stored in Data.
		assertEquals(String.valueOf(Data.getCost()), sent.get("cost"));
		assertEquals(MainActivity.class.getName(), click(info, R.id.next).getComponent().getClassName());
	}

	@Test
	public void anEmptyFieldShowsAToastAndSendsNothing() {
		Activity form = start(FormActivity.class);
		send(form, "Jan Kowalski", "jan@example.com", "");
		assertEquals(form.getString(R.string.formEmptyFields), ShadowToast.getTextOfLatestToast());
		// No progress dialog means no send task was started.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFailedSendingShowsAnErrorAndStaysOnTheForm() throws Exception {
		RentalServer.start();
		// restarted on the form, the app has no reservation in progress
		Activity form = start(FormActivity.class);
		send(form, "Jan Kowalski", "jan@example.com", "600 700 800");
		waitForTask();
		// With no accessory list in Data, the send ends in the error toast and no next screen.
		assertEquals(form.getString(R.string.sendemail_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		// Clearing the first toast makes the next check see only the new one.
		ShadowToast.reset();
		// Now that an accessory list is present, the failure can come only from the server's 500
		// answer.
		Data.setAccessories(new ArrayList<Integer>());
		RentalServer.answer("/sendmail.php", 500, "");
		send(form, "Jan Kowalski", "jan@example.com", "600 700 800");
		waitForTask();
		assertEquals(form.getString(R.string.sendemail_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void withoutConnectionSendingShowsAToast() throws Exception {
		RentalServer.stop();
		Data.setAccessories(new ArrayList<Integer>());
		Activity form = start(FormActivity.class);
		send(form, "Jan Kowalski", "jan@example.com", "600 700 800");
		waitForTask();
		// The connection failure gets its own message, distinct from the error above.
		assertEquals(form.getString(R.string.sendemail_nointernetconnection), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
