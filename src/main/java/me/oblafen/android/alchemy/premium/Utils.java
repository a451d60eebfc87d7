/*
 * Static helpers for random keys, capped stream reading and a short MD5-based hash, called by the
 * network tasks.
 */
package me.oblafen.android.alchemy.premium;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Utils {
	public static String randomKey() {
		String r = "";
		// Each step appends a number from 97 to 121 in decimal: a random value of 0.5 gives 12 +
		// 97, written "109". The key therefore has 32 to 48 digits.
		for (int i = 0; i < 16; i++)
			r += String.valueOf((int) (Math.random() * 25D) + 97);
		return r;
	}

	public static String readStream(InputStream is) throws IOException {
		return readStreamLimited(is, 50);
	}

	// stops reading once more than limit characters have been collected
	public static String readStreamLimited(InputStream is, int limit) throws IOException {
		StringBuffer result = new StringBuffer();
		byte[] buf = new byte[4096];
		do {
			int n = is.read(buf);
			if (n == -1) {
				break;
			}
			result.append(new String(buf, 0, n));
			// The limit is checked only after whole chunks of up to 4096 bytes, so with limit 50 a
			// first read of 200 bytes returns all 200.
			if (result.length() > limit) {
				break;
			}
		} while (true);
		return result.toString();
	}

	// MD5 digest folded to half its length by XOR-ing adjacent bytes, as hex
	public static String hashString(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i += 2) {
				// The 16 digest bytes fold into 8, which gives 16 hex characters; for example 0x3A
				// ^ 0x05 is 0x3F, written "3f".
				int a = messageDigest[i] ^ messageDigest[i + 1];
				// The mask turns a sign-extended negative result into at most two hex digits.
				String h = Integer.toHexString(a & 0xFF);
				if (h.length() == 1) {
					h = "0" + h;
				}
				hexString.append(h);
			}
			return hexString.toString();
		} catch (Exception e) {
			Log.e("Alchemy Utils", e.toString(), e);
		}
		return "";
	}
}
