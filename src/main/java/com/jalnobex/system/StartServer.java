/*
 * Starts the service in a fixed order: it configures log4j, loads config.properties and system.xml
 * into Constants, builds the Spring context, and then starts the ShakeHandManager thread. Each
 * later step depends on the earlier ones. All paths are relative to the working directory. A
 * shutdown hook calls stopServer, which logs and halts the JVM.
 */
package com.jalnobex.system;

import com.jalnobex.gpsserver.Constants;
import com.jalnobex.gpsserver.ShakeHandManager;
import com.jalnobex.gpsserver.SpringContext;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * 车联网网络服务启动类
 * 
 * 
 */
public class StartServer {

	/**
	 * Stays null until loadFile succeeds, and every later log call depends on it.
	 */
	private static Log logger = null;

	private static final String FILE_XMLCONF = "conf/system.xml";

	private static final String FILE_SPRING = "conf/applicationContext.xml";

	private static final String FILE_LOG4J = "conf/log4j.properties";

	private static final String FILE_CONFIG = "conf/config.properties";

	/**
	 * A non-static inner class, so it can reach the enclosing instance's stopServer.
	 */
	class Hook extends Thread {

		@Override
		public void run() {
			StartServer.this.stopServer();
		}
	}
	
	public static void main(String[] args) {
		StartServer server = new StartServer();
		server.startServer();

	}
	
	/**
	 * 启动入口方法
	 */
	public void startServer() {
		// A failed start halts the JVM here, so the hook is registered only after a successful
		// start.
		if (!inintialize()) {
			stopServer();
		}
		Runtime.getRuntime().addShutdownHook(new Hook());
	}

	/**
	 * 服务初始化信息
	 * 
	 * @return true当初始化信息正确时，false初始化错误
	 */
	public boolean inintialize() {
		if (!loadFile()) {
			return false;
		}
		// 加载配置文件
		logger.info("访问车旺GPS定位模块启动...");
		logger.info("加载配置文件...");
		// The properties file is added first, so for a key present in both files
		// CompositeConfiguration returns the properties value.
		CompositeConfiguration config = new CompositeConfiguration();
		try {
			config.addConfiguration(new PropertiesConfiguration(FILE_CONFIG));
			 config.addConfiguration(new XMLConfiguration(
			 FILE_XMLCONF));
			Constants.initial(config);
		} catch (ConfigurationException e) {
			logger.fatal("加载配置文件异常，", e);
			// The hook is not registered yet, so exit ends the JVM without calling stopServer. The
			// return after it is never reached.
			System.exit(1);
			return false;
		}

		logger.info("加载配置文件完成。");

		logger.info("加载spring服务...");
		try {
			SpringContext.getInstance().setCt(
					new FileSystemXmlApplicationContext(FILE_SPRING));
		} catch (Exception e) {
			logger.fatal("加载spring服务异常，", e);
			System.exit(1);
			return false;
		}
		logger.info("加载spring服务完成！");

		logger.info("开始启动访问线程");
		ShakeHandManager s = new ShakeHandManager();
		// The thread is not a daemon, so it keeps the JVM alive after main returns.
		s.start();
		logger.info("访问线程启动完成");
		return true;
	}

	/**
	 * 加载配置文件
	 * 
	 * @return true配置操作成功，false配置操作失败
	 */
	public boolean loadFile() {
		// 加载日志文件
		try {
			// This must come before getLog so the logger uses these log4j settings.
			PropertyConfigurator.configure(FILE_LOG4J);
			logger = LogFactory.getLog(getClass());
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public void stopServer() {
		// Exit status 1 is used both for a requested shutdown and for a failed start.
		logger.error("访问模块关闭！");
		// halt, not exit: exit blocks for ever when called from the shutdown hook.
		Runtime.getRuntime().halt(1);
	}

}
