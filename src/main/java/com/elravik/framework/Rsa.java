/*
 * Signs text with SHA1-with-RSA using a base64 PKCS#8 private key and returns the signature as
 * base64.
 */
package com.elravik.framework;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	// 用PKCS#8格式(base64)的私钥对内容签名，返回一行base64
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(key);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			// NO_WRAP keeps the base64 on one line with no newlines.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as bad base64 or a key that isn't PKCS#8 RSA, prints the stack trace
		// and yields null, so callers must check for null.
		return null;
	}
}
