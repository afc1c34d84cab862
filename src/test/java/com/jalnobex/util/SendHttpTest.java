/*
 * Checks that sendGet returns the address JSON body for a point inside a region, and that sendPost
 * returns null rather than throwing when nothing listens.
 */
package com.jalnobex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

/**
 * Needs the address stand-in of stubs/ (scripts/prepare.sh).
 */
public class SendHttpTest {

	@Test
	public void getGivesTheRegionAndPostToNoServerGivesNull() throws Exception {
		String body = SendHttp.sendGet("http://127.0.0.1:8080/Address/getAddress",
				Arrays.asList(new BasicNameValuePair("lon", "114.002419"), new BasicNameValuePair("lat", "22.670332")));
		assertEquals("{\"province\":\"广东省\",\"city\":\"深圳市\",\"area\":\"龙华区\"}", body);
		int port;
		// Port 0 picks a free port; the socket is closed before the request, so the POST finds no
		// listener there.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		assertNull(SendHttp.sendPost("http://127.0.0.1:" + port + "/Address/getAddress?lon=1&lat=2"));
	}

}
