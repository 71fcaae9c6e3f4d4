/*
 * Stand-in for the Alipay SDK's PayTask, which no registry here serves and which needs Alipay's
 * servers. It takes no money: it answers unpaid (the user cancelled), and only a test's own call
 * to setPaid(true) makes it answer a successful payment of the order that it was given.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean sPaid = false;

	/**
	 * Unused here; the SDK presents payment with it.
	 */
	public PayTask(Activity activity) {
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public String pay(String orderInfo) {
		if (sPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={user cancelled};result={}";
	}
}
