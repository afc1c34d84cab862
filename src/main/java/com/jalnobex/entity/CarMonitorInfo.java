/*
 * Mutable bean for one vehicle position record, with every value held as a String: ids, device
 * info, four timestamps, coordinates with course and speed, and the province, city and area found
 * for them. Setters store their argument unchanged and nothing is parsed or checked, so each value
 * keeps exactly the text a caller gave it.
 */
package com.jalnobex.entity;

/**
 * 车辆定位信息：t_gps_position 的一行，各列均以文本保存。
 */
public class CarMonitorInfo {

	/**
	 * The DAO test expects an update to succeed only when both this id and imei match the stored
	 * row.
	 */
	private String id;
	private String imei;
	private String deviceInfo;
	private String gpsTime;
	private String sysTime;
	private String heartTime;
	private String serverTime;
	private String lng;
	private String lat;
	private String course;
	private String speed;
	/**
	 * Stays null when the address lookup places the point in no region, as the business test
	 * expects for such a car.
	 */
	private String province;
	private String city;
	private String area;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getHeartTime() {
		return heartTime;
	}

	public void setHeartTime(String heartTime) {
		this.heartTime = heartTime;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

}
