/*
 * Tests the main menu and the sync it runs at start, which fills the database with the fleet and
 * saves the car pictures. Each sync test waits for the task, then checks the tables through count,
 * the picture files or the latest toast. The failure tests then call firstStart and check that a
 * new start syncs again.
 */
package pl.valrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pl.valrevel.stub.RentalServer;

public class MainActivityTest extends AppTest {
	@Test
	public void menuOpensItsFourScreensAndBackKeepsTheApp() throws Exception {
		// @Before stopped the server, so this sync fails; waitForTask only lets its dialog close.
		Activity main = start(MainActivity.class);
		waitForTask();
		assertEquals("Rezerwacja", text(main, R.id.reservation));
		assertEquals(568, ((ViewGroup.MarginLayoutParams) main.findViewById(R.id.logoll).getLayoutParams()).topMargin);
		assertEquals(ReservationActivity.class.getName(), click(main, R.id.reservation).getComponent().getClassName());
		assertEquals(HowToActivity.class.getName(), click(main, R.id.howTo).getComponent().getClassName());
		assertEquals(OfferActivity.class.getName(), click(main, R.id.offer).getComponent().getClassName());
		assertEquals(ContactActivity.class.getName(), click(main, R.id.contact).getComponent().getClassName());
		main.onBackPressed();
		// Back on the main menu does not finish the activity.
		assertFalse(main.isFinishing());
	}

	@Test
	public void firstStartSyncsTheFleetAndThePictures() throws Exception {
		Activity main = firstStart();
		assertEquals(5, count(main, "cars"));
		assertEquals(6, count(main, "accessories"));
		for (int id = 1; id <= 5; id++) {
			// Each car picture, 1 to 5, must be saved non-empty under external storage.
			assertTrue(new File(Environment.getExternalStorageDirectory(), ".HappyRent/files/" + id + ".png").length() > 0);
		}
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void withoutConnectionSyncShowsToastAndRunsAgainAtNextStart() throws Exception {
		RentalServer.stop();
		Activity main = start(MainActivity.class);
		waitForTask();
		assertEquals(main.getString(R.string.sync_error_nointernetconnection), ShadowToast.getTextOfLatestToast());
		// firstStart starts the server and a new MainActivity, whose sync now fills the cars.
		assertEquals(5, count(firstStart(), "cars"));
	}

	@Test
	public void aBrokenFleetShowsToastAndSyncsAgainAtNextStart() throws Exception {
		RentalServer.start();
		// An answer cut off inside the cars array makes the sync end in its general error toast.
		RentalServer.answer("/happyrent/getdata.php", 200, "{\"cars\": [");
		Activity main = start(MainActivity.class);
		waitForTask();
		assertEquals(main.getString(R.string.sync_error), ShadowToast.getTextOfLatestToast());
		// Stopped so that firstStart starts the server again.
		RentalServer.stop();
		assertEquals(5, count(firstStart(), "cars"));
	}

	static int count(Activity screen, String table) {
		// Counts every row of the table, with no selection, through a readable database.
		return new DB(screen).getData(new DBHelper(screen).getReadableDatabase(), table, null, null).getCount();
	}
}
