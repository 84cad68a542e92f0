package pl.valrevel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
