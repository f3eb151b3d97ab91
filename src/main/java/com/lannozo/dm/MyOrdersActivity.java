/*
 * Fetches the order list from the orders endpoint in a background task and lists it, one row per
 * order showing its id, date, price and status. The task's result handler parses the response as a
 * JSON array. It then either shows a toast for an unreadable or empty list, or hands the array to
 * the adapter, which reads each row straight from it by position. A light typeface, loaded once in
 * onCreate, styles the row labels.
 */
package com.lannozo.dm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannozo.dm.utilities.JSONParser;
import com.lannozo.dm.utilities.Preferences;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersActivity extends Activity {

	ListView myOrders;
	Preferences prefs;

	/**
	 * Loaded once here and reused by every adapter row, so getView never reads the font asset
	 * again.
	 */
	Typeface myTypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orders);

		myOrders = (ListView) findViewById(R.id.orderList);
		prefs = new Preferences(this);

		TextView tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setText("Order Details");

		myTypeface = Typeface.createFromAsset(getAssets(), "font/roboto_light.ttf");
		ImageView btn_info = (ImageView) findViewById(R.id.btn_info);
		btn_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(MyOrdersActivity.this, InfoActivity.class);
				startActivity(i);

			}
		});
		Typeface myTypefaceBlack = Typeface.createFromAsset(getAssets(), "font/roboto_black.ttf");
		TextView tv_header = (TextView) findViewById(R.id.header);
		tv_header.setTypeface(myTypefaceBlack);

		// The orders request starts on every creation, so a recreated activity fetches the list
		// again.
		new getMyOderDetails().execute();
	}

	/**
	 * Caches a row's views in its tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		public TextView id;
		public TextView type;
		public TextView date;
		public TextView status;
		public TextView idLabel;
		public TextView typeLabel;
		public TextView dateLabel;

	}

	public class OrderListAdapter extends BaseAdapter {

		private final Activity context;
		/**
		 * The array itself is the data: getCount is its length and getView reads the element at
		 * position, so there is one row per element.
		 */
		private final JSONArray obj;

		public OrderListAdapter(Activity context, JSONArray obj) {
			this.context = context;
			this.obj = obj;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.my_orders_item, null);
				// configure view holder
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.id = (TextView) rowView.findViewById(R.id.id);
				viewHolder.type = (TextView) rowView.findViewById(R.id.type);
				viewHolder.date = (TextView) rowView.findViewById(R.id.date);
				viewHolder.status = (TextView) rowView.findViewById(R.id.status);

				viewHolder.idLabel = (TextView) rowView.findViewById(R.id.idLabel);
				viewHolder.typeLabel = (TextView) rowView.findViewById(R.id.typeLabel);
				viewHolder.dateLabel = (TextView) rowView.findViewById(R.id.dateLabel);

				rowView.setTag(viewHolder);
			}

			// fill data
			ViewHolder holder = (ViewHolder) rowView.getTag();

			try {
				JSONObject orderObj = obj.getJSONObject(position);
				holder.id.setText(orderObj.getString("order_id"));

				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				// The date field is treated as seconds. Appending three zeros scales it to the
				// milliseconds Date expects, so "1400000000" becomes 1400000000000 before
				// formatting as day/month/year.
				String dateString = formatter.format(new Date(Long.parseLong(orderObj.getString("date") + "000")));
				holder.date.setText(dateString);
				// The view named type shows the order's price; its label is set to Price below.
				holder.type.setText(orderObj.getString("price"));

				String status = orderObj.getString("status");
				// Three server statuses get friendly text and colour: Pending shows as blue
				// Processing, Completed as green Completed, checkout_payment as red Checkout. Any
				// other status is shown as sent, in red.
				if (status.equalsIgnoreCase("Pending")) {
					holder.status.setText("Processing");
					holder.status.setTextColor(Color.parseColor("#1f98d0"));

				} else if (status.equalsIgnoreCase("Completed")) {
					holder.status.setText("Completed");
					holder.status.setTextColor(Color.parseColor("#8bd01f"));

				} else if (status.equalsIgnoreCase("checkout_payment")) {
					holder.status.setText("Checkout");
					holder.status.setTextColor(Color.parseColor("#d01f1f"));
				} else {
					holder.status.setText(status);
					holder.status.setTextColor(Color.parseColor("#d01f1f"));
				}

				holder.typeLabel.setText("Price");
				holder.idLabel.setTypeface(myTypeface);
				holder.typeLabel.setTypeface(myTypeface);
				holder.dateLabel.setTypeface(myTypeface);
			} catch (JSONException e) {
				e.printStackTrace();

			}

			return rowView;
		}

		@Override
		public int getCount() {
			return obj.length();
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed; rows are read from the array by position in getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Creates its own progress dialog before fetching, so the dialog lives only for this task's
	 * run.
	 */
	class getMyOderDetails extends AsyncTask<String, String, Boolean> {

		private ProgressDialog pDialog;
		String json = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MyOrdersActivity.this);
			pDialog.setMessage(getString(R.string.pls_wait));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			Boolean res = true;
			JSONParser parser = null;
			try {
				parser = new JSONParser(MyOrdersActivity.this);
				new Preferences(MyOrdersActivity.this);

				json = parser.getOrderDetails("https://api.newspaper.example/apiV2/orders");

			} catch (Exception e) {
				// Any failure, including network errors, becomes false and is reported as server
				// not found.
				res = false;

			}
			return res;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();

			try {
				if (result) {
					JSONArray orders = new JSONArray();
					try {
						orders = new JSONArray(json);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(MyOrdersActivity.this, "Could not load your orders", Toast.LENGTH_LONG).show();
						return;
					}
					// An empty array leaves no adapter set, so the list stays empty behind the
					// toast.
					if (orders.length() == 0) {
						Toast.makeText(MyOrdersActivity.this, "No order found", Toast.LENGTH_LONG).show();
					}else {
						myOrders.setAdapter(new OrderListAdapter(MyOrdersActivity.this, orders));
					}
				} else {
					Toast.makeText(MyOrdersActivity.this, R.string.server_not_found, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
	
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

}
