/*
 * Reads a fixed set of settings once from a composite configuration into static fields, so other
 * classes can read them as plain values after initial has run. getConfig returns that same
 * composite object.
 */
package com.jalnobex.gpsserver;

import org.apache.commons.configuration.CompositeConfiguration;

/**
 * 取配置文件信息
 * 
 */
public class Constants {

	private static CompositeConfiguration config = null;
	
	public static String sql;
	//获取地址网络接口
	public static String addressUrl;
	public static int  lineTime;
	public static int  saveCount;
	//握手间隔（秒）
	public static int  shankHandTime;

	public static CompositeConfiguration getConfig() {
		return config;
	}

	/**
	 * Must run before anything reads these fields. getInt without a default throws when a key is
	 * absent, which stops this method partway through.
	 */
	public static void initial(CompositeConfiguration config) {
		Constants.config = config;

		sql = config.getString("constants.sql");
		addressUrl = config.getString("constants.addressUrl");
		lineTime = config.getInt("constants.lineTime");
		saveCount = config.getInt("constants.saveCount");
		shankHandTime = config.getInt("constants.shankHandTime");
	}

}
