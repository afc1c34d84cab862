/*
 * Persistence operations for car position records, implemented over JDBC by MonitorInfoDaoImpl.
 */
package com.jalnobex.dao;

import com.jalvilia.cw.pojo.CarInfo;
import com.jalnobex.entity.CarMonitorInfo;

import java.util.List;

public interface ICarMonitorInfoDao {

	public void delete(CarMonitorInfo cminfo);

	/**
	 * Returns whether any row was updated.
	 */
	public boolean updateCarMonitorInfo(CarMonitorInfo cminfo);

	public void updateDriverEnter(CarInfo car);

	public void updateCarMonitorInfo(List<CarMonitorInfo> list);

	public List<CarMonitorInfo> findCarMoInfos();

	public void saveHistory(List<CarMonitorInfo> list);

}
