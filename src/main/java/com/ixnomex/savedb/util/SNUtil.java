/*
 * Fetches sequence numbers remotely: the static block loads the URL from config/sn.properties, and
 * getSequence posts bizName and sntype as JSON, returning the reply's sn field or "0".
 */
package com.ixnomex.savedb.util;

import java.util.Properties;

import net.sf.json.JSONObject;

public class SNUtil {
	private static String url = "http://sn.sequence.example/getSequence";
	static { new SNUtil(); } // 加载 config/sn.properties 的 url

	public SNUtil() {
		try {
			Properties p = PropertiesUtil
					.loadProperties("config/sn.properties");
			// A missing property makes getProperty return null, replacing the default.
			url = p.getProperty("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getSequence(String bizName, String sntype) {
		JSONObject data = new JSONObject();
		data.put("bizName", bizName);
		data.put("sntype", sntype);

		String bd = HttpClient.post(url, data.toString());
		JSONObject reData = JSONObject.fromObject(bd);
		System.out.println("bd:" + bd);
		String sn = "0";
		if (reData.has("sn")) {
			sn = reData.getString("sn");
		}

		return sn;
	}
}
