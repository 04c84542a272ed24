package com.telmevex.car.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义事件。
 */
public class EventReport {
	/** 一个参数的参数表，可以再放入别的参数 */
	public static Map<String, String> buildParams(String key, String value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(key, value);
		return params;
	}

	public void trackEvent(Context context, String event, Map<String, String> params) {
		// The event name and the params map are logged as two entries; the map shows through its
		// toString.
		Report.record("event", event, params);
	}
}
