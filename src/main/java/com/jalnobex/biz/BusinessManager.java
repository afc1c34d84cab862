/*
 * Refreshes stored car positions from a remote vehicle lookup. getImeiList loads the tracked cars
 * through the injected DAO, and saveOrUpdateCarMonitorInfo walks them, asking getGps for each
 * car's latest fix. getGps fills in the fix time, converted coordinates and a looked-up province,
 * city and area, or returns null so the car is skipped. Accepted cars are written in batches to
 * both the current-position table and the history table. The DAO must be set before either public
 * method runs.
 */
package com.jalnobex.biz;

import com.jalvilia.cw.CwCarService;
import com.jalvilia.cw.pojo.CarInfo;
import com.jalvilia.cw.util.JsonUtil;
import com.jalnobex.dao.ICarMonitorInfoDao;
import com.jalnobex.entity.CarMonitorInfo;
import com.jalnobex.entity.LonlatAdress;
import com.jalnobex.gpsserver.Constants;
import com.jalnobex.util.BaiduMapUtil;
import com.jalnobex.util.SendHttp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BusinessManager {

	/**
	 * Injected through the setter; every database read and write goes through it.
	 */
	private ICarMonitorInfoDao carMonitorInfoDao;

	private static Log logger = LogFactory.getLog(BusinessManager.class);

	public ICarMonitorInfoDao getCarMonitorInfoDao() {
		return carMonitorInfoDao;
	}

	public void setCarMonitorInfoDao(ICarMonitorInfoDao carMonitorInfoDao) {
		this.carMonitorInfoDao = carMonitorInfoDao;
	}

	public List<CarMonitorInfo> getImeiList() {
		List<CarMonitorInfo> list = carMonitorInfoDao.findCarMoInfos();
		logger.info("获取车旺车辆定位数据总数：" + list.size());
		return list;
	}

	public void saveOrUpdateCarMonitorInfo(List<CarMonitorInfo> list) {
		logger.info("==开始修改车辆定位信息");
		// Cars accepted but not yet written; a fresh list replaces it after each flush.
		List<CarMonitorInfo> updList = new ArrayList<CarMonitorInfo>();
		int s = 0;
		for (CarMonitorInfo cminfo : list) {
			long time = new Date().getTime();
			long nowTime = time;
			// Waits lineTime milliseconds, as Date.getTime counts them, before each car.
			while (nowTime - time < Constants.lineTime) {
				nowTime = new Date().getTime();
			}
			cminfo = getGps(cminfo);
			if (null == cminfo) {
				continue;
			}
			updList.add(cminfo);
			// Flushes once the list exceeds saveCount, so each batch holds saveCount + 1 cars:
			// with saveCount 2, the third accepted car triggers a write of three.
			if (updList.size() > Constants.saveCount) {
				carMonitorInfoDao.updateCarMonitorInfo(updList);
				carMonitorInfoDao.saveHistory(updList);
				s++;
				logger.info("==已经修改[" + s + "]个" + updList.size() + "车辆定位数据");
				updList = new ArrayList<CarMonitorInfo>();
			}
		}
		// Writes what remains after the loop, which is an empty list when no car was accepted or
		// the last accepted car closed a batch.
		carMonitorInfoDao.saveHistory(updList);
		carMonitorInfoDao.updateCarMonitorInfo(updList);
		logger.info("==最后修改" + updList.size() + "车辆定位数据");
	}

	/**
	 * Returns the same car object updated in place, or null when the lookup fails, returns
	 * nothing, has no newer fix or has a fix time that cannot be parsed; those exceptions are
	 * caught and logged below.
	 */
	public CarMonitorInfo getGps(CarMonitorInfo car) {
		CarInfo gps = null;
		try {
			String id = car.getImei();
			gps = CwCarService.getInstance().getCarDetail(id);
			if (null == gps) {
				logger.error("IMEI[" + car.getImei() + "]返回数据为空.");
				return null;
			} else {
				// An unchanged fix time means no newer position, so the car is left out of the
				// update; a car never located (sys_time null) is always taken.
				if (gps.getUtc() == car.getSysTime() || gps.getUtc().equals(car.getSysTime())) {
					logger.error("IMEI[" + car.getImei() + "]没有最新定位数据.已获取定位时间：" + gps.getUtc());
					return null;
				} else {
					logger.info("IMEI[" + car.getImei() + "]获取定位数据成功.");
					// 定位时间毫秒值
					Date nowDate = new Date();
					SimpleDateFormat myFormatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					car.setServerTime(myFormatter.format(nowDate));
					// gpsTime stores the fix as epoch milliseconds in text, read in the JVM's
					// default time zone, while sysTime keeps the raw fix string that the next run
					// compares against.
					Date date = myFormatter.parse(gps.getUtc());
					car.setGpsTime(date.getTime() + "");
					car.setSysTime(gps.getUtc());
					// 经纬度转换
					StringBuffer lat = new StringBuffer(gps.getLat());
					StringBuffer lng = new StringBuffer(gps.getLon());
					// GCJ02坐标--->百度坐标
					BaiduMapUtil.Convert_GCJ02_To_BD09(lat, lng);
					car.setLng(lng.toString());
					car.setLat(lat.toString());
					try {
						// 经纬度转地址

						String url = Constants.addressUrl + "?lon=" + lng + "&lat=" + lat;

						String json = SendHttp.sendPost(url);
						if (null != json && !"".equals(json)) {
							LonlatAdress adr = (LonlatAdress) JsonUtil.jsonToBean(json, LonlatAdress.class);
							car.setProvince(adr.getProvince());
							car.setCity(adr.getCity());
							car.setArea(adr.getArea());
							logger.info("定位时间：" + gps.getUtc() + ",经纬度：" + lat + "," + lng + ",地址：" + gps.getRoadGps());
						}

						return car;
					} catch (Exception e) {
						logger.error("经纬度转地址异常，Err：" + e.getMessage());
						return car;
					}
				}
			}
		} catch (Exception e) {
			logger.error("Imei[" + car.getImei() + "]获取定位数据异常,Err:" + e.toString() + "，lat,lng= "
					+ (gps == null ? null : gps.getLat()) + "," + (gps == null ? null : gps.getLon()));
			return null;
		}
	}
}
