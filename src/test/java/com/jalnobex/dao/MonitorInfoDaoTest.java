/*
 * Exercises the car monitor DAO against a real database. Each test builds a fresh Spring context
 * and empties the three tables, then checks SQL effects directly through a JdbcTemplate. The first
 * test covers update matching and the soft delete. The second covers how a vehicle's areas reach
 * the driver of its active car.
 */
package com.jalnobex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnobex.entity.CarMonitorInfo;
import com.jalvilia.cw.pojo.CarInfo;
import com.jalvilia.cw.util.JsonUtil;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Needs the MariaDB of scripts/prepare.sh; clears the tables it uses.
 */
public class MonitorInfoDaoTest {

	private ICarMonitorInfoDao dao;
	private JdbcTemplate db;

	@Before
	public void setUp() {
		// A new context per test plus the deletes below mean each test sees only its own inserts.
		ApplicationContext ctx = new FileSystemXmlApplicationContext("conf/applicationContext.xml");
		dao = (ICarMonitorInfoDao) ctx.getBean("carMonitorInfoDao");
		db = new JdbcTemplate((DataSource) ctx.getBean("dataSource"));
		db.update("DELETE FROM t_gps_position");
		db.update("DELETE FROM t_car_info");
		db.update("DELETE FROM t_driver");
	}

	@Test
	public void updateOneCarNeedsImeiAndIdAndDeleteSetsStateZero() {
		db.update("INSERT INTO t_gps_position(id, imei, status, state) VALUES(7, 'A1', '6', '1')");
		CarMonitorInfo car = new CarMonitorInfo();
		car.setId("7");
		car.setImei("A1");
		car.setLng("114.1");
		assertTrue(dao.updateCarMonitorInfo(car));
		assertEquals("114.1", db.queryForObject("SELECT lng FROM t_gps_position WHERE id = 7", String.class));
		car.setImei("B2");
		// With imei changed to B2, no row matches both keys, so the update reports false and row 7
		// keeps 114.1.
		assertFalse(dao.updateCarMonitorInfo(car));
		car.setImei("A1");
		// Delete marks the row by setting state to "0"; the row itself must remain, or the query
		// below would throw.
		dao.delete(car);
		assertEquals("0", db.queryForObject("SELECT state FROM t_gps_position WHERE id = 7", String.class));
	}

	@Test
	public void updateDriverEnterWritesTheAreasToTheDriverOfTheActiveCar() {
		db.update("INSERT INTO t_driver(id) VALUES(1), (2)");
		// Both drivers are linked to V1, but only the car row with state 2 is meant to receive the
		// areas.
		db.update("INSERT INTO t_car_info(gps_imei, driver, state) VALUES('V1', 1, 2), ('V1', 2, 1)");
		dao.updateDriverEnter((CarInfo) JsonUtil.jsonToBean("{\"vehicleId\":\"V1\",\"areas\":[\"A\",\"B\"]}", CarInfo.class));
		// The areas list is joined with commas in list order.
		assertEquals("A,B", db.queryForObject("SELECT intended_direction FROM t_driver WHERE id = 1", String.class));
		assertNull(db.queryForObject("SELECT intended_direction FROM t_driver WHERE id = 2", String.class));
	}

}
