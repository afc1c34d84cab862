/*
 * One shared, thread-safe Gson instance binds JSON text onto whatever class is requested.
 */
package com.jalvilia.cw.util;

import com.google.gson.Gson;

public class JsonUtil {

	private static Gson gson = new Gson();

	/**
	 * JSON 对象转为 clazz 的实例，未知字段忽略。
	 */
	public static Object jsonToBean(String json, Class clazz) {
		return gson.fromJson(json, clazz);
	}

}
