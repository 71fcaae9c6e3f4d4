/*
 * Checks that launching the activity publishes it in mActivity and that creating the plugin
 * reports exactly one result, code 5, to the listener.
 */
package com.renvano.SaveBeautifulGirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.elravik.framework.IAPWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveBeautifulGirlTest {
	@After
	public void tearDown() {
		// The listener is static, so clearing it keeps it from outliving this test.
		IAPWrapper.setPayResultListener(null);
	}

	@Test
	public void launchingTheActivityInitsThePaymentPlugin() {
		final List<Integer> results = new ArrayList<Integer>();
		// Set before launch so that the result reported during onCreate is captured.
		IAPWrapper.setPayResultListener((plugin, ret, msg) -> results.add(ret));

		SaveBeautifulGirl activity = Robolectric.buildActivity(SaveBeautifulGirl.class).setup().get();

		assertSame(activity, SaveBeautifulGirl.mActivity);
		assertEquals(List.of(5), results);
	}
}
