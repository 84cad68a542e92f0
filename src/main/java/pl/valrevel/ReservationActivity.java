/*
 * Lists every car row from the database and, on a tap, records the chosen car in the shared Data
 * holder and opens the next booking screen. onCreate copies each cursor row into a RowData and
 * hands the resulting Vector to CustomAdapter. The adapter's getView fills a row layout through a
 * ViewHolder that finds and caches the row's child views once per inflated row. The click handler
 * reads the tapped RowData back from the adapter, so the adapter order must match the query order.
 */
package pl.valrevel;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

public class ReservationActivity extends ListActivity {
	/**
	 * Backing list for the adapter, filled once in onCreate in the query's id order.
	 */
	private Vector<RowData> data;
	/**
	 * Used by CustomAdapter.getView to inflate rows, so it must be set before setListAdapter runs.
	 */
	private LayoutInflater mInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reservation);	
	    mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		DBHelper dbhelper = new DBHelper(this);
		DB db = new DB(this); 	
		SQLiteDatabase database = dbhelper.getReadableDatabase();
        // Asks for the whole cars table with no filter, ordered by id ascending.
        Cursor cursor = db.getData(database,"cars", null,"id asc"); 
        data = new Vector<RowData>();
        while (cursor.moveToNext()) {
        	String id = cursor.getString(cursor.getColumnIndex("id"));
        	String name = cursor.getString(cursor.getColumnIndex("name"));
        	String carClass = cursor.getString(cursor.getColumnIndex("carClass"));
        	String classname = cursor.getString(cursor.getColumnIndex("className"));
        	String price = cursor.getString(cursor.getColumnIndex("price17"));
        	// A price17 of "0" falls back to priceLimit100, so a car with price17 "0" and
        	// priceLimit100 "250" shows 250.
        	if(price.equals("0"))
        		price = cursor.getString(cursor.getColumnIndex("priceLimit100"));
	    	RowData rd = new RowData(id,name,carClass,classname,price);
	    	data.add(rd);
        }
        // The cursor and the database are closed here because every value was already copied into
        // RowData strings.
        cursor.close();
        database.close();
	    CustomAdapter adapter = new CustomAdapter(this, R.layout.car, R.id.item, data);
	    setListAdapter(adapter);
	    
	    getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final CustomAdapter adapter = (CustomAdapter) parent.getAdapter();
				RowData row = adapter.getItem(position);
				Data.setCar(row.mItem);
				Data.setCarClass(row.mCarClass);
				// Limit is reset to 0 on every pick, so a limit left from an earlier car does not
				// carry over.
				Data.setLimit(0);
				Intent intent = new Intent(ReservationActivity.this, DatesActivity.class);
				// Cars of class "N" go to LimitsActivity first; every other class goes straight to
				// DatesActivity.
				if(row.mCarClass.equals("N"))
					 intent = new Intent(ReservationActivity.this, LimitsActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Adapter that ignores the text view id passed to the superclass and builds every row itself
	 * in getView.
	 */
	private class CustomAdapter extends ArrayAdapter<RowData> {
		public CustomAdapter(Context context , int resource, int textViewResourceId, List<RowData> objects){
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		    RowData rowData = getItem(position);
		    ViewHolder holder = null;
			// Only a freshly inflated row gets a new ViewHolder; a recycled convertView already
			// carries one in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.car, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
			} 
			holder = (ViewHolder) convertView.getTag();
			TextView item = holder.getItem();
			item.setText(rowData.mItem);	
			TextView name = holder.getName();
			name.setText(rowData.mName);
			TextView carClass = holder.getCarClass();
			carClass.setText(rowData.mCarClass);
			TextView classname = holder.getClassName();
			classname.setText(rowData.mClassName);
			TextView price = holder.getPrice();
			price.setText(rowData.mPrice);	
			ImageView img = holder.getImg();
		    // The image is read from external storage using the car id as the file name, so car
		    // "12" loads "12.png"; if the file cannot be decoded, decodeFile returns null and the
		    // image view is cleared.
		    Bitmap imgBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/.HappyRent/files/" + rowData.mItem + ".png");
		    img.setImageBitmap(imgBitmap);
			
		    return convertView;	
		}
	}

	/**
	 * Holds one car's display strings; mItem is the id, which is also what the click handler
	 * stores as the chosen car.
	 */
	private class RowData {
		protected String mItem;
		protected String mName;
		protected String mCarClass;
		protected String mClassName;
		protected String mPrice;
		
		RowData(String item, String name, String carClass, String classname, String price) {
			mItem = item;
			mName = name;
			mCarClass = carClass;
			mClassName = classname;
			mPrice = price;
		}

		@Override
		public String toString() {
			return mItem + " " + mName + " "+ mCarClass + " " + mClassName +  " "  + mPrice;
		}
	}
	
	/**
	 * Caches the child views of one row so findViewById runs at most once per view per inflated
	 * row.
	 */
	private class ViewHolder {
    	private TextView name = null;
    	private TextView item = null;
    	private TextView carClass = null;
    	private TextView classname = null;
    	private TextView price = null;
    	private ImageView img = null;
        private View mRow;

        /**
         * Only the row is stored here; each getter looks up its view on first call and returns the
         * cached one after that.
         */
        public ViewHolder(View row) {
            mRow = row;
        }

        public TextView getName() {
        	if (name == null) {
        		name = (TextView) mRow.findViewById(R.id.name);
            }
        	return name;
        }
        
        public TextView getItem() {
        	if (item == null) {
        		item = (TextView) mRow.findViewById(R.id.item);
            }
        	return item;
        }
        
        public TextView getCarClass() {
        	if (carClass == null) {
        		carClass = (TextView) mRow.findViewById(R.id.carClass);
            }
        	return carClass;
        }
        
        public TextView getClassName() {
        	if (classname == null) {
        		classname = (TextView) mRow.findViewById(R.id.classname);
            }
        	return classname;
        }
        
        public TextView getPrice() {
        	if (price == null) {
        		price = (TextView) mRow.findViewById(R.id.price);
            }
        	return price;
        }
        
        public ImageView getImg() {
        	if (img == null) {
        		img = (ImageView) mRow.findViewById(R.id.img);
            }
        	return img;
        }
    }
}
