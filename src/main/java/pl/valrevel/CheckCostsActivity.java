/*
 * Shows receive and return costs for two locations picked from the shared array
 * DatesActivity.items. Two spinners share one ArrayAdapter over that array. Each spinner's
 * listener writes the chosen name and two price lines into its own three TextViews. Indexes 6, 11
 * and 14 get the 150/180 PLN prices, and every other index gets 0/30 PLN.
 */
package pl.valrevel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class CheckCostsActivity extends Activity {

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.checkcosts);
	     
	    // The receive views are final so the anonymous listener below can update them.
	    final TextView receiveLocalization = (TextView) findViewById(R.id.receiveLocalization);
	    final TextView receiveCostInTime = (TextView) findViewById(R.id.receiveCostInTime);
	    final TextView receiveCostAfterTime = (TextView) findViewById(R.id.receiveCostAfterTime);
	    
	    // Preset to entry 0 with the default 0/30 PLN prices, matching the spinner's first item,
	    // so the screen is filled before any selection arrives.
	    receiveLocalization.setText(DatesActivity.items[0]);
	    receiveCostInTime.setText("Cena w godzinach pracy (7:00-21:00): 0 PLN");
	    receiveCostAfterTime.setText("Cena poza godzinami pracy: 30 PLN");

	    Spinner place1 = (Spinner) findViewById(R.id.place1);
	    place1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		        // ArrayAdapter reports each item's position as its id, so the id indexes the same
		        // array the spinner shows; for id 6 the label becomes items[6] and the in-hours
		        // price becomes 150 PLN.
		        receiveLocalization.setText(DatesActivity.items[(int) id]);
		        if(id == 6 || id == 11 || id == 14) {
		       	    receiveCostInTime.setText("Cena w godzinach pracy (7:00-21:00): 150 PLN");
		       	    receiveCostAfterTime.setText("Cena poza godzinami pracy: 180 PLN");
		        } else {
		       	    receiveCostInTime.setText("Cena w godzinach pracy (7:00-21:00): 0 PLN");
		       	    receiveCostAfterTime.setText("Cena poza godzinami pracy: 30 PLN");		
		        }
	        }
	        @Override
	        public void onNothingSelected(AdapterView<?> arg0) {        }
	    });

	    // One adapter serves both spinners, so both list the same entries in the same order and
	    // the index rules apply to each alike.
	    ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DatesActivity.items);
	    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    place1.setAdapter(aa);
	    
	    // The return side mirrors the receive side, so any change to the priced indexes or texts
	    // must be made in both listeners.
	    final TextView returnLocalization = (TextView) findViewById(R.id.returnLocalization);
	    final TextView returnCostInTime = (TextView) findViewById(R.id.returnCostInTime);
	    final TextView returnCostAfterTime = (TextView) findViewById(R.id.returnCostAfterTime);
	    
	    returnLocalization.setText(DatesActivity.items[0]);
	    returnCostInTime.setText("Cena w godzinach pracy (7:00-21:00): 0 PLN");
	    returnCostAfterTime.setText("Cena poza godzinami pracy: 30 PLN");

	    Spinner place2 = (Spinner) findViewById(R.id.place2);
	    place2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		        returnLocalization.setText(DatesActivity.items[(int) id]);
		        if(id == 6 || id == 11 || id == 14) {
		       	    returnCostInTime.setText("Cena w godzinach pracy (7:00-21:00): 150 PLN");
		       	    returnCostAfterTime.setText("Cena poza godzinami pracy: 180 PLN");
		        } else {
		       	    returnCostInTime.setText("Cena w godzinach pracy (7:00-21:00): 0 PLN");
		       	    returnCostAfterTime.setText("Cena poza godzinami pracy: 30 PLN");		
		        }
	        }
	        @Override
	        public void onNothingSelected(AdapterView<?> arg0) {        }
	    });
	    // As with place1, the listener is registered before the items are supplied.
	    place2.setAdapter(aa);
	}
}
