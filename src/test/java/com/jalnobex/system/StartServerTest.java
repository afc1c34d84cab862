/*
 * Launches StartServer as a separate JVM and reads its merged console output from a log file. One
 * test waits for the startup messages, sends a normal termination and expects the shutdown
 * message. The other starts the server in a directory without config files and expects a logged
 * load error and exit code 1.
 */
package com.jalnobex.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Runs StartServer in a child JVM; the first test needs the MariaDB of scripts/prepare.sh.
 */
public class StartServerTest {

	/**
	 * The child reuses this JVM's java binary and classpath and runs in dir, so relative conf/
	 * paths resolve there; stdout and stderr go merged into log.
	 */
	private Process start(File dir, File log) throws Exception {
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), StartServer.class.getName()).directory(dir)
				.redirectErrorStream(true).redirectOutput(log).start();
	}

	private String read(File log) throws Exception {
		return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void startsFromTheProjectRootAndEndsOnSigterm() throws Exception {
		File log = File.createTempFile("server", ".log");
		Process p = start(new File("."), log);
		try {
			// Polls every 200 ms for up to 60 s, stopping early if the child exits.
			long end = System.currentTimeMillis() + 60000;
			while (!read(log).contains("访问线程启动完成") && p.isAlive() && System.currentTimeMillis() < end) {
				Thread.sleep(200);
			}
			assertTrue(read(log), read(log).contains("加载spring服务完成！") && read(log).contains("访问线程启动完成"));
			// On Unix destroy sends SIGTERM, which gives the child a chance to log its close
			// message before exiting.
			p.destroy();
			assertTrue("still running after SIGTERM", p.waitFor(10, TimeUnit.SECONDS));
			assertTrue(read(log).contains("访问模块关闭！"));
		} finally {
			// Runs even when an assertion fails, so no child JVM outlives the test.
			p.destroyForcibly().waitFor();
		}
	}

	@Test
	public void missingConfigLogsAndExitsOne() throws Exception {
		// Only log4j.properties is copied, so logging works while the config files are absent.
		File dir = Files.createTempDirectory("noconfig").toFile();
		new File(dir, "conf").mkdir();
		Files.copy(new File("conf/log4j.properties").toPath(), new File(dir, "conf/log4j.properties").toPath());
		File log = new File(dir, "server.log");
		Process p = start(dir, log);
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(1, p.exitValue());
		assertTrue(read(log), read(log).contains("加载配置文件异常"));
	}

}
