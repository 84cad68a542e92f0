/*
 * Runs the app's main screen and its first-run data sync. On first launch (the "firstrunNew1"
 * preference is absent or true) a background task fetches a JSON catalogue, replaces the local
 * cars and accessories tables with it, then downloads one PNG per cars row into a hidden folder on
 * external storage. A progress dialog is shown while the task runs. Any failure sets the
 * preference back to true so the sync runs again on the next launch, and a toast shows the error.
 * The four buttons each open another screen.
 */
package pl.valrevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	SharedPreferences config;
	public static final String PREFS_NAME = "Happyrent";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		LinearLayout logo = (LinearLayout)findViewById(R.id.logoll);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logo.getLayoutParams();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		// Converts 568 dp to pixels: densityDpi/160 is the scale factor, so at 240 dpi the top
		// margin is 568 * 1.5 = 852 px.
		int space = (int)(568 * (metrics.densityDpi/160f));
		layoutParams.setMargins(0, space, 0, 0);
		logo.setLayoutParams(layoutParams);
		
		config = getSharedPreferences(PREFS_NAME, 0);
	     // The default of true makes a missing key count as a first run.
	     boolean firstrun = config.getBoolean("firstrunNew1", true);
	     if (firstrun){
	    	 SharedPreferences.Editor config_editor = config.edit();
	    	 // The flag is cleared before the sync starts. The task writes true back only when it
	    	 // catches an error.
	    	 config_editor.putBoolean("firstrunNew1", false);
	    	 config_editor.commit();
	    	 String databaseUrl = "http://www.carsync.example/happyrent/getdata.php";
	    	 // Runs doInBackground on a worker thread. onPreExecute and onPostExecute run on the
	    	 // UI thread.
	    	 new SyncTask().execute(databaseUrl);
	    	  
	     }
		Button reservation = (Button) findViewById(R.id.reservation);
		reservation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent reservationIntent = new Intent(view.getContext(), ReservationActivity.class);
                startActivity(reservationIntent);
            }
        });
		
		Button howTo = (Button) findViewById(R.id.howTo);
		howTo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent howToIntent = new Intent(view.getContext(), HowToActivity.class);
                startActivity(howToIntent);
            }
        });
		
		Button offer = (Button) findViewById(R.id.offer);
		offer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent offerIntent = new Intent(view.getContext(), OfferActivity.class);
                startActivity(offerIntent);
            }
        });
		
		Button contact = (Button) findViewById(R.id.contact);
		contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent contactIntent = new Intent(view.getContext(), ContactActivity.class);
                startActivity(contactIntent);
            }
        });
	}
	public void onBackPressed() {
		// Moves the whole task to the background instead of finishing this activity, which is the
		// default Back behaviour.
		moveTaskToBack(true);
	    
	}
	
	 /**
	  * Reads "cars" before deleting anything, so an object without that array throws with both
	  * tables untouched. Statements run without a transaction. An element missing any key makes
	  * getString throw, and the tables then keep only the rows inserted up to that point.
	  */
	 public void parse (JSONObject jObject) throws Exception{
		 DBHelper dbhelper = new DBHelper(this);
		 SQLiteDatabase db = dbhelper.getWritableDatabase();
	    	JSONArray carsArray = jObject.getJSONArray("cars");
	    	db.execSQL("DELETE FROM cars");
	    	db.execSQL("DELETE FROM accessories");
	    	for (int i = 0; i < carsArray.length(); i++) {
	    		JSONObject carObject = carsArray.getJSONObject(i);
	    		String carId = carObject.getString("id");
	    		String name = carObject.getString("name");
	    		String carClass = carObject.getString("carClass");
	    		String className = carObject.getString("className");
	    		String price17 = carObject.getString("price17");
	    		String price814 = carObject.getString("price814");
	    		String price15 = carObject.getString("price15");
	    		String priceMonth = carObject.getString("priceMonth");
	    		String priceLimit100 = carObject.getString("priceLimit100");
	    		String priceLimit500 = carObject.getString("priceLimit500");
	    		String priceNoLimit = carObject.getString("priceNoLimit");
	    		String deposit = carObject.getString("deposit");
	    		// No column list is given, so the twelve values must match the cars table's
	    		// columns in count and order. Each field is stored as the string getString
	    		// returns, numbers included.
	    		db.execSQL("INSERT INTO cars VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{carId, name, carClass, className, price17, price814, price15, priceMonth, priceLimit100, priceLimit500, priceNoLimit, deposit});
	    	}
	    	JSONArray accessoryArray = jObject.getJSONArray("accessories");
	    	for (int i = 0; i < accessoryArray.length(); i++) {
	    		JSONObject accessoryObject = accessoryArray.getJSONObject(i);
	    		String accessoryId = accessoryObject.getString("id");
	    		String name = accessoryObject.getString("name");
	    		String price1 = accessoryObject.getString("price1");
	    		String price2 = accessoryObject.getString("price2");
	    		String perDay = accessoryObject.getString("perDay");
	    		// As with cars, the five values must match the accessories columns in count and
	    		// order.
	    		db.execSQL("INSERT INTO accessories VALUES(?, ?, ?, ?, ?)", new Object[]{accessoryId, name, price1, price2, perDay});
	    	}
	 }
	 
	 
	    /**
	     * Buffers the whole response in memory and writes the file only after reading has ended.
	     * I/O errors are swallowed, so the caller gets no signal and the download loop moves on to
	     * the next id.
	     */
	    private static void downloadFile(String downloadUrl,File file) {
	        try {
	            URL url = new URL(downloadUrl);
	            URLConnection connection = url.openConnection();
	            int fileLength = connection.getContentLength();

	            // download the file
	            DataInputStream input = new DataInputStream(url.openStream());
	            ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.max(fileLength, 0));
	            byte[] chunk = new byte[8192];
	            // Appends n bytes per read until read returns -1 at end of stream.
	            for (int n; (n = input.read(chunk)) != -1; ) bytes.write(chunk, 0, n);
	            byte[] buffer = bytes.toByteArray();
	            input.close ();
	            DataOutputStream output = new DataOutputStream(new FileOutputStream(file));
	            output.write(buffer);
	            output.flush();
	            output.close();

	        }catch(FileNotFoundException e) {
	        }catch (IOException e) {
	        }
	    }
	 private class SyncTask extends AsyncTask<String, Void, Void> {
		 /**
		  * Built when the task is constructed in onCreate, which is on the UI thread.
		  */
		 private ProgressDialog Dialog = new ProgressDialog(MainActivity.this);
	        /**
	         * Carries a user-facing message from the worker thread to onPostExecute; null means
	         * success.
	         */
	        private String syncError = null;
	        
	        protected void onPreExecute() {
	        	Dialog.setTitle("Proszę czekać");
				Dialog.setMessage("Trwa synchronizacja");
				Dialog.show();
	        }
	        /**
	         * If the entity is null or any inner catch fires, element stays an empty JSONObject.
	         * parse then throws on the missing "cars" key, and the outer catch handles it.
	         */
	        protected Void doInBackground(String... params){
	        	try {
	        		HttpClient httpclient = new DefaultHttpClient();
	        		HttpGet httpget = new HttpGet(params[0]);
	        		JSONObject element = new JSONObject();
	        		
	        		try {
	        			HttpResponse response = httpclient.execute(httpget);
	        			HttpEntity entity = response.getEntity();
						if(entity != null){
							
							InputStream instream = entity.getContent();
			
				            String result = RestJsonClient.convertStreamToString(instream);
			
				            // Throws JSONException when the body is not a JSON object. The inner
				            // catch only logs it, so the failure surfaces later in parse as a
				            // generic sync_error.
				            element = new JSONObject(result);
				            instream.close();
						}
						
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						// Both this catch and the IOException one set a specific message and
						// restore the first-run flag. parse still runs afterwards on the empty
						// object and throws.
						syncError=getResources().getString(R.string.sync_error);
			        	SharedPreferences.Editor config_editor = config.edit();
			        	config_editor.putBoolean("firstrunNew1", true);
			        	config_editor.commit();
					} catch (IOException e) {
						e.printStackTrace();
						syncError=getResources().getString(R.string.sync_error_nointernetconnection);
			        	SharedPreferences.Editor config_editor = config.edit();
			        	config_editor.putBoolean("firstrunNew1", true);
			        	config_editor.commit();
					} catch (JSONException e2){
						e2.printStackTrace();
					}
					parse(element);
	        		String path = Environment.getExternalStorageDirectory().getPath();

		  	        //  create the image folder on external storage, or empty it if it already exists
		  	        File appFolder = new File(path + "/.HappyRent/files/");
		  	        // An existing folder is emptied so that images from earlier syncs do not
		  	        // linger. Its entries are deleted one by one.
		  	        if (!appFolder.isDirectory()) {
		  	        	appFolder.mkdirs();
		  	        }else{
		  	        	String[] children = appFolder.list();
	  	        		for (int i=0; i<children.length; i++) {
	  	        		    new File(appFolder,children[i]).delete();
	  	        		}
		  	        }
		  	        
		  	        DBHelper dbhelper = new DBHelper(MainActivity.this);
		  		    DB db = new DB(MainActivity.this);
		  		    SQLiteDatabase database = dbhelper.getReadableDatabase();
		  		    Cursor cursor;
		  		    // Column 0 of each returned row is read as the car id.
		  		    cursor = db.getData(database, "cars", null, null);
		  		   while(cursor.moveToNext()){
				    	int id = cursor.getInt(0);
				    	// The id names both the remote file and the local one: id 7 fetches 7.png
				    	// and saves it as 7.png.
				    	downloadFile("http://www.carsync.example/happyrent/files/"+id+".png", new File(path + "/.HappyRent/files/" + id + ".png"));
				    }
		  		    cursor.close();
		  		    
	        	}catch (Exception e) {
	        		e.printStackTrace();
	        		// Keeps the more specific message already set by an inner catch, such as the
	        		// no-connection text.
	        		if (syncError == null) syncError = getResources().getString(R.string.sync_error);
	        		SharedPreferences.Editor config_editor = config.edit();
	        		config_editor.putBoolean("firstrunNew1", true);
	        		config_editor.commit();
	        	}

				return null;
	        }
	        /**
	         * Always dismisses the dialog and shows a toast only when an error message was
	         * recorded.
	         */
	        protected void onPostExecute(Void result) {
	        	Dialog.dismiss();
	        	if(syncError != null){
	        		Toast.makeText(MainActivity.this, syncError, Toast.LENGTH_LONG).show();
	        	}
	        }
	    }
}
