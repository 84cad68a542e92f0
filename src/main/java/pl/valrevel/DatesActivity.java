/*
 * Lets the user pick pickup and return places, dates and times for a rental, then passes them on.
 * Two sets of date and time fields back four buttons. Each button opens a dialog whose listener
 * writes its own field set, may shift the other set, and redraws the buttons through
 * updateDisplay. Start values come from millisecond timestamps in the static Data store when it
 * holds any. The Next button formats the fields, computes the rent length in days, writes
 * everything back to Data and opens AccessoriesActivity.
 */
package pl.valrevel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class DatesActivity extends Activity {

	/**
	 * Ids passed to showDialog and switched on in onCreateDialog and onPrepareDialog, so each must
	 * be distinct.
	 */
	static final int DATE1_DIALOG_ID = 0;
	static final int TIME1_DIALOG_ID = 1;
	static final int DATE2_DIALOG_ID = 2;
	static final int TIME2_DIALOG_ID = 3;

	/**
	 * Each button both shows its current date or time and opens the matching picker dialog.
	 */
	private Button date1;
	private Button time1;
	private Button date2;
	private Button time2;

	/**
	 * Pickup date and time as Calendar fields: month is zero-based (0 = January) and hour runs
	 * 0–23.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	
	/**
	 * Return date and time, with the same ranges as the pickup fields.
	 */
	private int mYear2;
	private int mMonth2;
	private int mDay2;
	private int mHour2;
	private int mMinute2;
	
	/**
	 * Labels of the places picked in the two spinners; they stay null until a spinner reports a
	 * selection.
	 */
	private String place1_text;
	private String place2_text;
	
	/**
	 * Place list shared by both spinners; a spinner row id is used directly as an index into it,
	 * so its order must match the indexes kept in Data.
	 */
	static String[] items={"Bydgoszcz, Lotnisko I.J.Paderewski – 24H",
								   "Bydgoszcz, Wyszyńskiego 29- 24H",
								   "Gdańsk, Lotnisko I.L.Wałęsy -24H",
								   "Gdańsk, Platynowa 8A – 24H",
								   "Grudziądz, Chełmińska 116A – 24H",
								   "Grudziądz, Dworzec, Dworcowa 38 – 24H",
								   "Łódź, Lotnisko, W.Reymonta – 24H",
								   "Piła, Dworzec, Kwiatowa 18 – 24H",
								   "Piła, Szybowników 4B – 24H",
								   "Płock, Dworzec, Dworcowa 46 – 24H",
								   "Płock, Wyszogrodzka 125H – 24H",
								   "Poznań, Lotnisko, Ławica – 24H",
								   "Toruń, Dworzec, Kujawska 1 – 24H",
								   "Toruń, Jana Matejki 56 – 24H",
								   "Warszawa, Lotnisko, Okęcie – 24H",
								   "Włocławek, Dworzec, Okrzei 69 – 24H",
								   "Włocławek, Sadowa 16A – 24H"							   							   
							};
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = 
		new DatePickerDialog.OnDateSetListener() {
			
			// Stores the picked pickup date, then builds full pickup and return instants from both
			// field sets to compare them.
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				
				
		           
		            Calendar c  = Calendar.getInstance();
		            c.set(mYear,mMonth,mDay,mHour,mMinute,0);
		            Calendar c2 = Calendar.getInstance();
		            c2.set(mYear2,mMonth2,mDay2,mHour2,mMinute2,0);
		            // The same calendar day, or a return before pickup, moves the return to pickup
		            // plus 48 hours (2 × 24 × 3,600,000 = 172,800,000 ms, within int range).
		            // Example: pickup 10.03 10:00 with return 09.03 gives a return of 12.03 10:00,
		            // hour and minute included.
		            if((mYear==mYear2 && mMonth==mMonth2 && mDay==mDay2) || c.getTimeInMillis()>c2.getTimeInMillis())
		            {
		            	c.setTimeInMillis(c.getTimeInMillis() + 24 * 2* 3600000);
		            	mYear2 = c.get(Calendar.YEAR);
		            	mMonth2 = c.get(Calendar.MONTH);
		            	mDay2 = c.get(Calendar.DAY_OF_MONTH);
		            	mHour2 = c.get(Calendar.HOUR_OF_DAY);
		            	mMinute2 = c.get(Calendar.MINUTE);
		            }
				
				updateDisplay();
			}
		};
	
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = 
		new TimePickerDialog.OnTimeSetListener() {
		
			// Time changes only store and redraw; unlike the date listeners they do not shift the
			// other field set.
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				mHour = hourOfDay;
				mMinute = minute;
					
				updateDisplay();
			}
		};
		
		
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = 
			new DatePickerDialog.OnDateSetListener() {
				
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					mYear2 = year;
					mMonth2 = monthOfYear;
					mDay2 = dayOfMonth;
					
			            Calendar c  = Calendar.getInstance();
			            c.set(mYear,mMonth,mDay,mHour,mMinute,0);
			            Calendar c2 = Calendar.getInstance();
			            c2.set(mYear2,mMonth2,mDay2,mHour2,mMinute2,0);
			            // This mirrors the pickup rule, but here the pickup is pulled back to 48
			            // hours before the return. Picking a return of 05.04 14:30 on the pickup's
			            // own day sets the pickup to 03.04 14:30.
			            if((mYear==mYear2 && mMonth==mMonth2 && mDay==mDay2) || c.getTimeInMillis()>c2.getTimeInMillis())
			            {
			            	c.setTimeInMillis(c2.getTimeInMillis() - 24 * 2 * 3600000);
			            	mYear = c.get(Calendar.YEAR);
			            	mMonth = c.get(Calendar.MONTH);
			            	mDay = c.get(Calendar.DAY_OF_MONTH);
			            	mHour = c.get(Calendar.HOUR_OF_DAY);
			            	mMinute = c.get(Calendar.MINUTE);
			            }
					
					updateDisplay();
				}
			};
		
		
		private TimePickerDialog.OnTimeSetListener mTimeSetListener2 = 
			new TimePickerDialog.OnTimeSetListener() {
			
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					mHour2 = hourOfDay;
					mMinute2 = minute;
						
					updateDisplay();
				}
			};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dates);

		Spinner place1 = (Spinner) findViewById(R.id.place1);
		place1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
		// For an ArrayAdapter the row id equals the position, so the id indexes items; the index
		// is also saved in Data for later screens.
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
		{
			place1_text = items[(int)id];
			Data.setPlace1_index((int)id);
		}
		public void onNothingSelected(AdapterView<?> arg0) {}
		});

		// One adapter backs both spinners, so both show the same list in the same order.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item,
		        items);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		place1.setAdapter(aa);
		
		final Spinner place2 = (Spinner) findViewById(R.id.place2);
		place2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
		{
			place2_text = items[(int)id];
			Data.setPlace2_index((int)id);
		}
		public void onNothingSelected(AdapterView<?> arg0) {}
		});

		place2.setAdapter(aa);
		
		/************* Other place *************/
		final CheckBox sameplace = (CheckBox)findViewById(R.id.sameplace);
		final TextView localization = (TextView)findViewById(R.id.localization);
		sameplace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checked means the car is returned at the pickup place: the second spinner and
				// its label are hidden, and the Next handler copies place 1 into place 2.
				if(((CheckBox)v).isChecked())
				{
					place2.setVisibility(View.GONE);
					localization.setVisibility(View.GONE);
				}
				else
				{
					place2.setVisibility(View.VISIBLE);
					localization.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// capture our View elements
		date1 = (Button) findViewById(R.id.date1);
		date1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialog(DATE1_DIALOG_ID);
			}
		});

		time1 = (Button) findViewById(R.id.time1);
		time1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialog(TIME1_DIALOG_ID);
			}
		});
		
		date2 = (Button) findViewById(R.id.date2);
		date2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialog(DATE2_DIALOG_ID);
			}
		});
		
		time2 = (Button) findViewById(R.id.time2);
		time2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialog(TIME2_DIALOG_ID);
			}
		});
		
		// get the stored or current date
		final Calendar c = Calendar.getInstance();
		// A stored timestamp of 0 means none has been saved yet, so the current time is used.
		if(Data.getDate1Milis()!=0) c.setTimeInMillis(Data.getDate1Milis());
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		
		final Calendar c2 = Calendar.getInstance();
		// The default return is 48 hours from now, replaced by a stored timestamp when one exists.
		c2.setTimeInMillis(System.currentTimeMillis() + 24 * 2 * 3600000);
		if(Data.getDate2Milis()!=0) c2.setTimeInMillis(Data.getDate2Milis());
		mYear2 = c2.get(Calendar.YEAR);
		mMonth2 = c2.get(Calendar.MONTH);
		mDay2 = c2.get(Calendar.DAY_OF_MONTH);
		mHour2 = c2.get(Calendar.HOUR_OF_DAY);
		mMinute2 = c2.get(Calendar.MINUTE);
		
		// display the dates
        updateDisplay();
        
        Button next = (Button)findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		        Intent top = new Intent(view.getContext(),AccessoriesActivity.class);
		        
		        // Zero-pads day, month and minute into dd.MM.yyyy and H:mm strings. The month gets
		        // +1 because Calendar months start at 0, so an mMonth of 2 becomes "03"; the hour
		        // is not padded.
		        String date_day1 = "",date_day2 = "",date_month1 = "",date_month2 = "",minute1 = "",minute2 = "";
	            if(mDay<10) date_day1 = "0"+mDay;
	            else date_day1 = ""+mDay;
	            
	            if(mMonth+1<10) date_month1 = "0"+(mMonth+1);
	            else date_month1 = ""+(mMonth+1);
	            
	            if(mMinute<10) minute1 = "0"+mMinute;
	            else minute1 = ""+mMinute;
	            
	            
	            if(mDay2<10) date_day2 = "0"+mDay2;
	            else date_day2 = ""+mDay2;
	            
	            if(mMonth2+1<10) date_month2 = "0"+(mMonth2+1);
	            else date_month2 = ""+(mMonth2+1);
	            
	            if(mMinute2<10) minute2 = "0"+mMinute2;
	            else minute2 = ""+mMinute2;

	            Data.setDate1(date_day1+"."+date_month1+"."+mYear);
				Data.setTime1(mHour+":"+minute1);
				Data.setDate2(date_day2+"."+date_month2+"."+mYear2);
				Data.setTime2(mHour2+":"+minute2);
				Data.setPlace1(place1_text);
			    // With the same-place box checked, the second spinner's choice is ignored and both
			    // the text and the index are copied from place 1.
			    if (sameplace.isChecked())
				{
				    Data.setPlace2(place1_text);
				    Data.setPlace2_index(Data.getPlace1_index());
				}
			    else Data.setPlace2(place2_text);
			    

                // Rebuilds the pickup and return instants from the fields for the length
                // calculation and the stored timestamps.
                Calendar c2 = Calendar.getInstance();
	            c2.set(mYear,mMonth,mDay,mHour,mMinute,0);
	            Calendar c3 = Calendar.getInstance();
	            c3.set(mYear2,mMonth2,mDay2,mHour2,mMinute2,0);
	            // a started day counts as a full day once it exceeds 3 hours
	            float rentLength = ((c3.getTimeInMillis() - c2.getTimeInMillis())/86400/1000.0f);
	            long rentLengthPart = ((c3.getTimeInMillis() - c2.getTimeInMillis())/86400000);
	            if(Math.round(((rentLength-rentLengthPart)*24))>3) Data.setRentLength(rentLengthPart+1);
				else Data.setRentLength(rentLengthPart);
	            Data.setHour1(mHour);
	            Data.setHour2(mHour2);
	            // Storing these timestamps lets onCreate restore the same choices when the screen
	            // is opened again.
	            Data.setDate1Milis(c2.getTimeInMillis());
	            Data.setDate2Milis(c3.getTimeInMillis());
	            startActivity(top);
			}
		});

	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    case DATE1_DIALOG_ID:
	        dialog = new DatePickerDialog(this,
	                    mDateSetListener,
	                    mYear, mMonth, mDay);
	        break;
	    case TIME1_DIALOG_ID:
	    	dialog = new TimePickerDialog(this,
	    			mTimeSetListener,
	                mHour,mMinute,true);
	    	break;
	    case DATE2_DIALOG_ID:
	        dialog = new DatePickerDialog(this,
	                    mDateSetListener2,
	                    mYear2, mMonth2, mDay2);
	        break;
	    case TIME2_DIALOG_ID:
	    	dialog = new TimePickerDialog(this,
	    			mTimeSetListener2,
	                mHour2,mMinute2,true);
	    	break;
	    default:
	        dialog = null;
	    }
	    return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	    switch(id) {
	    case DATE1_DIALOG_ID: ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay); break;
	    case TIME1_DIALOG_ID: ((TimePickerDialog) dialog).updateTime(mHour, mMinute); break;
	    case DATE2_DIALOG_ID: ((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2); break;
	    case TIME2_DIALOG_ID: ((TimePickerDialog) dialog).updateTime(mHour2, mMinute2); break;
	    }
	}
	
	
	/**
	 * Builds the same padded strings as the Next handler and writes both field sets onto the four
	 * buttons. It relies on the buttons already being bound in onCreate.
	 */
	private void updateDisplay() {
        String date_day1 = "",date_day2 = "",date_month1 = "",date_month2 = "",minute1 = "",minute2 = "";

            if(mDay<10) date_day1 = "0"+mDay;
            else date_day1 = ""+mDay;
            
            if(mMonth+1<10) date_month1 = "0"+(mMonth+1);
            else date_month1 = ""+(mMonth+1);
            
            if(mMinute<10) minute1 = "0"+mMinute;
            else minute1 = ""+mMinute;
        
        date1.setText(date_day1+"."+date_month1+"."+mYear);
        time1.setText(mHour+":"+minute1);
        
        if(mDay2<10) date_day2 = "0"+mDay2;
        else date_day2 = ""+mDay2;
        
        if(mMonth2+1<10) date_month2 = "0"+(mMonth2+1);
        else date_month2 = ""+(mMonth2+1);
        
        if(mMinute2<10) minute2 = "0"+mMinute2;
        else minute2 = ""+mMinute2;
        date2.setText(date_day2+"."+date_month2+"."+mYear2);
        time2.setText(mHour2+":"+minute2);
        
    }
}
