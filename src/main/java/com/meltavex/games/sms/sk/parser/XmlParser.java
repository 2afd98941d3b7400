package com.meltavex.games.sms.sk.parser;

import android.content.Context;
import android.util.Xml;

import com.meltavex.games.sms.sk.bean.SKInfoBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;

import org.xmlpull.v1.XmlPullParser;

public class XmlParser {

	/**
	 * Fills the static SKInfoBean fields. Errors are printed and swallowed, so fields not reached
	 * keep values from an earlier response.
	 */
	public void parserSKSignXml(String returnXML, Context context) {
		ByteArrayInputStream is = null;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			is = new ByteArrayInputStream(returnXML.getBytes());
			xmlPullParser.setInput(is, "UTF-8");
			int eventCode = xmlPullParser.getEventType();
			SKInfoBean skInfoBean = null;

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					// The fields are static; this instance only gives access to them.
					skInfoBean = new SKInfoBean();
					break;
				case XmlPullParser.START_TAG:
					// Container tags carry no value of their own and are skipped.
					if ("sms".equals(xmlPullParser.getName())) {
						;
					} else if ("state".equals(xmlPullParser.getName())) {
						;
					} else if ("code".equals(xmlPullParser.getName())) {
						// Non-numeric text throws here and ends the whole parse, so later tags are
						// not read.
						skInfoBean.code = Integer
								.parseInt(xmlPullParser.nextText());
					} else if ("desc".equals(xmlPullParser.getName())) {
						skInfoBean.desc = xmlPullParser.nextText();
					} else if ("data".equals(xmlPullParser.getName())) {
						;
					} else if ("order_sn".equals(xmlPullParser.getName())) {
						skInfoBean.order_sn = xmlPullParser.nextText();
					} else if ("sig".equals(xmlPullParser.getName())) {
						skInfoBean.sig = xmlPullParser.nextText();
					} else if ("notify_addr".equals(xmlPullParser.getName())) {
						skInfoBean.notify_addr = xmlPullParser.nextText();
						try {
							// Arrives URL-encoded; if decoding fails, the encoded value is kept.
							skInfoBean.notify_addr = URLDecoder.decode(
									skInfoBean.notify_addr, "UTF-8");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					break;
				default:
					break;

				}
				eventCode = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
