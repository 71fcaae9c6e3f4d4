/*
 * Loads key=value pairs from a properties resource at the classpath root into a Hashtable.
 */
package com.elravik.framework;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class Wrapper {
	// 插件的开发者信息，随程序发布在classpath上
	private static final String DEVELOPER_INFO = "/developerInfo.properties";

	public static Hashtable<String, String> getDeveloperInfo() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		Properties props = new Properties();
		try (InputStream in = Wrapper.class.getResourceAsStream(DEVELOPER_INFO)) {
			// A missing resource leaves props empty, so an empty table is returned instead of
			// failing.
			if (in != null) {
				props.load(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String key : props.stringPropertyNames()) {
			info.put(key, props.getProperty(key));
		}
		return info;
	}
}
