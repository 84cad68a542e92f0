/*
 * Shows three mileage-limit prices for the car class chosen earlier and records the user's limit
 * choice. On creation it reads the first row of the cars table matching Data.getCarClass() and
 * fills three price labels from it. Tapping one of three layouts stores a limit code in Data and
 * opens DatesActivity.
 */
package pl.valrevel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LimitsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.limits);
        
        TextView priceLimit100 = (TextView) findViewById(R.id.priceLimit100);
        TextView priceLimit500 = (TextView) findViewById(R.id.priceLimit500);
        TextView priceNoLimit = (TextView) findViewById(R.id.priceNoLimit);
        
        //get data from db
        DBHelper dbhelper = new DBHelper(this);
        DB db = new DB(this);
        SQLiteDatabase database = dbhelper.getReadableDatabase();
        // Rows are ordered by id, so when a class has several rows the lowest id is shown. When
        // there are none, the labels keep their layout text.
        Cursor cursor = db.getData(database, "cars", "carClass = '" + Data.getCarClass() + "'",  "id asc");
        
        if (cursor.moveToFirst()) {
        	priceLimit100.setText(cursor.getString(cursor.getColumnIndex("priceLimit100")));
        	priceLimit500.setText(cursor.getString(cursor.getColumnIndex("priceLimit500")));
        	priceNoLimit.setText(cursor.getString(cursor.getColumnIndex("priceNoLimit")));
        }
        // The prices are copied into the labels before the cursor and the database are closed, so
        // nothing reads them afterwards.
        cursor.close();
        database.close();
        
        //select limit
        LinearLayout limit100 = (LinearLayout)findViewById(R.id.limit100);
        limit100.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent top = new Intent(view.getContext(),DatesActivity.class);
		        // The code is 1 here, 2 for limit500 and 0 for noLimit; FormActivity later sends
		        // it as the booking's limit field.
		        Data.setLimit(1);
		        startActivity(top);
			}
		});
        LinearLayout limit500 = (LinearLayout)findViewById(R.id.limit500);
        limit500.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent top = new Intent(view.getContext(),DatesActivity.class);
		        Data.setLimit(2);
		        startActivity(top);
			}
		});
        LinearLayout limitNo = (LinearLayout)findViewById(R.id.noLimit);
        limitNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent top = new Intent(view.getContext(),DatesActivity.class);
		        Data.setLimit(0);
		        startActivity(top);
			}
		});
        
        //links
        TextView bargains = (TextView)findViewById(R.id.bargains);
        // Makes the links in the bargains text respond to taps.
        bargains.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
