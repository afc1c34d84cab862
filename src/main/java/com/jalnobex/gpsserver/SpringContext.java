/*
 * Eager singleton holding the Spring ApplicationContext. StartServer sets it and the worker thread
 * reads it, so getCt returns null until setCt has run.
 */
package com.jalnobex.gpsserver;

import org.springframework.context.ApplicationContext;

public class SpringContext {
	private ApplicationContext ct;

	private static SpringContext instance = new SpringContext();

	/**
	 * @return 返回SpringContext实例
	 */
	public static SpringContext getInstance() {
		return instance;

	}

	/**
	 * @return 返回spring配置的全部信息
	 */
	public ApplicationContext getCt() {
		return ct;
	}

	/**
	 * @param ct 设置spring初始化配置
	 */
	public void setCt(ApplicationContext ct) {
		this.ct = ct;
	}

}
