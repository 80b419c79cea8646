/*
 * Loads a properties file from a path relative to the working directory and re-reads the file on
 * every call.
 */
package com.ixnomex.savedb.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取工作目录下的配置文件，如 config/sys.properties
 */
public class PropertiesUtil {

	public static Properties loadProperties(String file) throws IOException {
		Properties p = new Properties();
		// A missing file throws FileNotFoundException, which is an IOException, before anything is
		// read.
		InputStream is = new FileInputStream(file);
		try {
			p.load(is);
		} finally {
			is.close();
		}
		return p;
	}

	public static String getValue(String file, String key) throws IOException {
		// Returns null when the key is absent.
		return loadProperties(file).getProperty(key);
	}
}
