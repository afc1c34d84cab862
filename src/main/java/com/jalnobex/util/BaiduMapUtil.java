/*
 * Converts a latitude/longitude pair between GCJ-02 and BD-09 in place. Each method parses the two
 * StringBuffers, shifts the point in polar form using small sine and cosine terms, and writes the
 * results back with six decimals. The two methods are approximate inverses of each other.
 */
package com.jalnobex.util;

import java.math.BigDecimal;

/**
 * 描述：国测局（GCJ-02）与百度（BD-09）坐标系的相互转换。
 * 在百度API中用到的是百度坐标系。<br />
 * 国测局/高德/腾讯 --> 百度 <br />
 * 百度 --> 国测局/高德/腾讯 <br />
<br/>
*/
public class BaiduMapUtil {
	/**
	 * Scale for the sine and cosine perturbation terms, computed as pi times 3000/180.
	 */
	private static final double x_pi = Math.PI * 3000.0 / 180.0;
	
	public static void Convert_GCJ02_To_BD09(StringBuffer lat, StringBuffer lng)
	{//  结果保留六位小数
		// Longitude is x and latitude is y. z is the radius plus a small sine-based offset. A
		// non-numeric buffer throws NumberFormatException before either buffer is changed.
		double x = Double.parseDouble(lng.toString()), y = Double.parseDouble(lat.toString()), z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		x = z * Math.cos(theta) + 0.0065;
		y = z * Math.sin(theta) + 0.006; 
		// String.format uses the default locale, so the decimal separator follows that locale.
		lng.replace(0, lng.length(), String.format("%.6f", x));
		lat.replace(0, lat.length(), String.format("%.6f", y));
		return ;
	}
	
	public static void Convert_BD09_To_GCJ02(StringBuffer lat, StringBuffer lng)
	{//  结果保留六位小数
		// Removes the fixed 0.0065 and 0.006 offsets first, then undoes the radius and angle
		// shifts by subtracting them.
		double x = Double.parseDouble(lng.toString())-0.0065, y = Double.parseDouble(lat.toString())-0.006, z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		x = z * Math.cos(theta);
		y = z * Math.sin(theta);
		lng.replace(0, lng.length(), String.format("%.6f", x));
		lat.replace(0, lat.length(), String.format("%.6f", y));
		return ;
	}
	
	/**
	 * Sample run that prints the input as longitude,latitude and then its BD-09 result.
	 */
	public static void main(String args[]){
		BigDecimal b1 = new BigDecimal("21.663966");
		BigDecimal a1 = new BigDecimal("110.643202");
		StringBuffer lat = new StringBuffer(b1.toString());
		StringBuffer lng = new StringBuffer(a1.toString());
		System.out.println(lng+","+lat); 
		Convert_GCJ02_To_BD09(lat, lng);
		System.out.println(lng+","+lat);
	}
}
