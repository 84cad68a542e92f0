package pl.valrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.valrevel.stub.RentalServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void mainMenuHasFourButtons() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Rezerwacja", ((Button) main.findViewById(R.id.reservation)).getText().toString());
		assertEquals("Jak to działa", ((Button) main.findViewById(R.id.howTo)).getText().toString());
		assertEquals("Oferta", ((Button) main.findViewById(R.id.offer)).getText().toString());
		assertEquals("Kontakt", ((Button) main.findViewById(R.id.contact)).getText().toString());
	}

	@Test
	public void firstStartSyncsTheFleet() throws Exception {
		RentalServer.start();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Cursor cars = new DB(main).getData(new DBHelper(main).getReadableDatabase(), "cars", null, "id asc");
		assertEquals(5, cars.getCount());
		Cursor accessories = new DB(main).getData(new DBHelper(main).getReadableDatabase(), "accessories", null, "id asc");
		assertEquals(6, accessories.getCount());
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".HappyRent/files/5.png").length() > 0);
	}
}
