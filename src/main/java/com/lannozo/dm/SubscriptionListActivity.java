package com.lannozo.dm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannozo.dm.utilities.Constants;

import java.util.ArrayList;

/**
 * Lists the subscription plans in Constants.subproductList. Buying one is the
 * app store's billing service, which is not part of this app.
 */
public class SubscriptionListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> titles = new ArrayList<String>();
		// Titles keep the order of Constants.subproductList; an empty list gives an empty screen.
		for (SubsProductModel product : Constants.subproductList) {
			titles.add(product.getmTitle());
		}
		// The list is the whole content view, with no layout file and no id. Tests reach it as the
		// first child of android.R.id.content.
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titles));
		setContentView(list);
	}

}
