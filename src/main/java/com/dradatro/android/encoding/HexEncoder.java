/*
 * Turns a byte array into a lowercase hex string, two characters per byte with the high nibble
 * first, so byte 0xAB gives "ab"; a null array gives null.
 */
package com.dradatro.android.encoding;

public final class HexEncoder
{

	public static String toHexString(byte[] b)
	{
		if (b != null) {
			int temp;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < b.length; i++) {
				temp = ((b[i] >>> 4) & 0xF);
				for (int j = 0; j < 2; j++) {
					sb.append((char) (temp >= 0 && temp <= 9 ? '0' + temp : 'a' + temp - 10));
					temp = b[i] & 0xF;
				}
			}
			return sb.toString();
		} else {
			return null;
		}
	}
}
