/*
 * Starts an embedded Jetty server on the web_port read from the config file, with one servlet at
 * /loadInfo. It also keeps a static BatchSaveDB that other code can read through getBatchSave().
 */
package com.ixnomex.savedb.web;

import com.ixnomex.savedb.BatchSaveDB;
import com.ixnomex.savedb.util.PropertiesUtil;
import com.ixnomex.savedb.web.servlet.LoadInfoServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * 状态查询服务：端口取自 config/sys.properties 的 web_port
 */
public class WebServer {
	/**
	 * Static, so it is readable without a WebServer instance; setBatchSave must run before any
	 * reader needs it.
	 */
	private static BatchSaveDB batchSave;

	public static void setBatchSave(BatchSaveDB batchSave) {
		WebServer.batchSave = batchSave;
	}

	public static BatchSaveDB getBatchSave() {
		return batchSave;
	}

	public void startService() throws Exception {
		// A missing or non-numeric web_port throws NumberFormatException before any server is
		// created.
		int port = Integer.parseInt(PropertiesUtil.getValue("config/sys.properties", "web_port"));
		Server server = new Server(port);
		ServletContextHandler context = new ServletContextHandler();
		// Jetty creates the servlet from its class, and the handler's default root context path
		// puts it at /loadInfo.
		context.addServlet(LoadInfoServlet.class, "/loadInfo");
		server.setHandler(context);
		// start() returns once the server is running on its own threads; nothing here waits for it
		// to stop.
		server.start();
		System.out.println("WebServer start, port:" + port);
	}
}
