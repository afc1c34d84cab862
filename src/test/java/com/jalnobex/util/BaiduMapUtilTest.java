/*
 * Converts a GCJ-02 point to BD-09 in place through the StringBuffers and back, expecting
 * six-decimal text one way and a round trip within 0.000005 degrees.
 */
package com.jalnobex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaiduMapUtilTest {

	@Test
	public void gcj02ToBd09AndBackComesHome() {
		StringBuffer lat = new StringBuffer("21.663966");
		StringBuffer lng = new StringBuffer("110.643202");
		BaiduMapUtil.Convert_GCJ02_To_BD09(lat, lng);
		assertEquals("110.649634", lng.toString());
		assertEquals("21.670292", lat.toString());
		// Only closeness is checked on the way back.
		BaiduMapUtil.Convert_BD09_To_GCJ02(lat, lng);
		assertEquals(110.643202, Double.parseDouble(lng.toString()), 0.000005);
		assertEquals(21.663966, Double.parseDouble(lat.toString()), 0.000005);
	}

}
