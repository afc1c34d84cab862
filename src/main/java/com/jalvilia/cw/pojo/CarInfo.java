/*
 * Getter-only view of the vehicle detail JSON, filled by reflective JSON binding; only detail can
 * be set afterwards.
 */
package com.jalvilia.cw.pojo;

import java.util.List;

/**
 * 车辆详情页 vehicleInfoJson 对象：GCJ-02 经纬度、定位时间（yyyy-MM-dd HH:mm:ss）、位置描述及区域。
 */
public class CarInfo {

	private String vehicleId;
	private String lat;
	private String lon;
	private String utc;
	private String roadGps;
	/**
	 * Null when the JSON has no areas key; the DAO test expects the list ["A","B"] to be stored as
	 * "A,B".
	 */
	private List<String> areas;
	// 原始 JSON
	private String detail;

	public String getVehicleId() {
		return vehicleId;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getUtc() {
		return utc;
	}

	public String getRoadGps() {
		return roadGps;
	}

	public List<String> getAreas() {
		return areas;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
