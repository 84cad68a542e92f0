/*
 * Works out and shows the cost breakdown of a booking from the choices stored in Data, then offers
 * buttons back to earlier steps or on to the form. The car's daily price and deposit come from the
 * cars row of the chosen class, with the price column picked by mileage limit, class and rental
 * length. Pickup and return fees come from place indexes, rental length and hours. Accessory costs
 * come from the accessories table and the selected flags. The net total is stored back into Data
 * for later screens.
 */
package pl.valrevel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class SummaryActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.summary);	
		
		TextView rentLength_TV = (TextView) findViewById(R.id.rentLength);
		// Read once into a final float so the price branches, fees and total all use the same
		// length.
		final float rentLength = Data.getRentLength();
		rentLength_TV.setText(Data.getRentLength() + " dni");	
		
		TextView date = (TextView) findViewById(R.id.date);
		date.setText("("+ Data.getDate1() + " - " + Data.getDate2() + ")");
		
		Button changeDates = (Button) findViewById(R.id.changeDates);
		changeDates.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent top = new Intent(view.getContext(), DatesActivity.class);
				startActivity(top);
			}
		});
		
		
		DBHelper dbhelper = new DBHelper(this);
		DB db = new DB(this); 	
		SQLiteDatabase database = dbhelper.getReadableDatabase(); 
		
		TextView carClass = (TextView) findViewById(R.id.carClass);
		TextView carPrice = (TextView) findViewById(R.id.carPrice);
		TextView depositCosts = (TextView) findViewById(R.id.depositCosts);
		String classname = null;
		String price = null;
		int carprice = 0;
		
		// Looks up the cars row whose carClass equals the chosen class; only the first matching
		// row is used.
		Cursor cursor = db.getData(database,"cars", "carClass = '" + Data.getCarClass()+ "'","id asc"); 
		if(cursor.moveToFirst())
		{
			classname = cursor.getString(cursor.getColumnIndex("className"));
			carClass.setText(classname);  
			// Limit 1 uses priceLimit100 and limit 2 uses priceLimit500; any other value picks by
			// class and length.
			if(Data.getLimit() == 1 )
			{
				price = cursor.getString(cursor.getColumnIndex("priceLimit100"));
				carPrice.setText("("+ price + " PLN/DOBA)");  
			}
			else if(Data.getLimit() == 2 )
			{
				price = cursor.getString(cursor.getColumnIndex("priceLimit500"));
				carPrice.setText("("+ price + " PLN/DOBA)");  
			}
			else
			{
				if(Data.getCarClass().equals("N"))
				{
					 price = cursor.getString(cursor.getColumnIndex("priceNoLimit"));
				}
				else
				{
					// Length bands are up to 7, 8 to 14, and 15 or more, so 10 days reads
					// price814.
					if(rentLength <= 7.0f)
					{
						price = cursor.getString(cursor.getColumnIndex("price17"));
					}
					if(rentLength >= 8.0f && rentLength <= 14.0f)
					{
						price = cursor.getString(cursor.getColumnIndex("price814"));
					}
					if(rentLength >= 15.0f)
					{
						price = cursor.getString(cursor.getColumnIndex("price15"));
					}
				}
				 carPrice.setText("("+ price + " PLN/DOBA)");  
			}
			// carprice stays 0 when no row matched, which leaves the car out of the total.
			carprice =Integer.valueOf(price);	
			String deposit = cursor.getString(cursor.getColumnIndex("deposit"));
			depositCosts.setText(deposit + " PLN");	
		}
		cursor.close();
		Button changeCar = (Button) findViewById(R.id.changeCar);
		changeCar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent top = new Intent(view.getContext(), ReservationActivity.class);
				startActivity(top);
			}
		});
		
		TextView receiveCosts_TV = (TextView) findViewById(R.id.receiveCosts);
		int receiveCosts = 0;
		int place1_index = Data.getPlace1_index();
		int place2_index = Data.getPlace2_index();
		
		// Each of these three place indexes adds a flat 150, once for pickup and once for return.
		if(place1_index == 6 || place1_index == 11 || place1_index == 14 )
			receiveCosts += 150;
		if(place2_index == 6 || place2_index == 11 || place2_index == 14 )
			receiveCosts += 150;
		// Only rentals of up to 4 days pay 100 more when pickup and return fall in different
		// groups: {0,1}, {2,3}, {4,5}, {6}, {7,8}, {9,10}, {11}, {12,13}, {14}, {15,16}. For
		// example, 3 days from index 2 to index 5 adds 100.
		if(rentLength <= 4.0f)
		{
			if(((place1_index == 0 || place1_index == 1) && place2_index > 1))
				 receiveCosts += 100; 
			else if((place1_index == 2 || place1_index == 3) && place2_index != 2 && place2_index != 3)
				receiveCosts += 100;
			else if((place1_index == 4 || place1_index == 5) && place2_index != 4 && place2_index != 5)
				receiveCosts += 100;
			else if(place1_index == 6 && place2_index != 6)
				 receiveCosts += 100; 
			else if((place1_index == 7 || place1_index == 8) && place2_index != 7 && place2_index != 8)
				 receiveCosts += 100; 
			else if((place1_index == 9 || place1_index == 10) && place2_index != 9 && place2_index != 10)
				 receiveCosts += 100;
			else if(place1_index == 11 && place2_index != 11)
				 receiveCosts += 100;
			else if((place1_index == 12 || place1_index == 13) && place2_index != 12 && place2_index != 13)
				 receiveCosts += 100;
			else if(place1_index == 14 && place2_index != 14)
				receiveCosts += 100; 
			else if((place1_index == 15 || place1_index == 16) && place2_index != 15 && place2_index != 16)
				 receiveCosts += 100;
		}
		// An hour of 21 or later, or 7 or earlier, adds 30 for pickup and 30 more for return.
		if (Data.getHour1() >= 21 || Data.getHour1() <= 7)
			receiveCosts += 30; 
		if (Data.getHour2() >= 21 || Data.getHour2() <= 7)
			receiveCosts += 30; 
		receiveCosts_TV.setText(receiveCosts + " PLN");	
		
		TextView accessoriesCosts_TV = (TextView) findViewById(R.id.accessoriesCosts);
        Cursor accessoriesCursor = db.getData(database,"accessories", null,"id asc"); 
        int accessoriesCosts = 0;
        // Flags are indexed by accessory id, so the list must have an entry at each id in the
        // table; 1 means selected.
        ArrayList<Integer> accessoriesList = Data.getAccessories();
        String fieldName = "price1";
        // Rentals of up to 4 days read price1 and longer ones read price2, unless the id is
        // handled separately below.
        if(rentLength > 4.0f)
        	fieldName = "price2";
        String carClassString = Data.getCarClass();
        while (accessoriesCursor.moveToNext()) {
        	int id = accessoriesCursor.getInt(accessoriesCursor.getColumnIndex("id"));
        	int st = accessoriesList.get(id);
        	if(st == 1)
        	{
        		price = accessoriesCursor.getString(accessoriesCursor.getColumnIndex(fieldName));
	        	// Accessory 1 is priced by car class group rather than by length, then multiplied
	        	// by whole days; (int) truncates, so 5.5 days counts as 5.
	        	if(id == 1 )
	        	{
	        		if(carClassString.equals("A") || carClassString.equals("B") || carClassString.equals("B+") || carClassString.equals("C") || carClassString.equals("C+"))
	        		{
	        			price = accessoriesCursor.getString(accessoriesCursor.getColumnIndex("price1"));
	        		}
	        		else
	        		{
	        			price = accessoriesCursor.getString(accessoriesCursor.getColumnIndex("price2"));
	        		}
	        		price = String.valueOf(Integer.valueOf(price)*(int)rentLength);
	        	}
	        	// Accessories 2 and 3 are charged per day only for rentals of up to 4 days; longer
	        	// rentals take price2 once.
	        	if(id ==2 ||  id ==3)
	        	{
	        		if(rentLength <= 4.0f)
	        			price = String.valueOf(Integer.valueOf(price)*(int)rentLength);
	        	}
	        	if( id ==5 ||id ==6)
	        		price = String.valueOf(Integer.valueOf(price)*(int)rentLength);
	        	accessoriesCosts += Integer.valueOf(price);
        	}
        }
        accessoriesCursor.close();
        database.close();
		accessoriesCosts_TV.setText(accessoriesCosts + " PLN");
		
		int preparingFeeCost = 50;
		TextView preparingFee = (TextView) findViewById(R.id.preparingFee);
		preparingFee.setText(preparingFeeCost + " PLN");	

		TextView allCosts_TV = (TextView) findViewById(R.id.allCosts);
		// Receive costs are multiplied by 1.23 before the division by 1.23, so they count at face
		// value while the other amounts count with 1.23 taken off. For example, carprice 100 for 3
		// days with no extras gives (300+50)/1.23 = 284.55, rounded to 285.
		int allCosts = (int) (Math.round((carprice*rentLength+accessoriesCosts+receiveCosts*1.23+preparingFeeCost)/1.23));
		// The figure with VAT is taken from the already rounded net total, so 285 gives 350.55,
		// rounded to 351.
		int allCostsVAT = (int) (Math.round(allCosts*1.23));
		allCosts_TV.setText(allCosts + " PLN ("+allCostsVAT+" PLN z VAT)");	
		
		// Only the net total is stored; the VAT figure is just displayed.
		Data.setCost(allCosts);
		
		Button changeAccessories = (Button) findViewById(R.id.changeAccessories);
		changeAccessories.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent top = new Intent(view.getContext(), AccessoriesActivity.class);
				startActivity(top);
			}
		});

		Button next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent top = new Intent(view.getContext(), FormActivity.class);
				startActivity(top);
			}
		});
	}
}
