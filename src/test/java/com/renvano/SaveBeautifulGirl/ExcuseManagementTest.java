/*
 * Checks ExcuseManagement's static helpers against a launched activity: opening a URL, exiting, a
 * self-inverse text transform, and building a device identifier.
 */
package com.renvano.SaveBeautifulGirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExcuseManagementTest {
	private SaveBeautifulGirl activity;

	@Before
	public void setUp() {
		// Launching sets SaveBeautifulGirl.mActivity to this instance, and the checks below look
		// for their effects on it.
		activity = Robolectric.buildActivity(SaveBeautifulGirl.class).setup().get();
	}

	@Test
	public void openWebUrlInBrowserStartsAViewIntentOnTheUrl() {
		ExcuseManagement.openWebUrlInBrowser("http://example.com/girl");

		// The helper is expected to start an ACTION_VIEW intent carrying the URL, which this
		// activity's shadow records.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://example.com/girl"), intent.getData());
	}

	@Test
	public void exitApplicationFinishesTheActivity() {
		ExcuseManagement.exitApplication();

		assertTrue(activity.isFinishing());
	}

	@Test
	public void enOrDecryptionTwiceGivesTheTextBackAndKeeps0xff() {
		String text = "Save\u00ff美女";
		String encrypted = ExcuseManagement.javaEnOrDecryptionString(text);

		assertNotEquals(text, encrypted);
		assertEquals('\u00ff', encrypted.charAt(4));
		assertEquals(text, ExcuseManagement.javaEnOrDecryptionString(encrypted));
	}

	@Test
	public void getAndroidIdJoinsDeviceIdSimSerialAndAndroidId() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setSimSerialNumber("89860012345678901234");
		// The expected identifier is the device ID, then the SIM serial, then the Android ID,
		// joined with no separator.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

		assertEquals("356938035643809" + "89860012345678901234" + "9774d56d682e549c",
				ExcuseManagement.getAndroidID());
	}
}
