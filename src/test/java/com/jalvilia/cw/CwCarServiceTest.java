package com.jalvilia.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvilia.cw.pojo.CarInfo;

import java.util.Arrays;

import org.junit.Test;

/**
 * Needs the vehicle-detail stand-in of stubs/ (scripts/prepare.sh), reached through the proxy
 * settings that pom.xml gives the tests.
 */
public class CwCarServiceTest {

	@Test
	public void knownVehicleGivesItsFixAndUnknownOrUnlocatedGivesNull() {
		CarInfo car = CwCarService.getInstance().getCarDetail("105B7B734BA6477CA7101B24D8F2228D");
		assertEquals("21.663966", car.getLat());
		assertEquals("110.643202", car.getLon());
		assertEquals("2026-12-01 08:00:00", car.getUtc());
		assertEquals(Arrays.asList("广东", "广西"), car.getAreas());
		assertNull(CwCarService.getInstance().getCarDetail("NO-SUCH-CAR"));
		// A page with no vehicleInfoJson script.
		assertNull(CwCarService.getInstance().getCarDetail("NOFIX0001"));
	}

}
