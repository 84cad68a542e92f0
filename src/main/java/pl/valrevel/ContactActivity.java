/*
 * Builds the contact screen: two buttons open the dialer, two open a mail app, and two views open
 * the map screen. The dial and write factories each keep a string resource id and read its text
 * only when tapped.
 */
package pl.valrevel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class ContactActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);

		findViewById(R.id.call).setOnClickListener(dial(R.string.howTo_helpLineNumber));
		findViewById(R.id.write).setOnClickListener(write(R.string.contact_mail));
		findViewById(R.id.unitCall).setOnClickListener(dial(R.string.contact_unitPhone));
		findViewById(R.id.unitWrite).setOnClickListener(write(R.string.contact_unitEmail));

		// The map button and the map view share this one listener, so both open the same screen.
		View.OnClickListener seeMap = new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(view.getContext(), Map.class));
			}
		};
		findViewById(R.id.seeMap).setOnClickListener(seeMap);
		findViewById(R.id.map).setOnClickListener(seeMap);
	}

	private View.OnClickListener dial(final int number) {
		return new View.OnClickListener() {
			public void onClick(View view) {
				// ACTION_DIAL only fills the dialer with the number; the user still has to start
				// the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(number))));
			}
		};
	}

	private View.OnClickListener write(final int address) {
		return new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getResources().getString(address))));
			}
		};
	}
}
