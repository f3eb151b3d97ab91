/*
 * Sends the app's HTTP calls through one private request method: each public method picks the
 * verb, an optional session cookie and CSRF token header, and form fields, and gets the reply body
 * back as a UTF-8 string. Replies with codes of 400 and up are read from the error stream, so
 * callers get the server's error text instead of an exception and must check statusCode to tell
 * success from failure.
 */
package com.lannozo.dm.utilities;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP client of the ePaper API: form-encoded requests, JSON replies. Each
 * call returns the body of the reply; statusCode holds the last reply's code.
 */
public class JSONParser {

	/**
	 * Static, so it is shared by every instance and overwritten by each request; read it straight
	 * after the call it belongs to.
	 */
	public static int statusCode;

	/**
	 * Used only by getOrderDetails, to read the saved session from Preferences.
	 */
	Context mContext;

	public JSONParser(Context context) {
		this.mContext = context;
	}

	public String getJSONFromUrl(String url) throws IOException {
		// A null form sends no body, so the GET stays a plain GET.
		return request("GET", url, null, null);
	}

	public String postCSRFTokenUrl(String url) throws IOException {
		// An empty form, unlike null, still makes request write a body: an empty form-encoded
		// POST.
		return request("POST", url, null, null, new String[0]);
	}

	public String postLoginUrl(String url, String userName, String password,
			String deviceId, String token) throws IOException {
		return request("POST", url, null, token, Constants.KEY_USER_NAME,
				userName, Constants.KEY_PASSWORD, password,
				Constants.KEY_DEVICE_ID, deviceId);
	}

	public String postForgotPwsdUrl(String url, String token, String email)
			throws IOException {
		return request("POST", url, null, token, Constants.KEY_EMAIL_FP, email);
	}

	public String postRegisterUrl(String url, String name, String email,
			String password, String deviceId, String token) throws IOException {
		return request("POST", url, null, token, Constants.KEY_NAME, name,
				Constants.KEY_EMAIL, email, Constants.KEY_PSWD, password,
				Constants.KEY_DEVICE_ID, deviceId);
	}

	public String getOrderDetails(String url) throws IOException {
		// Here the session cookie comes from Preferences, not from the caller.
		return request("GET", url, new Preferences(mContext).getSession(), null);
	}

	public String getSubscriptions(String url, String session)
			throws IOException {
		return request("GET", url, session, null);
	}

	public String postNewsIssuesUrl(String url, String session, String token)
			throws IOException {
		return request("POST", url, session, token, new String[0]);
	}

	/**
	 * Sends one request; form holds name and value pairs, null for a GET.
	 */
	private String request(String method, String url, String session,
			String token, String... form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			// Thirty seconds for connecting and for each read; a stalled server ends in a
			// SocketTimeoutException, which reaches the caller as the IOException.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod(method);
			if (session != null) {
				connection.setRequestProperty(Constants.KEY_COOKIE, session);
			}
			if (token != null) {
				connection.setRequestProperty(Constants.KEY_CSRF_TOKEN, token);
			}
			if (form != null) {
				StringBuilder body = new StringBuilder();
				// Walks the strings two at a time as name and value; a trailing name with no value
				// is skipped. The login call's six strings become three name=value pairs joined by
				// &.
				for (int i = 0; i + 1 < form.length; i += 2) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Both name and value are URL-encoded, and a null value is sent as empty, so a
					// missing field still appears as name=.
					body.append(URLEncoder.encode(form[i], "UTF-8")).append('=')
							.append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
				}
				// Every header must be set before getOutputStream, which starts sending the
				// request.
				connection.setDoOutput(true);
				connection.setRequestProperty(Constants.KEY_CONTENT_TYPE,
						"application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body.toString().getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			// getResponseCode sends the request if that hasn't happened yet and waits for the
			// status line.
			statusCode = connection.getResponseCode();
			// For codes of 400 and up getInputStream would throw, so the error body is read
			// instead; getErrorStream can be null when there is no body, which leaves an empty
			// string.
			InputStream in = statusCode >= 400 ? connection.getErrorStream()
					: connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			if (in != null) {
				try {
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						reply.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			}
			// The body is decoded as UTF-8 whatever charset the reply declares.
			return reply.toString("UTF-8");
		} finally {
			// Runs on failure too, so the connection is released in every case.
			connection.disconnect();
		}
	}

}
