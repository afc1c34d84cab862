/*
 * Looks up a vehicle by id on a public vehicle-detail web page and turns the JSON embedded in one
 * of its scripts into a CarInfo, through a lazily created single instance.
 */
package com.jalvilia.cw;

import com.jalvilia.cw.pojo.CarInfo;
import com.jalvilia.cw.util.JsonUtil;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CwCarService {
	private CwCarService() {
	}

	private static class LazyHolder {
		private static final CwCarService INSTANCE = new CwCarService();
	}

	public static final CwCarService getInstance() {
		return LazyHolder.INSTANCE;
	}

	private final String url = "http://fv.95155.com/find-vehicle-website/callCar_vehicleDetail?vehicleId=";

	public CarInfo getCarDetail(String id) {
		String uri = url + id;
		String json = "vehicleInfoJson";
		try {
			Document doc = Jsoup.connect(uri).timeout(5000).get();
			Elements elems = doc.select("script");
			for (Element e : elems) {
				// Uses the first script that holds the marker past its first character, keeping
				// the text from its first "{" to its first "}".
				if (e.html().indexOf(json) > 0) {
					json = e.html();
					json = json.substring(json.indexOf("{"),
							json.indexOf("}") + 1);
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// No script held the marker: the page has no vehicle data.
		if ("vehicleInfoJson".equals(json)) {
			return null;
		}
		CarInfo car = (CarInfo) JsonUtil.jsonToBean(json, CarInfo.class);
		// The raw JSON text is kept on the result as well.
		car.setDetail(json);
		return car;
	}

	public static void main(String[] args) {
		CarInfo car = CwCarService.getInstance().getCarDetail(
				"105B7B734BA6477CA7101B24D8F2228D");
		System.out.println(car.getLat() + "-" + car.getLon());
	}
}
