/*
 * Static helpers that act on the game's activity and device. They open a URL in the browser
 * through an ACTION_VIEW intent, finish the activity, apply a self-inverse per-character XOR, and
 * join device identifiers into one string.
 */
package com.renvano.SaveBeautifulGirl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class ExcuseManagement {
    public static void closeStartAppActivity(){
    }

    public static void openWebUrlInBrowser(String webUrlAddress){
        Uri uri = Uri.parse(webUrlAddress);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        SaveBeautifulGirl.mActivity.startActivity(browserIntent);
    }

	public static void exitApplication() {
		SaveBeautifulGirl.mActivity.finish();
	}
	
	// 每个字符与0xff异或，加密和解密是同一操作
	public static String javaEnOrDecryptionString(String str) {
	    StringBuffer buffer = new StringBuffer();
	    for(int i=0; i<str.length(); i++) {
	        // Only the low eight bits flip, so 'A' (0x41) becomes 0xBE and back again. A char of
	        // 0xFF, whose result would be 0, is kept unchanged instead.
	        char c = (char) (str.charAt(i) ^ 255);
	        if((str.charAt(i) ^ 255) == 0) c = str.charAt(i);
	        buffer.append(c);
	    }
	    return buffer + "";
	}
	
	public static String getAndroidID(){
	    Context context = SaveBeautifulGirl.getContext();
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    String imei = "";
	    // Each identifier is read in its own try, so one failing lookup leaves only that part
	    // empty, and a null value becomes "null" through the + "" concatenation.
	    try{
	        imei = tm.getDeviceId() + "";
	    }catch(Exception e){}
	    String imsi = "";
	    try{
	        imsi = tm.getSimSerialNumber() + "";
	    }catch(Exception e){}

	    String androidId = "";
	    try{
	        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
	    }catch(Exception e){}

	    // The three parts are joined in this order with no separator.
	    return imei + imsi + androidId;
	}
}
