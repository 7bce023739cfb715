/*
 * Reads an update manifest with a pull parser and returns the trimmed text of its version, name
 * and url elements in a map; other elements are skipped.
 */
package com.cn.bravetro.helper.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

public final class UpdateInfoParser {
	/**
	 * 读取升级清单中的 version、name、url
	 */
	public static HashMap<String, String> parse(InputStream in) throws Exception {
		HashMap<String, String> info = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("version".equals(name) || "name".equals(name) || "url".equals(name)) {
					// If a tag appears again, its value replaces the earlier one.
					info.put(name, parser.nextText().trim());
				}
			}
			event = parser.next();
		}
		// Reached only when parsing succeeds.
		in.close();
		return info;
	}
}
