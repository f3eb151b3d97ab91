/*
 * Signs a user in by email and password, or asks the server to send a password-reset email; each
 * flow first fetches a CSRF token. Field validation runs asynchronously and, on success, starts
 * the token task. The token task's result handler reads from_where to decide whether to chain the
 * login task or the reset task. All three tasks share one non-cancelable progress dialog and the
 * Preferences store, which holds the token, session, user details and subscription end. A
 * successful login opens either the home screen or the subscription-expired screen.
 */
package com.lannozo.dm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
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

public class LoginActivity extends Activity implements View.OnClickListener, Validator.ValidationListener {
	public final static String TAG = "LoginActivity";
	/**
	 * Records which flow requested the token. It is set to from_login or from_forgot_Password
	 * before each token task, so the token task's result handler knows which task to run next.
	 */
	int from_where = 1;
	int from_login = 1;
	int from_forgot_Password = 2;
	/**
	 * Validator order 1 and 3 set the sequence in which the required fields are checked, so an
	 * empty email is reported before an empty password.
	 */
	@Required(order = 1)
	EditText ed_email;
	@Required(order = 3)
	EditText ed_paswd;
	View tv_signup;
	TextView btn_login;
	TextView tv_forgot_pswd;
	Validator validator;
	Preferences prefs;
	ConnectionDetector cd;
	MessageDBHandler msgDB;
	private ProgressDialog pDialog;
	/**
	 * Email typed into the reset dialog, handed to the reset task once the token arrives.
	 */
	String forgotEmailVal = "";
	boolean fromGetUrl = false;
	String value = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ed_paswd = (EditText) findViewById(R.id.password_login);
		ed_email = (EditText) findViewById(R.id.email_login);
		tv_signup = findViewById(R.id.tv_signup_txt);
		tv_forgot_pswd = (TextView) findViewById(R.id.tv_forgot_paswd);
		btn_login = (TextView) findViewById(R.id.login);
		btn_login.setOnClickListener(this);
		tv_signup.setOnClickListener(this);
		tv_forgot_pswd.setOnClickListener(this);
		validator = new Validator(this);
		validator.setValidationListener(this);
		prefs = new Preferences(this);
		cd = new ConnectionDetector(this);
		// Built once and reused by every task here; each task shows it before its work and
		// dismisses it after.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.pls_wait));
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		msgDB = new MessageDBHandler(this);

		// Pressing the keyboard's Done action on the password field validates just like tapping
		// the login button; other actions fall through to default handling.
		ed_paswd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					validator.validateAsync();
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			validator.validateAsync();
			break;

