/*
 * Relays a plugin's pay result to the single listener last set; setting null stops delivery.
 */
package com.elravik.framework;

public class IAPWrapper {
	public interface PayResultListener {
		void onPayResult(InterfaceIAP plugin, int ret, String msg);
	}

	private static volatile PayResultListener sListener = null;

	public static void setPayResultListener(PayResultListener listener) {
		sListener = listener;
	}

	// 插件的结果交给游戏；游戏没有设置监听时结果被丢弃
	public static void onPayResult(InterfaceIAP plugin, int ret, String msg) {
		// One read of the volatile field, so a concurrent reset can't null it between the check
		// and the call.
		PayResultListener listener = sListener;
		if (listener != null) {
			listener.onPayResult(plugin, ret, msg);
		}
	}
}
