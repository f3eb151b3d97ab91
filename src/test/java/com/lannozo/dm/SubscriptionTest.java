/*
 * Checks the screens reached from the subscription-expired screen under Robolectric: renewing
 * lists the server's three plans by title, orders show id, date, price and status per row, an
 * account without orders gets a toast, and an ACTION_LOGOUT broadcast finishes the screen.
 */
package com.lannozo.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	@Before
	public void setUp() {
		Start.giveId();
	}

	@Test
	public void renewListsThePlans() {
		Activity plans = Device.click(Device.login("ended@example.com", "secret2"), R.id.btn_renew_sub);
		assertTrue(plans instanceof SubscriptionListActivity);
		// Titles in server order, as SubscriptionListActivity fills them from
		// Constants.subproductList.
		assertEquals("[One month, Three months, One year]", titles(plans));
	}

	@Test
	public void ordersShowIdDatePriceAndStatus() {
		Activity orders = Device.click(Device.login("ended@example.com", "secret2"), R.id.orders);
		ListView list = (ListView) orders.findViewById(R.id.orderList);
		// The account has two orders; the second row is checked.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("1002", text(row, R.id.id));
		assertEquals("01/02/2025", text(row, R.id.date));
		// The price appears in the view whose id is type.
		assertEquals("1800.00", text(row, R.id.type));
		assertEquals("Processing", text(row, R.id.status));
	}

	@Test
	public void accountWithoutOrdersIsTold() {
		Device.login("reader@example.com", "secret1");
		// Opened directly, since this account lands on home; follow waits for the orders reply.
		Start.follow(Start.open(new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class)));
		assertEquals("No order found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutClosesIt() {
		Activity expired = Device.login("ended@example.com", "secret2");
		// The expired screen must react to this broadcast by finishing itself.
		expired.sendBroadcast(new Intent("ACTION_LOGOUT"));
		Start.settle();
		assertTrue(expired.isFinishing());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String titles(Activity plans) {
		// SubscriptionListActivity sets a bare ListView as its content, so it is the content
		// frame's first child.
		ListView list = (ListView) ((android.view.ViewGroup) plans.findViewById(android.R.id.content)).getChildAt(0);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds the same text as List.toString, so the whole list is compared with one
			// string.
			titles.append(i == 0 ? "[" : ", ").append(list.getAdapter().getItem(i));
		}
		return titles.append("]").toString();
	}
}
