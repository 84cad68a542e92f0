package pl.valrevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;

import pl.valrevel.stub.RentalServer;

/** Starts HappyRent's screens as the app joins them, under Robolectric. */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
	/** Robolectric, with the app's Apache HTTP client whole from its own jar (android-all holds an older part of it). */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// Leaves org.apache.http out of Robolectric's instrumenting class loader, so those
			// classes come from the app's jar rather than android-all.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http").build();
		}
	}

	/**
	 * Data keeps the reservation in static fields that outlive a test, and these are reset so each
	 * test starts a new one. Car class and rent length are not reset, so tests that price
	 * something set them. Stopping the server also drops any answer() overrides.
	 */
	@Before
	public void newReservation() {
		RentalServer.stop();
		Data.setAccessories(null);
		Data.setLimit(0);
		Data.setDate1Milis(0);
		Data.setDate2Milis(0);
	}

	/** The app's first start with the stand-in servers up: MainActivity, once its sync is done. */
	static Activity firstStart() throws Exception {
		RentalServer.start();
		Activity main = start(MainActivity.class);
		waitForTask();
		return main;
	}

	/** Waits until the screen's AsyncTask has run and closed its progress dialog. */
	static void waitForTask() throws InterruptedException {
		// Precondition: the screen has already shown its progress dialog, as only the latest
		// dialog is polled.
		Dialog progress = ShadowDialog.getLatestDialog();
		// At most 200 × 50 ms, about 10 s. If the dialog still shows then, it returns without
		// failing and the test's own asserts decide.
		for (int i = 0; i < 200 && progress.isShowing(); i++) {
			Thread.sleep(50);
			// Work posted to the main looper, such as the task's result handling that closes the
			// dialog, runs only when the looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static <T extends Activity> T start(Class<T> screen) {
		// setup() takes the activity through create, start and resume, so its views are laid out
		// and clickable.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen as its intent asks. */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws ClassNotFoundException {
		// The intent must name its component, as the screen's class is loaded by that name.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Clicks the view and returns the intent that it started. */
	static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Null if the click started nothing. Each call takes the intent off the queue, so a second
		// call sees the next one.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Clicks the view and starts the screen that it opens. */
	static Activity open(Activity screen, int id) throws ClassNotFoundException {
		return start(click(screen, id));
	}

	/** Taps the list's row at position and returns the intent that it started. */
	static Intent tapRow(android.app.ListActivity screen, int position) {
		ListView list = screen.getListView();
		// The row is made anew by the adapter, and its id is the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Ticks or unticks the accessory in the list's row at position. */
	static void tick(android.app.ListActivity screen, int position) {
		ListView list = screen.getListView();
		// Ticks through a freshly made row, so rows scrolled out of view can be ticked too.
		list.getAdapter().getView(position, null, list).findViewById(R.id.get).performClick();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
