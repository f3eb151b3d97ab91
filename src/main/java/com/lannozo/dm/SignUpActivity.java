/*
 * Signs up a new user and then logs them in. The required name, email and password fields are
 * checked first; on success, and only with a network connection, three tasks run as a chain, each
 * started from the previous one's onPostExecute: fetch a CSRF token, register, then log in.
 * Preferences carries the token and device id between the steps and receives the session and user
 * data at the end. One progress dialog is shared by all three tasks. After login, the stored
 * subscription end decides whether the user goes to the expired-subscription screen or the home
 * screen.
 */
package com.lannozo.dm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannozo.dm.utilities.ConnectionDetector;
import com.lannozo.dm.utilities.JSONParser;
import com.lannozo.dm.utilities.Preferences;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUpActivity extends Activity implements View.OnClickListener, Validator.ValidationListener {

	public static final String TAG="SignUpActivity";
	TextView btn_signup;
    /**
     * The order values rank the required checks: name first, then email, then password.
     */
    @Required(order = 1)
    EditText ed_name;
    @Required(order = 4)
    EditText ed_paswd;
    @Required(order = 2)
    EditText ed_email;
    
    
    /**
     * The country field is looked up in onCreate but is not validated or sent by any task here.
     */
    EditText ed_country;
    View tv_login;
   private ProgressDialog pDialog;
    Validator validator;
   /**
    * Set from the "uri" field of a successful registration response, just before login starts.
    */
   String user_uri = null;
   boolean fromSignup = false;
   Preferences prefs;
   ConnectionDetector cd;
   MessageDBHandler msgDB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Log.v(TAG, "In signup activity");
        ed_name = (EditText) findViewById(R.id.name_signup);
        ed_paswd = (EditText) findViewById(R.id.password_signup);
        ed_email = (EditText) findViewById(R.id.email_signup);
        ed_country=(EditText)findViewById(R.id.ed_country);
        tv_login =  findViewById(R.id.tv_login_txt);
        btn_signup =  (TextView) findViewById(R.id.signup);
        btn_signup.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        prefs = new Preferences(SignUpActivity.this);
        cd = new ConnectionDetector(SignUpActivity.this);
        
        // A single non-cancelable dialog serves all three chained tasks. Each onPreExecute shows
        // it, and each onPostExecute dismisses it before starting the next task.
        pDialog = new ProgressDialog(SignUpActivity.this);
		pDialog.setMessage(getString(R.string.pls_wait));
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		msgDB = new MessageDBHandler(SignUpActivity.this);
		
		// Pressing Done on the keyboard in the password field runs the same validation as the
		// sign-up button. Returning true consumes the action; other actions fall through to
		// default handling.
		ed_paswd.setOnEditorActionListener(new EditText.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		            validator.validateAsync();                
		            handled = true;
		        }
		        return handled;
		    }
		});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.signup:
                validator.validateAsync();
                break;
            case R.id.tv_login_txt:
            	Intent login = new Intent(SignUpActivity.this, 
    					LoginActivity.class);
    			startActivity(login);
            	break;
        }
    }

    public void preValidation() {

    }

    @Override
    public void onValidationSucceeded() {
    	// The token request starts only when a connection is reported, and the analytics event is
    	// sent only in that case. Otherwise just a toast appears.
    	if(cd.isConnectingToInternet()){
    		new GetCSRFTokenTask().execute("https://api.morningledger.example/apiV2/user/token");
    		googleAnalyticsButtonPressTracker_signup();
    	}else{
    		showToast(getString(R.string.no_internet));
    	}
    	
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();

        // A failing text field gets focus and shows the rule's message inline; any other failing
        // view gets a short toast instead.
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(message);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onValidationCancelled() {
       
    }
   
    
    private void showToast(String str) {
		Toast toast = Toast.makeText(SignUpActivity.this, str,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
    
    @Override
  	public void onStart() {
  		super.onStart();
  		EasyTracker.getInstance(SignUpActivity.this).activityStart(SignUpActivity.this);
  		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
  	}

  	@Override
  	public void onStop() {
  		super.onStop();
  		EasyTracker.getInstance(SignUpActivity.this).activityStop(SignUpActivity.this);
		FlurryAgent.onEndSession(this);
  	}
  	
    void googleAnalyticsButtonPressTracker_signup() {
  		EasyTracker easyTracker = EasyTracker.getInstance(this);

  		// MapBuilder.createEvent().build() returns a Map of event fields and values
  		// that are set and sent with the hit.
  		easyTracker
  				.send(MapBuilder.createEvent("ui_action", "button_press", "signup_button", null)
  						.build());
  	}
    
  	
  	/**
  	 * First step of the chain. It fetches the CSRF token that registration and login both read
  	 * back from prefs.
  	 */
  	class GetCSRFTokenTask extends AsyncTask<String, String, Boolean> {
		String json = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			Boolean res = true;
			try {
				Log.v(TAG, "Token URL "+ f_url[0]);
				JSONParser jParser = new JSONParser(SignUpActivity.this);
				// The raw response text is kept in the field so that onPostExecute can parse it on
				// the UI thread.
				json = jParser.getJSONFromUrl(f_url[0]);

			} catch (Exception e) {
				Log.v(TAG, e.getMessage());
				res = false;
			}
			return res;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			if (result) {
				try {
					// A body that is not JSON, or one without a "token" key, throws here and ends
					// in the reg_failed toast.
					JSONObject json_obj = new JSONObject(json);
					String token = json_obj.getString("token");
					if (token !=null) {
						prefs.setCSRFToken(token);
						// Registration needs a device id from prefs. Without one, the chain stops
						// with the no_sim_card toast.
						if(prefs.getDeviceId()!=null)
						  	new RegisterTask().execute("");
						else
							showToast(getString(R.string.no_sim_card));		
					} else {
						showToast(getString(R.string.reg_failed));
					}
				} catch (Exception e) {
					Log.v(TAG, e.getMessage());
					showToast(getString(R.string.reg_failed));
				}
			} else {
				showToast(getString(R.string.reg_failed));
			}
		}
	}
  	
  	/**
  	 * Second step. It posts the name, email and password fields together with the stored device id
  	 * and CSRF token.
  	 */
  	class RegisterTask extends AsyncTask<String, String, Boolean> {
		String json = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			Boolean res = true;
			JSONParser jParser = new JSONParser(SignUpActivity.this);
			try {
				json = jParser.postRegisterUrl("https://api.morningledger.example/apiV2/user/register",
						ed_name.getText().toString(), ed_email.getText().toString(), ed_paswd.getText().toString(),
						prefs.getDeviceId(), prefs.getCSRFToken());

			} catch (Exception e) {
				Log.v(TAG, e.getMessage());
				res = false;
			}
			return res;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			if (result) {
				// The JSON body is parsed only when the static status code held by JSONParser is
				// 200. Any other code shows reg_failed, and a thrown exception during the request
				// shows server_not_found.
				if(JSONParser.statusCode == 200){
				try {
					Log.v(TAG, "Registration response "+ json);
					JSONObject json_obj = new JSONObject(json);
					// A "uri" key means success and leads to login. An "errors" key shows only the
					// first entry. If a body has neither, no message appears.
					if (json_obj.has("uri")) {
						user_uri = json_obj.getString("uri");
						if(prefs.getDeviceId()!=null)
							new LoginTask().execute("");						
						else
							showToast(getString(R.string.no_sim_card));
						
							

					} else if(json_obj.has("errors")){
						JSONArray jsonArray = json_obj.getJSONArray("errors");
						showToast(jsonArray.get(0).toString());
					}
				} catch (Exception e) {
					Log.v(TAG, e.getMessage());
					showToast(getString(R.string.reg_failed));
				}								
			} else {
				showToast(getString(R.string.reg_failed));
			}
			} else {
				showToast(getString(R.string.server_not_found));
			}
		}
	}
  	
  	/**
  	 * Final step. It logs in with the email and password just registered, then stores the session
  	 * and user data.
  	 */
  	class LoginTask extends AsyncTask<String, String, Boolean> {
		String json = null;
		String suplement = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			Boolean res = true;
			JSONParser jParser = new JSONParser(SignUpActivity.this);
			try {
				json = jParser.postLoginUrl("https://api.morningledger.example/apiV2/user/login", 
						ed_email.getText().toString(), ed_paswd.getText().toString(),
						prefs.getDeviceId(), prefs.getCSRFToken());
				// The email and password are saved whenever the login call returns without
				// throwing, before the response is examined.
				prefs.setUserName(ed_email.getText().toString());
				prefs.setPassword(ed_paswd.getText().toString());
			} catch (Exception e) {
				Log.v(TAG, e.getMessage());
				res = false;
			}
			return res;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			if (result) {
				try {
					JSONObject json_obj = new JSONObject(json);
						if (json_obj.has("user")) {
							String session_name = json_obj
									.getString("session_name");
							String sessid = json_obj.getString("sessid");
							// The session is stored as name=value; for example, session_name "S1"
							// and sessid "abc" give "S1=abc".
							String session = session_name + "=" + sessid;
							/*saving user data in preference, 
							 * when user successfuly logedin and fetched user data*/
							prefs.setSession(session);
							
							 // Any missing key among session_name, sessid, user, created,
							 // subscription_start, name or uid throws and ends in the "Error
							 // occured" toast.
							 JSONObject json_user_obj = json_obj.getJSONObject("user");
							 prefs.setCreatedDate(json_user_obj.getString("created"));
							 prefs.setLoginStatus(true);
							 
							 prefs.setSubscriptionRenewDate(json_user_obj
									 .getString("subscription_start"));
							 prefs.setDisplayName(json_user_obj
									 .getString("name"));
							 prefs.setUID(json_user_obj
									 .getString("uid"));
								
							 // A missing or empty subscription end is stored as "0"
							 String end_date = "0";
							 try{
								 // A missing "subscription_end" key throws inside this inner try
								 // and leaves end_date at "0".
								 end_date   = json_user_obj.getString("subscription_end").trim();
								 if(end_date.equalsIgnoreCase("null") || 
										 end_date.isEmpty() || end_date.equals("")){
									 end_date ="0";									 
								 }											 
							 }catch(Exception e){
								 e.printStackTrace();
							 }
				
							 prefs.setSubscription(end_date);
							 System.out.println("end_date "+end_date);
							// An expired subscription leads to the renewal screen
								if(System.currentTimeMillis()>Long.parseLong(prefs.getSubscription())){
									Intent login = new Intent(SignUpActivity.this, 
											SubscriptionExpiredActivity.class);
									startActivity(login);
									
								}else{
									Intent login = new Intent(SignUpActivity.this, 
			    							HomeActivity.class);
									// This activity is not finished, so it stays beneath whichever
									// screen is started.
									login.putExtra("from_splash", false);
									startActivity(login);									
								}
							
						} else if(json_obj.has("errors")){
							JSONArray jsonArray = json_obj.getJSONArray("errors");
							showToast(jsonArray.get(0).toString());
						}	
				} catch (Exception e) {
					e.printStackTrace();
					showToast("Error occured");
				}
				
			} else {
				showToast(getString(R.string.server_not_found));
			}
		}
  	}
  	
  	
 	
}
