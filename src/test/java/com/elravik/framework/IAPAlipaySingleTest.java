/*
 * Drives the payment plugin end to end under Robolectric: each test launches the activity, which
 * puts a plugin in mIAP, then pays and asserts the code the listener receives. Results go into a
 * thread-safe queue that the helper waits on. Teardown clears the static PayTask paid flag and the
 * listener so one test's state doesn't carry into the next.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.renvano.SaveBeautifulGirl.SaveBeautifulGirl;

import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAPAlipaySingleTest {
	private final BlockingQueue<Integer> results = new LinkedBlockingQueue<Integer>();
	private SaveBeautifulGirl activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(SaveBeautifulGirl.class).setup().get();
		// Registered after launch, so a result reported while the plugin is being created is not
		// queued.
		IAPWrapper.setPayResultListener((plugin, ret, msg) -> results.add(ret));
	}

	@After
	public void tearDown() {
		PayTask.setPaid(false);
		IAPWrapper.setPayResultListener(null);
	}

	/**
	 * A complete product order; the missing-field test removes Server_Id from it and expects code
	 * 4.
	 */
	private static Hashtable<String, String> product() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("Product_Id", "gem_10");
		info.put("Product_Name", "10 gems");
		info.put("Product_Price", "6");
		info.put("Product_Count", "1");
		info.put("Role_Id", "1");
		info.put("Role_Name", "hero");
		info.put("Server_Id", "1");
		return info;
	}

	private int pay(Hashtable<String, String> info) throws InterruptedException {
		SaveBeautifulGirl.mIAP.payForProduct(info);
		// Runs work queued on the main looper before waiting, because Robolectric's paused looper
		// doesn't run it by itself.
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to 10 seconds; null means no result arrived, and the test then fails with "no
		// pay result".
		Integer ret = results.poll(10, TimeUnit.SECONDS);
		assertTrue("no pay result", ret != null);
		return ret;
	}

	@Test
	public void unpaidOrderIsCancelled() throws InterruptedException {
		assertEquals(2, pay(product()));
	}

	@Test
	public void paidOrderSucceedsWithA15CharacterOrderId() throws InterruptedException {
		PayTask.setPaid(true);

		assertEquals(0, pay(product()));
		assertEquals(15, SaveBeautifulGirl.mIAP.getOrderId().length());
	}

	@Test
	public void productWithAMissingFieldIsRefused() throws InterruptedException {
		Hashtable<String, String> info = product();
		info.remove("Server_Id");

		assertEquals(4, pay(info));
	}

	@Test
	public void noActiveNetworkFails() throws InterruptedException {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		assertEquals(1, pay(product()));
	}
}
