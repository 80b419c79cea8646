/*
 * Maps a type name to a writer class and builds a new, unconfigured instance by reflection on
 * every call.
 */
package com.ixnomex.savedb.writer;

import java.util.HashMap;
import java.util.Map;

public class OracleWriterFactory {
	
	public static OracleWriter getWriter(String typeName){
		
		// An unknown name gives a null class, so newInstance throws NullPointerException, which is
		// printed, and the method returns null; a failing constructor also yields null.
		Class<? extends OracleWriter> cls = classMap.get(typeName);
		
		OracleWriter instance = null;
		
		try {
			instance = cls.newInstance();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return instance;
	}
	
	/**
	 * Keys are exact and case-sensitive, e.g. "heartBeat" matches but "heartbeat" does not.
	 */
	private static Map<String, Class<? extends OracleWriter>> classMap = new HashMap<String, Class<? extends OracleWriter>>();

	static {
		classMap.put("msg", MsgWriter.class);
		classMap.put("cmdResponse", CmdResponseWriter.class);
		classMap.put("register", UnitRegisterWriter.class);
		classMap.put("onLineCheckResponse", OnLineCheckResponseWriter.class);
		classMap.put("protocolStructure", ProtocolStructureWriter.class);
		classMap.put("fireHostData", FireHostDataWriter.class);
		classMap.put("SimpleUpMsg", SimpleUpMsgWriter.class);
		classMap.put("loginOut", LoginOutWriter.class);
		
		classMap.put("gwMonitor", GWMonitorWriter.class);
		classMap.put("heartBeat", HeartBeatWriter.class);
		classMap.put("IPCData", IPCDataWriter.class);
	}
	
}
