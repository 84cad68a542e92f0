/*
 * Shows the how-to screen with three buttons: one opens the cost calculator, one the offer screen,
 * and one the dialer with the help line number.
 */
package pl.valrevel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HowToActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howto);

		// The cast requires the view with this id in the howto layout to be a Button.
		Button checkCosts = (Button) findViewById(R.id.checkCosts);
		checkCosts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(view.getContext(), CheckCostsActivity.class));
			}
		});

		Button offer = (Button) findViewById(R.id.offer);
		offer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(view.getContext(), OfferActivity.class));
			}
		});

		Button call = (Button) findViewById(R.id.call);
		call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// ACTION_DIAL leaves the call to the user, so it needs no call permission.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.howTo_helpLineNumber))));
			}
		});
	}
}
