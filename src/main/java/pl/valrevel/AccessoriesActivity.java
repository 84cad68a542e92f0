/*
 * Shows a checklist of rental extras read from the "accessories" table and keeps two running
 * totals on screen, one for per-day charges and one for one-time charges. onCreate picks each
 * row's price column from the rental length and car class, restores any earlier selection held in
 * Data, and hands the rows to CustomAdapter. Ticking a box goes through the checkbox listener to
 * RowData.setSelected, which calls changePrice to flip the id's flag in the accessories list and
 * add or subtract the price from the matching total. The Next button writes the flag list back to
 * Data and opens SummaryActivity.
 */
package pl.valrevel;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AccessoriesActivity extends ListActivity {
	
    /**
     * Flag list indexed by accessory id: 1 means chosen and 0 means not chosen.
     */
    private ArrayList<Integer> accessories = new ArrayList<Integer>();
	private LayoutInflater mInflater;
	private Vector<RowData> data;
	private TextView accessories_price = null;
	private TextView accessories_price_oneTime = null;
	private LinearLayout ll_price_oneTime = null;
	/**
	 * Number of ticked one-time (perDay 0) items; the one-time price row is visible only while
	 * this is above zero.
	 */
	private int oneTimesLength = 0;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.accessories);
	     mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

	     DBHelper dbhelper = new DBHelper(this);
	     DB db = new DB(this);
	     SQLiteDatabase database = dbhelper.getReadableDatabase();
	     
	     accessories_price = (TextView) findViewById(R.id.accessories_price);
	     ll_price_oneTime = (LinearLayout) findViewById(R.id.ll_price_oneTime);
	     accessories_price_oneTime = (TextView) findViewById(R.id.accessories_price_oneTime);

	     // With a saved selection both totals restart at "0", because each restored checked row
	     // adds its price again through setSelected below.
	     if(Data.getAccessories() != null) {
	    	 accessories = Data.getAccessories();
	    	 accessories_price.setText("0");
	    	 accessories_price_oneTime.setText("0");
	     }

	     Cursor cursor = db.getData(database, "accessories",null,"id asc");

		 long rentLength = Data.getRentLength();
		 String fieldName = "price1";
		 
		 // Rentals of up to 4 days read price1; for example, 5 days reads price2.
		 if(rentLength > 4) {
			 fieldName = "price2";
		 }
		 
		 data = new Vector<RowData>();
		 int perDay;
		 String carClass = Data.getCarClass();
		 // Filler at index 0 so that accessories.get(id) lines up with ids 1, 2, 3.
		 accessories.add(0);

		 while (cursor.moveToNext()) {
			 String id = cursor.getString(cursor.getColumnIndex("id"));
			 String name = cursor.getString(cursor.getColumnIndex("name"));
			 String price = cursor.getString(cursor.getColumnIndex(fieldName));
			 perDay = cursor.getInt(cursor.getColumnIndex("perDay"));
			 
			 // Accessory 1 is priced by car class: classes A, B, B+, C and C+ use price1, and
			 // every other class uses price2, whatever the rental length.
			 if(Integer.valueOf(id) == 1) {
				 if(!carClass.equals("A") && !carClass.equals("B") && !carClass.equals("B+") && !carClass.equals("C") && !carClass.equals("C+")) {
					 price = cursor.getString(cursor.getColumnIndex("price2"));
				 } else {
					 price = cursor.getString(cursor.getColumnIndex("price1"));
				 }
			 }
			 // For rentals over 4 days, accessories 2 and 3 take price2 and become one-time
			 // charges, so they count in the one-time total instead.
			 if((Integer.valueOf(id) == 2 || Integer.valueOf(id) == 3) && Data.getRentLength() > 4) {
				 price = cursor.getString(cursor.getColumnIndex("price2"));
				 perDay = 0;
			 } 
			 boolean checked = false;

			 // Without saved state, one 0 is appended per row, so the list covers every id only
			 // when ids run 1..n with no gaps; otherwise get or set by id goes out of range.
			 if(Data.getAccessories() == null) {
				 accessories.add(0);
			 } else {
			     if(accessories.get(Integer.valueOf(id)) == 1) checked = true;
			 }
			 RowData rd = new RowData(id, name, price, checked, perDay);
			 // A restored checked row still has counted false, so this adds its price to a total;
			 // unchecked rows change nothing.
			 rd.setSelected(checked);
			 data.add(rd);
		 }
		 cursor.close();
		 database.close();
        CustomAdapter adapter = new CustomAdapter(this, R.layout.accessory, R.id.item, data);
        setListAdapter(adapter);
        
        Button next = (Button)findViewById(R.id.next);     
        next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent top = new Intent(v.getContext(), SummaryActivity.class);
				// Storing the flags first lets a later visit to this screen restore them through
				// Data.getAccessories().
				Data.setAccessories(accessories);
				startActivity(top); 	
			}
        });
    }
    
    /**
     * Renders each RowData as a checkbox labelled with its name plus a price text, reusing row
     * views through a Holder kept in the view tag.
     */
    private class CustomAdapter extends ArrayAdapter<RowData> {

        private List<RowData> items;
    	
        public CustomAdapter(Context context, int resource, int textViewResourceId, List<RowData> objects) {
            super(context, resource, textViewResourceId, objects);
            items = objects;
        }
        
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder viewHolder;
            View view = null;

            
            if (convertView == null) {
                view = mInflater.inflate(R.layout.accessory, null);
                
                viewHolder = new Holder();

                viewHolder.price = (TextView)view.findViewById(R.id.price);
                viewHolder.checkbox = (CheckBox)view.findViewById(R.id.get);
                // The listener is attached once per inflated view and finds its row through the
                // checkbox tag, so a recycled view acts on whichever row it currently shows.
                viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						RowData element = (RowData) viewHolder.checkbox.getTag();
						element.setSelected(buttonView.isChecked());
					}
                });
                view.setTag(viewHolder);
                viewHolder.checkbox.setTag(items.get(position));
            } else {
                // On reuse the tag is pointed at the new row before setChecked runs below, so any
                // listener call updates that row and not the old one.
                view = convertView;
                ((Holder)view.getTag()).checkbox.setTag(items.get(position));
            }
            
            final Holder holder = (Holder)view.getTag();
			holder.checkbox.setText(items.get(position).getName());  
			// The used flag limits this forced tick to the first time a pre-checked row is drawn.
			if(items.get(position).mChecked && !items.get(position).used) {
				holder.checkbox.setChecked(true);
				items.get(position).used = true;
			}
			
			// Sets the box from the row's own state; a listener call this triggers passes the same
			// value, so setSelected leaves the totals alone because selected already equals
			// counted.
			holder.checkbox.setChecked(items.get(position).isSelected());
            holder.price.setText(items.get(position).getPrice());

            return view;
        }

    }

    static class Holder {
        protected TextView price;
        protected CheckBox checkbox;
    }
    
    /**
     * One accessory row: mItem is the id as text, mPerDay 0 marks a one-time charge, selected is
     * the box state, and counted tells whether the price is already in a total.
     */
    private class RowData {
    	protected String mItem;     
        protected String mName;
        protected String mPrice;
        protected boolean mChecked;
        protected int mPerDay;
        protected boolean selected = false;
        protected boolean used = false;
        protected boolean counted;

        RowData(String Item, String Name, String Price, boolean Checked, int PerDay){
            mItem = Item;
            mName = Name;
            mPrice = Price;
            mChecked = Checked;
            mPerDay = PerDay;
        }
        @Override
        public String toString() {
            return mItem + " " + mName + " " + mPrice;
        }
        public boolean isSelected() {
            return selected;
        }
        /**
         * Comparing with counted stops repeated calls with the same value, such as those from
         * scrolling, from adding a price twice.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            if(selected != counted) {
            	changePrice(selected);
            }
        }
        /**
         * Parses the shown total and the price as integers, so a non-numeric text throws
         * NumberFormatException, then writes back the sum; for example, a total of "20" and a
         * price of "15" give "35" when ticked and "20" again when unticked.
         */
        public void changePrice(boolean selected) {
        	if(selected) {
        		accessories.set(Integer.valueOf(mItem), 1);

	       	    if(mPerDay == 0) {
	       	    	oneTimesLength++;
	       	    	accessories_price_oneTime.setText(String.valueOf((Integer.valueOf((String) accessories_price_oneTime.getText()) + Integer.valueOf(mPrice))));
	       	    } else {
		      		accessories_price.setText(String.valueOf((Integer.valueOf((String) accessories_price.getText()) + Integer.valueOf(mPrice))));
	       	    }

        	} else {
        		accessories.set(Integer.valueOf(mItem), 0);
        		
	       	    if(mPerDay == 0) {
	       	    	oneTimesLength--;
	       	    	accessories_price_oneTime.setText(String.valueOf((Integer.valueOf((String) accessories_price_oneTime.getText()) - Integer.valueOf(mPrice))));
	       	    } else {
		      		accessories_price.setText(String.valueOf((Integer.valueOf((String) accessories_price.getText()) - Integer.valueOf(mPrice))));
	       	    }
        	}
       	    if(oneTimesLength > 0) {
       	    	ll_price_oneTime.setVisibility(LinearLayout.VISIBLE);
       	    } else {
       	    	ll_price_oneTime.setVisibility(LinearLayout.GONE);
       	    }
	        // Marks the price as now included in, or removed from, the total.
	        counted = selected;
        }

        public String getName() {
            return mName;
        }
        public String getPrice() {
            return mPrice;
        }
    }
}
