package pl.valrevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.valrevel.stub.RentalServer;

/**
 * Starts HappyRent as a phone does, with Robolectric as its host: the launcher activity of the
 * manifest, its first-start sync against the stand-in servers, then prints what the screen shows
 * and saves it to target/HappyRent.png. Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {
	/**
	 * Runs as a test so that Robolectric hosts the app. Run it alone, as the class comment shows.
	 */
	@Test
	public void start() throws Exception {
		RentalServer.start();
		Context context = RuntimeEnvironment.getApplication();
		// This is the launcher activity named in the manifest, or null if the manifest names none.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = start(launch);
		waitForTask();
		System.out.println("HappyRent started " + launch.getComponent().getShortClassName() + ", which shows:");
		View root = screen.getWindow().getDecorView();
		print(root);
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) System.out.println("Toast: " + toast);

		// The size comes from the layout done by setup(). createBitmap throws on a width or height
		// of 0.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// target/ must already exist, since FileOutputStream makes no folders. Maven makes it
		// before tests run.
		try (FileOutputStream out = new FileOutputStream("target/HappyRent.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The screen is saved in target/HappyRent.png");
	}

	static void print(View view) {
		// A view that is not VISIBLE is skipped along with all its children. Buttons are
		// TextViews, so their labels print too.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
