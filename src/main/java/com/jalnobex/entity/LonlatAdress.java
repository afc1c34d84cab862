/*
 * Getter-only address triple; with no setters, its fields can be filled only reflectively, for
 * example by JSON binding.
 */
package com.jalnobex.entity;

/**
 * 地址服务按经纬度返回的省、市、区。
 */
public class LonlatAdress {

	private String province;
	private String city;
	private String area;

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

}