		case R.id.tv_signup_txt:
			Intent signup = new Intent(LoginActivity.this, SignUpActivity.class);
			startActivity(signup);
			break;
		case R.id.tv_forgot_paswd:
			// The reset dialog is offered only when online; offline, a toast appears and no dialog
			// opens.
			if (cd.isConnectingToInternet()) {
				showForgotPswdDialog();
			} else {
				showToast(getString(R.string.no_internet));
			}
			break;
		default:
			break;
		}
	}

	private void showForgotPswdDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.app_name));
		final EditText input = new EditText(this);
		input.setHint("Enter your E-mail");
		input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		dialog.setView(input);
		dialog.setMessage("Enter your E-mail to reset your password");
		dialog.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The trimmed email goes into both value and forgotEmailVal. The reset task is
				// sent forgotEmailVal, while its success toast quotes value.
				value = input.getText().toString().trim();
				from_where = from_forgot_Password;
				forgotEmailVal = value;
				new GetCSRFTokenTask().execute("https://api.newspaper.example/apiV2/user/token");
			}
		});
		dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	public void preValidation() {
	}

	@Override
	public void onValidationSucceeded() {
		// The login analytics event below is sent whether or not there is a connection.
		if (cd.isConnectingToInternet()) {
			from_where = from_login;
			new GetCSRFTokenTask().execute("https://api.newspaper.example/apiV2/user/token");
		} else {
			showToast(getString(R.string.no_internet));
		}
		googleAnalyticsButtonPressTracker_login();
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();

		// Only the first failing rule arrives here. An EditText gets focus and an inline error;
		// any other view gets a short toast.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the credentials with the device id and the CSRF token saved by GetCSRFTokenTask, so it
	 * must only run after that task has stored a token.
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
			JSONParser parser = new JSONParser(LoginActivity.this);
			try {
				json = parser.postLoginUrl("https://api.newspaper.example/apiV2/user/login", ed_email.getText()
						.toString(), ed_paswd.getText().toString(), prefs.getDeviceId(), prefs.getCSRFToken());
				prefs.setUserName(ed_email.getText().toString());
				prefs.setPassword(ed_paswd.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				Log.v(TAG, e.getMessage());
				// False here means the request itself threw, which onPostExecute reports as server
				// not found rather than login failed.
				res = false;
			}
			return res;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			if (result) {
				// statusCode is read from a static field on JSONParser; any value but 200 is
				// treated as a failed login without reading the body.
				if (JSONParser.statusCode == 200) {
					try {

						Log.v(TAG, "Login response received");
						JSONObject res = new JSONObject(json);
						if (res.has("user")) {
							// The stored session is a name=value pair; for a session_name of "S"
							// and a sessid of "42" it stores "S=42".
							String session = res.getString("session_name") + "=" + res.getString("sessid");
							prefs.setSession(session);
							JSONObject user = res.getJSONObject("user");
							prefs.setCreatedDate(user.getString("created"));
							prefs.setLoginStatus(true);
							prefs.setSubscriptionRenewDate(user.getString("subscription_start"));
							prefs.setDisplayName(user.getString("name"));
							prefs.setUID(user.getString("uid"));
							// Stays "0" when subscription_end is absent (getString throws into the
							// catch), JSON null (read as the text "null") or empty. A user with no
							// end date therefore always counts as expired below.
							String end_date = "0";
							try {
								end_date = user.getString("subscription_end").trim();
								if (end_date.equalsIgnoreCase("null") || end_date.isEmpty() || end_date.equals("")) {
									end_date = "0";
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							prefs.setSubscription(end_date);
							System.out.println("end_date " + end_date);
							// The stored end value is compared directly with the current time in
							// milliseconds, so "0" is always in the past. A non-numeric value
							// makes parseLong throw into the outer catch, which shows login
							// failed.
							if (System.currentTimeMillis() > Long.parseLong(prefs.getSubscription())) {
								Intent login = new Intent(LoginActivity.this, SubscriptionExpiredActivity.class);
								startActivity(login);

							} else {

								Intent login = new Intent(LoginActivity.this, HomeActivity.class);
								login.putExtra("from_splash", false);
								startActivity(login);

							}
						} else if (res.has("errors")) {
							JSONArray error = res.getJSONArray("errors");
							showToast(error.get(0).toString());
						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.v(TAG, e.getMessage());
						showToast(getString(R.string.login_failed));
					}
				} else {
					showToast(getString(R.string.login_failed));
				}
			} else {
				showToast(getString(R.string.server_not_found));
			}
		}
	}

	public void onValidationCancelled() {

	}

	private void showToast(String message) {
		Toast toast = Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Fetches the CSRF token from the URL it is given, stores it in Preferences, then starts the
	 * follow-up task that from_where selects.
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
				JSONParser parser = new JSONParser(LoginActivity.this);
				json = parser.postCSRFTokenUrl(f_url[0]);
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
					JSONObject res = new JSONObject(json);
					String token = res.getString("token");
					Log.v(TAG, "token received");
					// A missing device id stops both flows here with the no-SIM message, after the
					// token has already been saved.
					if (token != null) {
						prefs.setCSRFToken(token);
						if (prefs.getDeviceId() != null) {
							if (from_where == from_login) {
								new LoginTask().execute("");
							} else if (from_where == from_forgot_Password) {
								Log.v(TAG, "Send reg details");
								new GetForgotPswdTask().execute(forgotEmailVal);
							}

						} else {
							showToast(getString(R.string.no_sim_card));
						}
					} else {
						if (from_where == from_login) {
							showToast(getString(R.string.login_failed));
						} else if (from_where == from_forgot_Password) {
							showToast(getString(R.string.reg_failed));
						}
					}
				} catch (Exception e) {
					// Unparsable JSON or a missing token field lands here and shows login failed,
					// also in the reset flow.
					Log.v(TAG, e.getMessage());
					showToast(getString(R.string.login_failed));
				}
			} else {
				showToast(getString(R.string.login_failed));
			}

		}
	}

	/**
	 * Sends the email given as its first argument, with the saved CSRF token, to the reset
	 * endpoint.
	 */
	class GetForgotPswdTask extends AsyncTask<String, String, Boolean> {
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
				JSONParser parser = new JSONParser(LoginActivity.this);
				json = parser.postForgotPwsdUrl("https://api.newspaper.example/apiV2/user/request_new_password",
						prefs.getCSRFToken(), f_url[0]);
			} catch (Exception e) {
				Log.v(TAG, e.getLocalizedMessage());
				res = false;
			}
			return res;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			if (result) {
				try {
					JSONArray res = new JSONArray(json);
					// Only a body that parses to the exact one-element array [true] counts as
					// sent; any other array, including an empty one, shows the failure message.
					if (res.toString().equalsIgnoreCase("[true]")) {
						Toast.makeText(LoginActivity.this, "An email has been sent to " + value + " for password reset",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(LoginActivity.this, R.string.forgot_pswd_failed, Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					Log.v(TAG, e.getMessage());
					Toast.makeText(LoginActivity.this, R.string.forgot_pswd_failed, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(LoginActivity.this, R.string.forgot_pswd_failed, Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Analytics sessions for both trackers begin here and end in onStop, bracketing the time the
	 * screen is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Sends one ui_action/button_press event labelled login_button with no value; called after
	 * every successful validation.
	 */
	void googleAnalyticsButtonPressTracker_login() {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// MapBuilder.createEvent().build() returns a Map of event fields and
		// values
		// that are set and sent with the hit.
		easyTracker.send(MapBuilder.createEvent("ui_action", // Event category
																// (required)
				"button_press", // Event action (required)
				"login_button", // Event label
				null) // Event value
				.build());
	}

}
