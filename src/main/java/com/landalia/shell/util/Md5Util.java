/*
 * Returns the MD5 digest of the bytes as 32 lowercase hex characters, or null if any exception
 * occurs.
 */
package com.landalia.shell.util;

import java.security.MessageDigest;

public final class Md5Util
{
	public static String md5Hex(byte bytes[])
	{
		String retStr = null;
		try
		{
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(bytes);
			byte digest[] = messagedigest.digest();
			char hexChars[] = {
				'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
				'A', 'B', 'C', 'D', 'E', 'F'
			};
			String s = "";
			char pair[] = new char[2];
			for (int i = 0; i < digest.length; i++)
			{
				// The shift binds tighter than the mask, so this takes the high nibble: byte 0xA5
				// gives 'A' and '5', which becomes "a5" after lowercasing.
				pair[0] = hexChars[0xf & digest[i] >>> 4];
				pair[1] = hexChars[0xf & digest[i]];
				s += new String(pair);
			}

			retStr = s.toLowerCase();
		}
		catch (Exception exception)
		{
		}
		return retStr;
	}
}
