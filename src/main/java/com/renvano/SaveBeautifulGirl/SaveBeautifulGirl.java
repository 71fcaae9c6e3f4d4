/*
 * The activity's onCreate stores itself and a new IAPAlipaySingle plugin in static fields, so code
 * without a Context can reach both through the class.
 */
package com.renvano.SaveBeautifulGirl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.elravik.framework.IAPAlipaySingle;
import com.elravik.framework.InterfaceIAP;

public class SaveBeautifulGirl extends Activity {
	public static Activity mActivity = null;
	// 支付插件，游戏的支付调用经由它
	public static InterfaceIAP mIAP = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mIAP = new IAPAlipaySingle(this);
	}

	public static Context getContext() {
		// Null until the first onCreate, and afterwards the most recently created instance.
		return mActivity;
	}
}
