/*
 * Shows the reservation info screen, whose next button returns to the main screen.
 */
package pl.valrevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ReservationInfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservationinfo);

		Button finish = (Button) findViewById(R.id.next);
		finish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent main = new Intent(view.getContext(), MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP closes the screens stacked above an existing
				// MainActivity, so going back does not return into the finished reservation.
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
			}
		});
	}
}
