/*
 * End-to-end check of the position refresh against a real database. The test loads config, forces
 * saveCount, seeds five rows and runs saveOrUpdateCarMonitorInfo over getImeiList. It expects
 * located cars to get coordinates, address and both times, and a car outside every region to get
 * coordinates only. Unknown and non-status-6 rows must stay untouched. A second run with an
 * unchanged fix must add no history, yet still pause between cars.
 */
package com.jalnobex.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnobex.gpsserver.Constants;

import java.text.SimpleDateFormat;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Needs MariaDB and the stand-ins (scripts/prepare.sh), whose stubs/cars.csv and
 * stubs/regions.csv give the values below; clears the position tables.
 */
public class BusinessManagerTest {

	@Test
	public void locatesKnownCarsOnceAndLeavesTheOthers() throws Exception {
		CompositeConfiguration config = new CompositeConfiguration();
		config.addConfiguration(new PropertiesConfiguration("conf/config.properties"));
		config.addConfiguration(new XMLConfiguration("conf/system.xml"));
		// saveCount is assigned after initial, so the value read from the config files cannot
		// replace it.
		Constants.initial(config);
		// Three located cars: a batch of two inside the loop, the third after it.
		Constants.saveCount = 1;
		ApplicationContext ctx = new FileSystemXmlApplicationContext("conf/applicationContext.xml");
		JdbcTemplate db = new JdbcTemplate((DataSource) ctx.getBean("dataSource"));
		BusinessManager manage = (BusinessManager) ctx.getBean("businessManager");
		// Both tables are emptied first, so the counts and nulls below depend only on the rows
		// inserted here.
		db.update("DELETE FROM t_gps_position");
		db.update("DELETE FROM t_position_history");
		// Rows 1 to 3 are status 6 with IMEIs the detail site knows, row 4's IMEI is unknown, and
		// row 5 repeats row 1's IMEI with status 0.
		db.update("INSERT INTO t_gps_position(id, imei, status) VALUES(1, 'SZ0001', '6'), (2, 'SEA0001', '6'),"
				+ " (3, '105B7B734BA6477CA7101B24D8F2228D', '6'), (4, 'NO-SUCH-CAR', '6'), (5, 'SZ0001', '0')");

		manage.saveOrUpdateCarMonitorInfo(manage.getImeiList());

		Map<String, Object> sz = db.queryForMap("SELECT * FROM t_gps_position WHERE id = 1");
		assertEquals("114.002419", sz.get("lng"));
		assertEquals("22.670332", sz.get("lat"));
		assertEquals("广东省", sz.get("province"));
		assertEquals("深圳市", sz.get("city"));
		assertEquals("龙华区", sz.get("area"));
		assertEquals("2026-12-01 08:00:00", sz.get("sys_time"));
		// gps_time holds the fix time as epoch-millisecond text, parsed here in the JVM's default
		// time zone, while sys_time keeps the formatted string.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 08:00:00").getTime() + "",
				sz.get("gps_time"));
		// Outside every region: coordinates without an address.
		Map<String, Object> sea = db.queryForMap("SELECT * FROM t_gps_position WHERE id = 2");
		assertEquals("115.006513", sea.get("lng"));
		assertEquals("20.005825", sea.get("lat"));
		assertNull(sea.get("province"));
		// Unknown to the site, and not status 6.
		assertNull(db.queryForObject("SELECT lng FROM t_gps_position WHERE id = 4", String.class));
		assertNull(db.queryForObject("SELECT lng FROM t_gps_position WHERE id = 5", String.class));
		// One history row per located car (ids 1 to 3); a count of 1 for SZ0001 shows that row 5
		// added no second entry.
		assertEquals(3, (int) db.queryForObject("SELECT COUNT(*) FROM t_position_history", Integer.class));
		assertEquals(1, (int) db.queryForObject("SELECT COUNT(*) FROM t_position_history WHERE imei = 'SZ0001'", Integer.class));

		// The same utc again: nothing new, still lineTime between the four cars.
		long start = System.currentTimeMillis();
		manage.saveOrUpdateCarMonitorInfo(manage.getImeiList());
		// Rows 1 to 4 are each queried with a lineTime pause, so if lineTime were 500 ms this run
		// must last at least 2000 ms.
		assertTrue(System.currentTimeMillis() - start >= 4 * Constants.lineTime);
		// An unchanged utc writes no new history, so the count stays at 3.
		assertEquals(3, (int) db.queryForObject("SELECT COUNT(*) FROM t_position_history", Integer.class));
	}

}
