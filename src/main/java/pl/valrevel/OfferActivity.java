/*
 * Offer screen with two buttons: one opens the car reservation screen and the other the
 * accessories cost screen.
 */
package pl.valrevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class OfferActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer);

		Button cars = (Button) findViewById(R.id.cars);
		cars.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each tap puts a new activity on top of this one, so going back returns here.
				startActivity(new Intent(view.getContext(), ReservationActivity.class));
			}
		});

		Button accessories = (Button) findViewById(R.id.accessories);
		accessories.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(view.getContext(), AccessoriesCostActivity.class));
			}
		});
	}
}
