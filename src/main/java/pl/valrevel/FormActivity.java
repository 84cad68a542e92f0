/*
 * Collects the customer's name, email, phone and optional comment and submits them, together with
 * the booking held in the static Data store, as a URL-encoded POST. The Next button checks the
 * three required fields and then starts MailTask. MailTask shows a progress dialog, sends the
 * request off the UI thread, and records an error message on failure. Back on the UI thread it
 * either shows that message as a toast or opens ReservationInfoActivity.
 */
package pl.valrevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FormActivity extends Activity {
	
	private EditText userName, userEmail, userPhone, userComment;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.form);
	    
	    userName = (EditText)findViewById(R.id.userName);
	    userEmail = (EditText)findViewById(R.id.userEmail);
	    userPhone = (EditText)findViewById(R.id.userPhone);
	    userComment = (EditText)findViewById(R.id.userComment);
	    
        Button next = (Button)findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String address = "https://www.m.rental.example/sendmail.php";
				
				// The comment field is not checked and may be empty; any empty required field
				// stops the send and shows a toast.
				if(userName.getText().toString().equals("") || 
					userEmail.getText().toString().equals("") || 
					userPhone.getText().toString().equals("")) {
					
					Toast.makeText(FormActivity.this, getResources().getString(R.string.formEmptyFields), Toast.LENGTH_LONG).show();
					} else { 
				
					try {
				    	new MailTask().execute(address);
				    } catch (Exception ex) {
				    	ex.printStackTrace();
				    }
					}
			}
		});
    }
	
	private void nextActivity() {
		Intent top = new Intent(this,ReservationInfoActivity.class);
	    startActivity(top);
	}

	/**
	 * Sends one POST per execute. error stays null on success and holds a string resource text on
	 * any failure, which onPostExecute reads to choose between a toast and the next screen.
	 */
	private class MailTask extends AsyncTask <String, Void, Void> {
		private String error = null;
	    /**
	     * Created together with the task on the UI thread, so onPreExecute can show it.
	     */
	    private ProgressDialog Dialog = new ProgressDialog(FormActivity.this);
	        
	    protected void onPreExecute() {
	         Dialog.setTitle("Proszę czekać");
	         Dialog.setMessage("Trwa rezerwowanie");
	         Dialog.show();
	    }
			
		@Override
		protected Void doInBackground(String... urls) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
			    HttpPost httppost = new HttpPost(urls[0]);
			    try {
			        List<NameValuePair> userInformations = new ArrayList<NameValuePair>(11);
			        userInformations.add(new BasicNameValuePair("name", userName.getText().toString()));
			        userInformations.add(new BasicNameValuePair("email", userEmail.getText().toString()));
			        userInformations.add(new BasicNameValuePair("phone", userPhone.getText().toString()));
			        userInformations.add(new BasicNameValuePair("comment", userComment.getText().toString()));
			        userInformations.add(new BasicNameValuePair("car",Data.getCarClass()));
			        userInformations.add(new BasicNameValuePair("datetime1", Data.getDate1() + " " + Data.getTime1()));
			        userInformations.add(new BasicNameValuePair("datetime2", Data.getDate2() + " " + Data.getTime2()));
			        userInformations.add(new BasicNameValuePair("limit", String.valueOf(Data.getLimit())));
			        userInformations.add(new BasicNameValuePair("place1", String.valueOf(Data.getPlace1())));
			        userInformations.add(new BasicNameValuePair("place2", String.valueOf(Data.getPlace2())));
			        userInformations.add(new BasicNameValuePair("accessories",Data.getAccessories().toString()));
			        userInformations.add(new BasicNameValuePair("cost", String.valueOf(Data.getCost())));
			        Log.e("asd",userInformations.toString());

			        // Fields are encoded as application/x-www-form-urlencoded in UTF-8, which
			        // keeps the Polish characters in place names intact.
			        httppost.setEntity(new UrlEncodedFormEntity(userInformations, "UTF-8"));

			        // Any status of 300 or higher, redirects included, counts as failure; only 1xx
			        // and 2xx count as success.
			        if (httpclient.execute(httppost).getStatusLine().getStatusCode() >= 300)
			        	error = getResources().getString(R.string.sendemail_error);
			    } catch (ClientProtocolException e) {
			    	// ClientProtocolException extends IOException, so this catch must stay before
			    	// the IOException one. Otherwise protocol faults would be reported as a
			    	// missing connection.
			    	e.printStackTrace();
			    	error = getResources().getString(R.string.sendemail_error);
			    } catch (IOException e) {
			    	e.printStackTrace();
			    	error = getResources().getString(R.string.sendemail_nointernetconnection);
			    }
				} catch (Exception e) {
					// Any other exception, such as a runtime failure while building the request,
					// gets the generic error text.
					e.printStackTrace();
					error = getResources().getString(R.string.sendemail_error);
				}
				return null;
		}
		
		/**
		 * Dismisses the dialog first, so it does not stay over the toast or the next screen.
		 */
		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			if (error!= null) {
				Toast.makeText(FormActivity.this, error, Toast.LENGTH_LONG).show();
			} else {
				nextActivity();
			}
		}
	}
}
