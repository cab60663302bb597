/*
 * Builds an upper-case hex MD5 digest of a key made from a timestamp, a fixed salt and an optional
 * id, and checks that the result is 32 characters long.
 */
package dk.allerix.starfighter2.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Checksum {
	
	/**
	 * Main method for creating the checksum func
	 */
	public static String getChecksumParameter(String id, long gmt_millis) {
		
		String key = createKey(id, gmt_millis);

		byte[] bytesOfMsg;
		byte[] digest = null;
		bytesOfMsg = key.getBytes();
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			algorithm.update(bytesOfMsg);
			// If MD5 is unavailable, digest stays null and the hex conversion below throws on it.
			digest = algorithm.digest();
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		}


		String checkSum = byteArrayToHexString(digest);
		if (checkSum.length() != 32)
			throw new RuntimeException("bad checksum computation!!");

		return checkSum;
	}

	/**
	 * Helper method for creating an upper-case hex string
	 */
	public static String byteArrayToHexString(byte[] b) {
		// Each byte becomes exactly two hex digits, with a leading zero below 16, so a 16-byte MD5
		// digest yields 32 characters.
		StringBuffer sb = new StringBuffer(b.length * 2);

		for (int i = 0; i < b.length; i++) {
			int v = b[i] & 0xff;
			if (v < 16)
				sb.append('0');
			sb.append(Integer.toHexString(v));
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * Method for creating the pre key for creating the checksum
	 */
	private static String createKey(String id, long gmt_millis) {
		StringBuffer salt = new StringBuffer();
		salt.append("YOUR_CHECKSUM_SALT");

		// The id goes after the salt, so millis 1000 and id "7" give "1000" + salt + "7"; with a
		// null id, only the timestamp and salt are hashed.
		String key = id != null ?
				gmt_millis + salt.toString() + id : gmt_millis + salt.toString();
		return key;
	}	
}
