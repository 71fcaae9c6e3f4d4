/*
 * Takes product info from the game layer and checks the network. It then turns the product into a
 * one-item order, signs it with the configured RSA private key and hands it to the Alipay PayTask
 * on a background thread. The returned status is mapped onto numeric codes sent to
 * IAPWrapper.onPayResult: 0 success, 1 failure, 2 cancel, 4 missing product field, 5 init, 6
 * missing config. The constructor reads Wrapper.getDeveloperInfo into static fields that
 * getNewOrderInfo reads later, so an instance must exist before payForProduct. All state is
 * static, so a second instance replaces the activity and the callback instance.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

public class IAPAlipaySingle implements InterfaceIAP {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String LOG_TAG = "IAPAlipaySingle";
	private static final String PLUGIN_VERSION = "2.0.7" + "_" + "2.0.0";
	private static final String SDK_VERSION = "2.0.0";
	private static final int RQF_PAY = 1;

	// ===========================================================
	// Fields
	// ===========================================================
	private static Activity mContext = null;
	private static IAPAlipaySingle mAlipaySingle = null;
	/**
	 * Gates LogD only; LogE logs whatever this is set to.
	 */
	private static boolean bDebug = false;
	private static Hashtable<String, String> curProductInfo = null;
	private static PayTask alipay = null;

	private static String mOrderId = "";
	private static String PLUGIN_ID = "69";
	private static String uapi_key = "";
	private static String uapi_secret = "";
	// 商户私钥
	private static String RSA_PRIVATE = "";
	// 支付宝公钥
	public static String RSA_PUBLIC = "";
	public static String DEFAULT_PARTNER = "";
	public static String DEFAULT_SELLER = "";
	
	/**
	 * Optional order fields; getNewOrderInfo leaves each one out of the order string when it is
	 * null or empty, or uses a default for payment_type and it_b_pay.
	 */
	private static String notify_type = "";
	private static String notify_url = "";
	private static String app_id = "";
	private static String appenv = "";
	private static String it_b_pay = "";
	private static String show_url = "";
	private static String extern_token = "";
	private static String payment_type = "";
	
	public static class Product {
		public String subject;
		public String body;
		public String price;
	}

	public static Product[] sProducts;

	// ===========================================================
	// Constructors
	// ===========================================================

	public IAPAlipaySingle(Context context) {
		// The cast requires the context to be an Activity, which PayTask is later built from; any
		// other Context throws ClassCastException here.
		mContext = (Activity) context;
		// payResult reports every code against the instance stored here.
		mAlipaySingle = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	private void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("initDeveloperInfo invoked: " + cpInfo.keySet().toString());
		try {
			uapi_key = cpInfo.get("uApiKey");
			uapi_secret = cpInfo.get("uApiSecret");

			RSA_PRIVATE = cpInfo.get("AlipaySinglePrivateKey");
			RSA_PUBLIC = cpInfo.get("AlipaySinglePublicKey");
			DEFAULT_PARTNER = cpInfo.get("AlipaySinglePartner");
			DEFAULT_SELLER = cpInfo.get("AlipaySingleSeller_id");
			
			notify_type = cpInfo.get("AlipaySingleNotify_type");
			notify_url = cpInfo.get("AlipaySingleNotify_url");
			app_id = cpInfo.get("AlipaySingleApp_id");
			appenv = cpInfo.get("AlipaySingleAppenv");
			it_b_pay = cpInfo.get("AlipaySingleIt_b_pay");
			show_url = cpInfo.get("AlipaySingleShow_url");
			extern_token = cpInfo.get("AlipaySingleExtern_token");
			payment_type = cpInfo.get("AlipaySinglePayment_type");

			// Code 6 is sent only when all six of these values are null, and code 5 follows
			// whether or not 6 was sent.
			if (uapi_key == null && uapi_secret == null
					&& RSA_PRIVATE == null && RSA_PUBLIC == null
					&& DEFAULT_PARTNER == null && DEFAULT_SELLER == null) {
				payResult(6, "some infomation of user is null!");
			}
			payResult(5, "init success");
		} catch (Exception e) {
			LogE("get info error.", e);
		}
	}

	@Override
	public void payForProduct(Hashtable<String, String> info) {
		LogD("payForProduct invoked: " + info.toString());
		// The network is checked before the null check, so a null info on an offline device
		// reports the network message.
		if (!networkReachable()) {
			LogD("network is unreachable.");
			payResult(1, "network is unreachable");
			return;
		}
		curProductInfo = info;
		if (curProductInfo == null) {
			LogD("product is null.");
			payResult(1, "product is null");
			return;
		}
		// curProductInfo is static, so the Runnable reads whatever value it holds when it runs,
		// not when it was posted.
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				getOrderId(curProductInfo);
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return SDK_VERSION;
	}

	@Override
	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	@Override
	public String getPluginId() {
		return PLUGIN_ID;
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private static void getOrderId(Hashtable<String, String> productInfo) {
		String id = productInfo.get("Product_Id");
		String strName = productInfo.get("Product_Name");
		String strPrice = productInfo.get("Product_Price");
		String strCount = productInfo.get("Product_Count");
		String strRole_Id = productInfo.get("Role_Id");
		String strRole_Name = productInfo.get("Role_Name");
		String strServer_id = productInfo.get("Server_Id");

		if (null == id || null == strName || null == strPrice
				|| null == strCount || null == strRole_Id
				|| null == strRole_Name || null == strServer_id) {
			payResult(4, "something is null");
			return;
		}

		// Count and price are each raised to at least 1 before multiplying. Count "0" with price
		// "0.5" gives 1.0, and count "3" with price "6" gives 18.0, stored as "18.0". Non-numeric
		// text throws NumberFormatException.
		int count = Integer.parseInt(strCount) < 1 ? 1 : Integer
				.parseInt(strCount);
		float price = Float.parseFloat(strPrice) < 1 ? 1 : Float
				.parseFloat(strPrice);
		price *= count;

		Product p1 = new Product();
		p1.subject = strName;
		// The product id is carried as the order body.
		p1.body = id;
		p1.price = String.valueOf(price);

		// onPay reads index 0 only, so this one-element array holds the single order.
		sProducts = new Product[1];
		ArrayList<Product> products = new ArrayList<Product>();
		products.add(p1);
		products.toArray(sProducts);
		onPay();
	}

	/**
	 * Returns false when there is no active network, when it is not available, or when the lookup
	 * throws.
	 */
	private static boolean networkReachable() {
		boolean bRet = false;
		try {
			ConnectivityManager conn = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			if (null == netInfo) {
				bRet = false;
			} else {
				bRet = netInfo.isAvailable();
			}
		} catch (Exception e) {
			LogE("Fail to check network status", e);
		}
		LogD("NetWork reachable : " + bRet);
		return bRet;
	}

	/**
	 * Forwards the code to IAPWrapper. When reached from onPay, this runs on the payment thread
	 * rather than the main thread.
	 */
	private static void payResult(int ret, String msg) {
		IAPWrapper.onPayResult(mAlipaySingle, ret, msg);
		LogD("IAPALIPAY result : " + ret + " msg : " + msg);
	}

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	/**
	 * 根据position对应的产品生成订单信息
	 * 
	 * @param position
	 * @return 订单信息
	 */
	private static String getNewOrderInfo(int position) {
		// Builds key="value" pairs joined by &. Each separator begins with the quote that closes
		// the previous value, and the final append closes the last one, e.g.
		// partner="P"&out_trade_no="N"&…&it_b_pay="1m".
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(DEFAULT_PARTNER);

		sb.append("\"&out_trade_no=\"");
		// As a side effect, the new trade number is stored in mOrderId, which getOrderId() then
		// returns.
		mOrderId = getOutTradeNo();
		sb.append(mOrderId);

		sb.append("\"&subject=\"");
		sb.append(sProducts[position].subject);

		sb.append("\"&body=\"");
		sb.append(sProducts[position].body);
		sb.append("\"&total_fee=\"");
		// Any "fixed price:" text is stripped from the price before it becomes total_fee.
		sb.append(sProducts[position].price.replace("fixed price:", ""));
		// URL-valued fields use the single-argument URLEncoder.encode, which encodes with the
		// platform default charset.
		if (notify_url != null && !notify_url.equals("")) {
			sb.append("\"&notify_url=\"");
			sb.append(URLEncoder.encode(notify_url));
		}

		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));

		// payment_type falls back to 1 when not configured.
		if (payment_type != null && !payment_type.equals("")) {
			sb.append("\"&payment_type=\"");
			sb.append(payment_type);
		} else {
			sb.append("\"&payment_type=\"1");
		}

		sb.append("\"&seller_id=\"");
		sb.append(DEFAULT_SELLER);
		
		if (show_url != null && !show_url.equals("")) {
			sb.append("\"&show_url=\"");
			sb.append(URLEncoder.encode(show_url));
		}
		
		if (app_id != null && !app_id.equals("")) {
			sb.append("\"&app_id=\"");
			sb.append(app_id);
		}

		if (appenv != null && !appenv.equals("")) {
			sb.append("\"&appenv=\"");
			sb.append(appenv);
		}

		if (extern_token != null && !extern_token.equals("")) {
			sb.append("\"&extern_token=\"");
			sb.append(extern_token);
		}

		// it_b_pay falls back to 1m when not configured.
		if (it_b_pay != null && !it_b_pay.equals("")) {
			sb.append("\"&it_b_pay=\"");
			sb.append(it_b_pay);
		} else {
			sb.append("\"&it_b_pay=\"1m");
		}
		sb.append("\"");
		return sb.toString();
	}

	private static void onPay() {
		System.out.println("on click btn---.");
		// The order string, including a new trade number, is built on the calling thread before
		// the payment thread starts.
		final String orderInfo = getNewOrderInfo(0);
		System.out.println("支付参数：" + orderInfo);

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				alipay = new PayTask(mContext);
				// 调用支付接口，获取支付结果
				 String signString = sign(orderInfo);
				 // The signature is URL-encoded as UTF-8 before being quoted into the request; if
				 // encoding throws, the raw signature is sent instead.
				 try {
					         signString = URLEncoder.encode(signString, "UTF-8");
				 } catch (UnsupportedEncodingException e) {
					         e.printStackTrace();
				 }
				 // The final request is the order info, then sign="<encoded signature>", then
				 // sign_type="RSA".
				 String info = orderInfo + "&sign=" + "\"" + signString + "\"" + "&" + getSignType();
				// pay blocks this thread until the Alipay flow returns its result string.
				String result = alipay.pay(info);
				LogD("result--:" + result);
				// Result codes are reported before the raw string is posted to mHandler.
				checkResult(result);
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * @prompt check result status
	 * @param result
	 */
	private static void checkResult(String result) {
		// A resultStatus containing 9000 counts as success (0) if result contains success="true"
		// or memo contains the success text, and as failure (1) otherwise. Any other status is
		// reported as cancel (2) with the memo appended.
		Hashtable<String, String> infoRes = splitResult(result);
		
		if (infoRes.get("resultStatus").contains("9000")) {
			if (infoRes.get("result").contains("success=\"true\"")) {
				payResult(0, "pay success!");
			} else if (infoRes.get("memo").contains("支付成功")) {
				payResult(0, "pay success!");
			} else {
				payResult(1, "pay failed!");
			}
		} else {
			payResult(2, "pay cancel!" + infoRes.get("memo"));
		}
	}

	private static Hashtable<String, String> splitResult(String result) {
	    Hashtable<String, String> info = new Hashtable<String, String>();
	    // Splits on ";" into entries and then each entry on its first "=" only, so "a=b;c=d=e"
	    // yields a→b and c→d=e. A repeated key overwrites the earlier value.
	    String[] arrRes = result.split(";");
	    for (int i = 0; i < arrRes.length; i++) {
	        String[] arr1 = arrRes[i].split("=", 2);
	        info.put(arr1[0], arr1[1]);
	    }
	    return info;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private static String sign(String content) {
		return Rsa.sign(content, RSA_PRIVATE);
	}

	/**
	 * Bound to the main looper, so messages posted from the payment thread are handled on the UI
	 * thread; each obj is the raw string from PayTask.pay.
	 */
	static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Result resultObj = new Result((String) msg.obj);
			switch (msg.what) {
			default:
				break;
			}
		};
	};

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	private static String getOutTradeNo() {
		// The trade number is ten MMddHHmmss digits followed by the first five characters of a
		// random int, which may start with a minus sign, for 15 characters in total.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

}
