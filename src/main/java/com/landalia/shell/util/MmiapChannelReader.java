/*
 * Loads mmiap.xml as a resource through the class loader of the context's class and returns the
 * text of its channel element. It returns an empty string when the context is null or when no
 * channel was read before a failure.
 */
package com.landalia.shell.util;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/*
 * 读取 mmiap.xml
 */
public final class MmiapChannelReader {

	public static String getMmiapChannel(Context context) {

		String channel = "";
		if (context != null) {

			InputStream is = null;

			try {
				is = context.getClass().getClassLoader().getResourceAsStream(new String(new char[] { 'm', 'm', 'i', 'a', 'p', '.', 'x', 'm', 'l' }));

				XmlPullParser pullParser = Xml.newPullParser();
				pullParser.setInput(is, "UTF-8"); // 为Pull解析器设置要解析的XML数据

				int eventType = pullParser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {

						case XmlPullParser.START_TAG:

							if (pullParser.getName().equalsIgnoreCase("channel")) {

								// Matching ignores case, and a later channel element overwrites an
								// earlier one.
								channel = pullParser.nextText();

							}

							break;

					}

					eventType = pullParser.next();
				}

			} catch (Exception e) {

			} 

		}

		LogUtil.debug("cpmmid=" + channel);

		if (channel != null) {
            return channel;
		} else {
            return "";
		}

	}

}
