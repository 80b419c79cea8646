/*
 * A lazily created singleton: the synchronized getter keeps racing threads from creating two
 * instances.
 */
package com.ixnomex.savedb.util;

/**
 * HTTP 请求工具，单例
 */
public class HttpRequestUtil {
	private static HttpRequestUtil instance = null;

	public static synchronized HttpRequestUtil getHttpRequest() {
		if (instance == null) {
			instance = new HttpRequestUtil();
		}
		return instance;
	}
}
