/*
 * Builds one HttpClient when the class loads, and every caller of getHttpClient shares that
 * instance and its connections.
 */
package com.jalnobex.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.SystemDefaultHttpClient;

/**
 * 共享的 HttpClient：连接池，并按 JVM 的 http.proxyHost 等系统属性走代理。
 */
public class ConnectionManager {

	private static HttpClient httpClient = new SystemDefaultHttpClient();

	public static HttpClient getHttpClient() {
		return httpClient;
	}

}
