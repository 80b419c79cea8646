/*
 * Serves read-only status for the batch saver's caches and database writers as JSON. doGet and
 * doPost both route on the "method" request parameter to one of two loaders. Each loader reads the
 * shared BatchSaveDB from WebServer, copies a few counters per element into maps, and writes the
 * result through JsonUtil.
 */
package com.ixnomex.savedb.web.servlet;

import com.ixnomex.savedb.BatchSaveDB;
import com.ixnomex.savedb.cache.DataCache;
import com.ixnomex.savedb.web.WebServer;
import com.ixnomex.savedb.web.util.Constants;
import com.ixnomex.savedb.web.util.JsonUtil;
import com.ixnomex.savedb.writer.OracleWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 加载服务器信息
 */
public class LoadInfoServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public LoadInfoServlet() {
		super();
	}

	/**
	 * Encodings are set before getParameter is called, so the parameter is decoded as UTF-8; a
	 * missing or unknown "method" value falls through both branches and writes no response body.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding(Constants.CHAR_ENCODING);
		response.setCharacterEncoding(Constants.CHAR_ENCODING);
		String method = request.getParameter("method");
		if("cache".equals(method)){
			loadCacheInfo(request, response);
		}else if("writer".equals(method)){
			loadWriterInfo(request, response);
		}
	}
	
	/**
	 * Returns {"list": [...], "count": n} with one map per DataCache in list order; with no caches
	 * this gives an empty list and count 0.
	 */
	private void loadCacheInfo(HttpServletRequest request, HttpServletResponse response) throws IOException{
		BatchSaveDB batchSave = WebServer.getBatchSave();
		List<DataCache> cacheList = batchSave.getCacheList();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Each entry copies the cache's capacity and its total, current and discarded item
		// counters, read at this moment without locking.
		for(int i=0;i<cacheList.size();i++){
			DataCache cache = cacheList.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", cache.getName());
			map.put("maxCacheSize", cache.getMaxCacheSize());
			map.put("totalDataSize", cache.getTotalDataSize());
			map.put("currentDataSize", cache.getCurrentDataSize());
			map.put("throwedDataSize", cache.getThrowedDataSize());
			list.add(map);
		}
		Map<String, Object> resMap = new HashMap<String, Object>();
		resMap.put("list", list);
		resMap.put("count", list.size());
		JsonUtil.responseJsonObject(response, resMap);
	}
	
	/**
	 * Same shape as the cache response, but each writer entry carries only its name and total
	 * saved count.
	 */
	private void loadWriterInfo(HttpServletRequest request, HttpServletResponse response) throws IOException{
		BatchSaveDB batchSave = WebServer.getBatchSave();
		List<OracleWriter> writerList = batchSave.getWriterList();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(int i=0;i<writerList.size();i++){
			OracleWriter writer = writerList.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", writer.getName());
			map.put("totalDataSize", writer.getTotalDataSize());
			list.add(map);
		}
		Map<String, Object> resMap = new HashMap<String, Object>();
		resMap.put("list", list);
		resMap.put("count", list.size());
		JsonUtil.responseJsonObject(response, resMap);
	}

	/**
	 * POST is handled exactly like GET, so "method" may come from the query string or a form body.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
}
