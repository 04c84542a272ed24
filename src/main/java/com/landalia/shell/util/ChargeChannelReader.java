/*
 * Derives a channel string from the Charge.xml asset: its raw bytes are read and hashed to an MD5
 * hex string, then decrypted block by block with the RSA public key of an X.509 certificate, and
 * the decrypted text is pull-parsed for a USR-TB-CHID element. The element's text is returned
 * first; otherwise the MD5 is returned, and an empty string if neither exists. Read, decrypt and
 * parse failures are caught and ignored, so they fall through to these fallbacks.
 */
package com.landalia.shell.util;

import android.content.Context;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

import org.xmlpull.v1.XmlPullParser;

/*
 * 读取 Charge.xml
 */
public final class ChargeChannelReader {

	/**
	 * A null context skips all reading and yields "". The MD5 is only computed for a non-empty
	 * asset.
	 */
	public static String getChargeChannel(Context context) {

		
		String channel = null;
		
		String md5 = null;
		if (context != null) {
			byte[] chargerContent = readAssetBytes(context, "Charge.xml");
			if (chargerContent != null && chargerContent.length > 0) {
				md5 = Md5Util.md5Hex(chargerContent);
			}

			// This is reached even when the asset could not be read, because decryptRsa returns
			// null for null content and parsing is then skipped.
			String value = decryptRsa(chargerContent);
			if (value != null && value.length() > 0) {
				// 未转义的 & 会导致 XML 解析失败
				value = value.replace("&", "&amp;");
				StringReader stringReader = new StringReader(value);
				try {
					XmlPullParser pullParser = Xml.newPullParser();
					pullParser.setInput(stringReader);
					int eventType = pullParser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
							case XmlPullParser.START_TAG:
								if (pullParser.getName().equalsIgnoreCase("USR-TB-CHID")) {
									// Tag matching ignores case, and a later USR-TB-CHID element
									// overwrites an earlier one.
									channel = pullParser.nextText();
								}
								break;
						}

						eventType = pullParser.next();
					}

				} catch (Exception e) {

				}
			}
		}

		LogUtil.debug("cm md5=" + md5);

		LogUtil.debug("cm channel=" + channel);

		// 没有渠道号时退回到文件的 MD5
		if (channel != null && channel.length() > 0) {
            return channel;
		} else {
			if (md5 != null && md5.length() > 0) {
                return md5;
			} else {
                return "";
			}
		}

	}
	
	/**
	 * Returns the plaintext decoded with the platform default charset. It returns null for null
	 * input, for any certificate or cipher exception, or for empty output.
	 */
	private static String decryptRsa(byte[] content) {
		if (content != null) {

			byte[] data = null;
			try {

				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

				// DER 编码的 X.509 证书（含 RSA 公钥），此处为占位值
				byte[] RSA_509 = { (byte) 0x00 };

				InputStream byteArrayInputStream = new ByteArrayInputStream(RSA_509);

				CertificateFactory cf = CertificateFactory.getInstance("X.509");

				X509Certificate c = (X509Certificate) cf.generateCertificate(byteArrayInputStream);

				cipher.init(Cipher.DECRYPT_MODE, c.getPublicKey());

				int srcLen = content.length;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				// 128 bytes is the ciphertext block size of a 1024-bit RSA key. For example, 300
				// input bytes are decrypted as chunks of 128, 128 and 44, and the short last chunk
				// breaks the loop.
				int rsaLen = 128;
				// 按 128 字节分块用公钥解密
				int index = 0;
				do {
					int len = srcLen < rsaLen ? srcLen : rsaLen;
					byte[] cache = cipher.doFinal(content, index, len);
					baos.write(cache, 0, cache.length);
					srcLen -= len;
					index += len;
					if (len < rsaLen) {
						break;
					}
				} while (srcLen > 0);
				baos.close();

				data = baos.toByteArray();

			} catch (Exception e) {

			}

			if (data != null && data.length > 0) {
                return new String(data);
			} else {
                return null;
			}

		} else {
            return null;
		}

	}

	/**
	 * Loads the whole asset into memory in 1 KB reads. It returns null if the asset cannot be
	 * opened or read, and both streams are closed in finally either way.
	 */
	private static byte[] readAssetBytes(Context context, String fileName) {
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		byte[] data = null;
		try {

			is = context.getAssets().open(fileName);
			bos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) >= 0) {
				bos.write(buffer, 0, len);
				bos.flush();
			}
			data = bos.toByteArray();
		} catch (Exception e) {

		} finally {

			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}

			try {
				if (bos != null) {
					bos.close();
				}
			} catch (Exception e) {
			}

		}

        return data;
	}

}
