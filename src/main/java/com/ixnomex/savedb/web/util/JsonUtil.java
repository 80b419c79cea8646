/*
 * Writes a map to an HTTP response as one JSON object built by json-lib.
 */
package com.ixnomex.savedb.web.util;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class JsonUtil {

	/**
	 * 以 JSON(UTF-8) 输出 map
	 */
	public static void responseJsonObject(HttpServletResponse response, Map<String, Object> map) throws IOException {
		// The encoding must be set before getWriter(), because the writer's charset is fixed when
		// it is obtained.
		response.setCharacterEncoding(Constants.CHAR_ENCODING);
		response.setContentType("application/json");
		response.getWriter().write(JSONObject.fromObject(map).toString());
	}
}
