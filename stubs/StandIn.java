/*
 * Stand-in for the two outside services that can't be reached from here; not part of the service.
 * - The vehicle-detail site: GET /find-vehicle-website/callCar_vehicleDetail?vehicleId=ID answers a
 *   page whose <script> holds "vehicleInfoJson = {...}", built from ID's row in stubs/cars.csv, or
 *   a page without it when the row has no lat; an unknown ID answers 404. The site's fixed URL
 *   comes here through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080).
 * - The address service: /Address/getAddress?lon=..&lat=.. (GET or POST) answers
 *   {"province":..,"city":..,"area":..} from the first row of stubs/regions.csv whose box holds the
 *   point, or an empty body.
 * Both files are read on each request. Run from the project root: java stubs/StandIn.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandIn {

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/find-vehicle-website/callCar_vehicleDetail", StandIn::vehicleDetail);
		server.createContext("/Address/getAddress", StandIn::address);
		server.start();
	}

	static void vehicleDetail(HttpExchange ex) throws IOException {
		String id = query(ex).get("vehicleId");
		for (String[] car : rows("stubs/cars.csv")) {
			if (car[0].equals(id) && car[1].isEmpty()) {
				answer(ex, 200, "text/html", "<html><body>no position</body></html>");
				return;
			}
			if (car[0].equals(id)) {
				String areas = car[5].isEmpty() ? "" : "\"" + String.join("\",\"", car[5].split(";")) + "\"";
				String json = String.format("{\"vehicleId\":\"%s\",\"lat\":%s,\"lon\":%s,\"utc\":\"%s\",\"roadGps\":\"%s\",\"areas\":[%s]}",
						car[0], car[1], car[2], car[3], car[4], areas);
				answer(ex, 200, "text/html", "<html><head><script type=\"text/javascript\">\n\tvar vehicleInfoJson = "
						+ json + ";\n</script></head><body></body></html>");
				return;
			}
		}
		answer(ex, 404, "text/html", "<html><body>no such vehicle</body></html>");
	}

	static void address(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		double lon = Double.parseDouble(q.get("lon")), lat = Double.parseDouble(q.get("lat"));
		for (String[] r : rows("stubs/regions.csv")) {
			if (Double.parseDouble(r[0]) <= lon && lon <= Double.parseDouble(r[2])
					&& Double.parseDouble(r[1]) <= lat && lat <= Double.parseDouble(r[3])) {
				answer(ex, 200, "application/json", String.format("{\"province\":\"%s\",\"city\":\"%s\",\"area\":\"%s\"}", r[4], r[5], r[6]));
				return;
			}
		}
		answer(ex, 200, "application/json", "");
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				rows.add(line.split(",", -1));
			}
		}
		return rows;
	}

	static void answer(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
