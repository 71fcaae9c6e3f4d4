/*
 * Signs text that contains non-ASCII characters with a freshly generated 1024-bit key, then checks
 * that the JCA verifier accepts the signature under the public key over the same UTF-8 bytes.
 */
package com.elravik.framework;

import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsaTest {
	@Test
	public void signatureVerifiesWithThePublicKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String content = "partner=\"2088\"&subject=\"宝石\"";

		// getEncoded on an RSA private key gives PKCS#8 bytes, the format Rsa.sign decodes.
		String sign = Rsa.sign(content, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));

		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update(content.getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
	}
}
