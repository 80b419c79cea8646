/*
 * Sends a string as a JSON POST through HttpURLConnection and reads the whole reply as UTF-8 text.
 * Any exception is logged and turned into "{}" for the caller. This covers bad URLs, timeouts, and
 * status 400 and above, because getInputStream throws for those. The connection is disconnected on
 * both paths.
 */
package com.ixnomex.savedb.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

	//POST JSON 内容，返回应答内容
	public static String post(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// The connect and read limits are 5000 ms each; exceeding either throws and leads to
			// "{}".
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// read() returns -1 at the end of the stream, which stops the loop; each chunk is up
			// to 1024 bytes.
			while ((len = is.read(buf)) > 0) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			Logger.getLogger().writeExceptionInfo(e, "HttpClient post " + url);
			return "{}";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
