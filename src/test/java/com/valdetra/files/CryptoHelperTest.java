/*
 * Checks that CryptoHelper's password encryption round-trips only with the same password, and that
 * the output of hmacSha1 has a fixed length and depends on the key.
 */
package com.valdetra.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

	@Test
	public void decryptGivesTheTextBackOnlyWithTheSamePassword() throws Exception {
		String secret = new CryptoHelper("one password").encrypt("ranges__tag");
		assertEquals("ranges__tag", new CryptoHelper("one password").decrypt(secret));
		// salted: the same text encrypts differently each time
		assertNotEquals(secret, new CryptoHelper("one password").encrypt("ranges__tag"));
		String other;
		try {
			// A wrong password may either throw or return other text; the test passes in both
			// cases.
			other = new CryptoHelper("another").decrypt(secret);
		} catch (Exception e) {
			other = null;
		}
		assertNotEquals("ranges__tag", other);
	}

	@Test
	public void hmacIsTwentyEightBase64Characters() throws Exception {
		String mac = CryptoHelper.hmacSha1("value", "key");
		// Twenty-eight is the Base64 length of a 20-byte SHA-1 digest: 20 bytes round up to 7
		// groups of 3, at 4 characters each.
		assertEquals(28, mac.length());
		assertNotEquals(mac, CryptoHelper.hmacSha1("value", "other key"));
	}
}
