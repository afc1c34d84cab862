/*
 * Stores car positions with Spring's JdbcTemplate. findCarMoInfos reads the tracked rows of
 * t_gps_position into CarMonitorInfo objects, both updateCarMonitorInfo forms write a refreshed
 * position back by imei and id, and saveHistory appends each position to t_position_history.
 * delete only marks a row's state, and updateDriverEnter records a car's areas on its driver.
 * setDataSource builds the template, so it has to run before any other method.
 */
package com.jalnobex.dao.impl;

import com.jalvilia.cw.pojo.CarInfo;
import com.jalnobex.dao.ICarMonitorInfoDao;
import com.jalnobex.entity.CarMonitorInfo;
import com.jalnobex.gpsserver.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class MonitorInfoDaoImpl implements ICarMonitorInfoDao {

	/**
	 * Built from the data source in setDataSource and null until then, so every query needs that
	 * call first.
	 */
	private JdbcTemplate jdbcTemplate;
	private DataSource dataSource;

	// 保存到历史记录表
	private final String saveHistory = "INSERT INTO t_position_history(imei,lng,lat,gps_time,sys_time,heart_time,server_time,status,state,province,city,area) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";

	@Override
	/**
	 * 保存定位信息到历史记录表
	 */
	public void saveHistory(List<CarMonitorInfo> list) {
		// One insert per car, with no batching; status is always written as 6, the value
		// findCarMoInfos selects on, and state as 1.
		for (CarMonitorInfo cminfo : list) {
			jdbcTemplate.update(saveHistory, new Object[] { cminfo.getImei(), cminfo.getLng(), cminfo.getLat(),
					cminfo.getGpsTime(), cminfo.getSysTime(), cminfo.getHeartTime(), cminfo.getServerTime(), 6, 1,
					cminfo.getProvince(),cminfo.getCity(),cminfo.getArea() });
		}
	}

	@Override
	/**
	 * 更新定位信息
	 */
	public boolean updateCarMonitorInfo(CarMonitorInfo cminfo) {

		String sql = "UPDATE t_gps_position set device_info=?,gps_time=?,sys_time=?,heart_time=?,server_time=?,lng=?,lat=?,course=?,speed=?,province=?,city=?,area=? where imei =? and id=?";
		int i = jdbcTemplate.update(sql,
				new Object[] { cminfo.getDeviceInfo(), cminfo.getGpsTime(), cminfo.getSysTime(), cminfo.getHeartTime(),
						  cminfo.getServerTime(), cminfo.getLng(), cminfo.getLat(), cminfo.getCourse(), cminfo.getSpeed(),
						  cminfo.getProvince(),cminfo.getCity(),cminfo.getArea(),cminfo.getImei(), cminfo.getId() });
		// True when at least one row matched both imei and id.
		if (i > 0)
			return true;
		else
			return false;
	}

	@Override
	public void updateCarMonitorInfo(List<CarMonitorInfo> updList) {

		String sql = "UPDATE t_gps_position set device_info=?,gps_time=?,sys_time=?,heart_time=?,server_time=?,lng=?,lat=?,course=?,speed=?,province=?,city=?,area=? where imei =? and id=?";
		// Row counts are ignored here, so a car whose imei and id match no row is passed over
		// without notice.
		for (CarMonitorInfo cminfo : updList) {
			jdbcTemplate.update(sql,
					new Object[] { cminfo.getDeviceInfo(), cminfo.getGpsTime(), cminfo.getSysTime(),
							cminfo.getHeartTime(), cminfo.getServerTime(), cminfo.getLng(), cminfo.getLat(),
							cminfo.getCourse(), cminfo.getSpeed(), cminfo.getProvince(),cminfo.getCity(),cminfo.getArea(), cminfo.getImei(), cminfo.getId() });
		}
	}

	@Override
	/**
	 * 删除定位信息
	 */
	public void delete(CarMonitorInfo cminfo) {
		// The row stays in the table; only its state becomes '0'.
		String sql = "UPDATE t_gps_position set state = '0' where imei =? and id=?";
		jdbcTemplate.update(sql, new Object[] { cminfo.getImei(), cminfo.getId() });

	}

	@Override
	public void updateDriverEnter(CarInfo car) {
		String area = "";
		// Prefixes every area with a comma, then drops the first comma: areas A and B give ",A,B"
		// and then "A,B"; no areas give an empty string.
		for (String str : car.getAreas()) {
			area = area + "," + str;
		}
		// The vehicle id is matched against gps_imei of a car in state 2, and that car's driver
		// gets the joined areas.
		String sql = "update t_driver set intended_direction = ? where id = ( select driver from t_car_info where gps_imei = ? and state = 2 ) ";
		jdbcTemplate.update(sql, new Object[] { area.replaceFirst(",", ""), car.getVehicleId() });

	}

	public List<CarMonitorInfo> findCarMoInfos() {
		// Constants.sql is appended as is after the status filter, so any condition it holds must
		// continue that WHERE clause.
		List list = jdbcTemplate.queryForList(
				"select t.id,t.imei,t.lng,t.lat,t.speed,t.course,t.device_info,t.gps_time,t.sys_time,t.heart_time,t.server_time " + " from t_gps_position t where status  = '6' " + Constants.sql);
		List<CarMonitorInfo> dbList = new ArrayList<CarMonitorInfo>();
		Iterator ite = list.iterator();
		CarMonitorInfo cminfo = null;
		// Copies each column by name, leaving a field null when its column is null; an empty imei
		// also becomes null. Province, city and area are not read, so they stay unset until getGps
		// fills them.
		while (ite.hasNext()) {
			Map m = (Map) ite.next();
			cminfo = new CarMonitorInfo();
			if (null == m.get("id")) {
				cminfo.setId(null);
			} else {
				cminfo.setId(m.get("id").toString());
			}
			if (null == m.get("imei") || "".equals(m.get("imei").toString())) {
				cminfo.setImei(null);
			} else {
				cminfo.setImei(m.get("imei").toString());
			}
			if (null == m.get("device_info")) {
				cminfo.setDeviceInfo(null);
			} else {
				cminfo.setDeviceInfo(m.get("device_info").toString());
			}
			if (null == m.get("gps_time")) {
				cminfo.setGpsTime(null);
			} else {
				cminfo.setGpsTime(m.get("gps_time").toString());
			}
			if (null == m.get("sys_time")) {
				cminfo.setSysTime(null);
			} else {
				cminfo.setSysTime(m.get("sys_time").toString());
			}
			if (null == m.get("heart_time")) {
				cminfo.setHeartTime(null);
			} else {
				cminfo.setHeartTime(m.get("heart_time").toString());
			}
			if (null == m.get("server_time")) {
				cminfo.setServerTime(null);
			} else {
				cminfo.setServerTime(m.get("server_time").toString());
			}
			if (null == m.get("lng")) {
				cminfo.setLng(null);
			} else {
				cminfo.setLng(m.get("lng").toString());
			}
			if (null == m.get("lat")) {
				cminfo.setLat(null);
			} else {
				cminfo.setLat(m.get("lat").toString());
			}
			if (null == m.get("course")) {
				cminfo.setCourse(null);
			} else {
				cminfo.setCourse(m.get("course").toString());
			}
			if (null == m.get("speed")) {
				cminfo.setSpeed(null);
			} else {
				cminfo.setSpeed(m.get("speed").toString());
			}
			dbList.add(cminfo);
		}
		return dbList;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

}
