/*
 * Registers map routes that answer from the shared tables: poor villages sorted by great-circle
 * distance, a PNG with a red dot for each poor village inside the box, name searches over the
 * areas capped at MAX_COUNT and paged, and a path of straight legs between the given points with
 * eight-way compass headings.
 */
package backend;

import static backend.BackendServer.LEVELS;
import static backend.BackendServer.find;
import static backend.BackendServer.names;
import static backend.BackendServer.ok;
import static backend.BackendServer.people;
import static backend.BackendServer.route;
import static backend.BackendServer.table;
import static backend.BackendServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Stand-in backend: the map services: nearest poor villages, theme map (a plain renderer: a mark
 * for each poor village), name search over the areas of the world, shortest path (straight legs).
 */
class MapApi {

	/** the most places a name search hands out */
	static final int MAX_COUNT = 100;

	static void register() {
		route("basicdataVillageManageAction/queryPoorVillageNearest", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				final double lat = Double.parseDouble(r.param("lat"));
				final double lng = Double.parseDouble(r.param("lng"));
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject v : where("villages", "isPoor", "true")) {
					String code = v.get("areaCode").getAsString();
					JsonObject area = find("areas", "areaCode", code);
					List<JsonObject> holds = where("households", "areaCode", code);
					String[] names = names(code);
					JsonObject o = new JsonObject();
					o.addProperty("code", code);
					o.addProperty("area_CODE", code);
					o.addProperty("oracle_id", area.get("id").getAsString());
					o.add("name", v.get("name"));
					o.add("population", v.get("population"));
					o.add("num_FAMILY", v.get("numFamily"));
					o.addProperty("num_POORFAMILY", holds.size() + "");
					o.addProperty("poor_POPULATION", people(holds) + "");
					o.add("village_ZM_TIME", v.get("villageZmTime"));
					o.addProperty("country_NAME", names[2]);
					o.addProperty("county_NAME", names[1]);
					o.addProperty("distance", String.format(Locale.ROOT, "%.2f", metres(lng, lat, x(area), y(area)) / 1000));
					rows.add(o);
				}
				Collections.sort(rows, new Comparator<JsonObject>() {
					public int compare(JsonObject a, JsonObject b) {
						return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
					}
				});
				JsonArray data = new JsonArray();
				for (JsonObject o : rows) {
					data.add(o);
				}
				return ok(data);
			}
		});
		route("mapService/getthemeMap", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) throws Exception {
				JsonObject box = JsonParser.parseString(r.param("BBOX")).getAsJsonObject();
				double xmin = box.get("xmin").getAsDouble(), ymin = box.get("ymin").getAsDouble();
				double xmax = box.get("xmax").getAsDouble(), ymax = box.get("ymax").getAsDouble();
				int w = r.num("width", 0), h = r.num("height", 0);
				BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = img.createGraphics();
				if (!"true".equals(r.param("transparent"))) {
					g.setColor(r.param("bgcolor").isEmpty() ? Color.WHITE : Color.decode(r.param("bgcolor")));
					g.fillRect(0, 0, w, h);
				}
				// onlyreturnmyfeature: only the villages in the area of the token's user
				JsonObject user = r.user();
				String mine = "true".equals(r.param("onlyreturnmyfeature")) && user != null
						? user.get("areaCode").getAsString() : "";
				g.setColor(Color.RED);
				for (JsonObject v : where("villages", "isPoor", "true")) {
					JsonObject area = find("areas", "areaCode", v.get("areaCode").getAsString());
					double x = x(area), y = y(area);
					if (x >= xmin && x <= xmax && y >= ymin && y <= ymax && v.get("areaCode").getAsString().startsWith(mine)) {
						g.fillOval((int) ((x - xmin) / (xmax - xmin) * w) - 5, (int) ((ymax - y) / (ymax - ymin) * h) - 5, 10, 10);
					}
				}
				g.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				return out.toByteArray();
			}
		});
		route("nameSearch/SearchCount", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return count(search(r));
			}
		});
		route("nameSearch/Search", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return features(search(r), r);
			}
		});
		route("nameSearch/BufferSearchCount", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return count(bufferSearch(r));
			}
		});
		route("nameSearch/BufferSearch", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return features(bufferSearch(r), r);
			}
		});
		route("mapService/shortPath", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				List<double[]> points = new ArrayList<double[]>();
				points.add(new double[] { Double.parseDouble(r.param("StartX")), Double.parseDouble(r.param("starty")) });
				for (String via : r.param("VIAPoints").split(";")) {
					if (!via.isEmpty()) {
						String[] xy = via.split(",");
						points.add(new double[] { Double.parseDouble(xy[0]), Double.parseDouble(xy[1]) });
					}
				}
				points.add(new double[] { Double.parseDouble(r.param("stopx")), Double.parseDouble(r.param("stopy")) });
				JsonArray path = new JsonArray();
				JsonArray directions = new JsonArray();
				double total = 0;
				for (int i = 0; i < points.size(); i++) {
					double[] p = points.get(i);
					JsonArray xy = new JsonArray();
					xy.add(p[0]);
					xy.add(p[1]);
					path.add(xy);
					if (i == 0) {
						continue;
					}
					double[] from = points.get(i - 1);
					double length = metres(from[0], from[1], p[0], p[1]);
					total += length;
					JsonObject at = new JsonObject();
					at.addProperty("x", from[0]);
					at.addProperty("y", from[1]);
					JsonObject d = new JsonObject();
					d.addProperty("decription", "向" + heading(from, p) + "行驶" + Math.round(length) + "米");
					d.addProperty("length", length);
					d.addProperty("cumulativeLength", total);
					d.add("dircetionLocation", at);
					directions.add(d);
				}
				JsonArray paths = new JsonArray();
				paths.add(path);
				JsonObject route = new JsonObject();
				route.add("paths", paths);
				JsonObject message = new JsonObject();
				message.add("route", route);
				message.add("directions", "true".equals(r.param("returnDirection")) ? directions : new JsonArray());
				return message(message);
			}
		});
	}

	/** the places of the world (the areas) whose name holds keyname, in the region, county, type and envelope asked */
	static List<JsonArray> search(BackendServer.Req r) {
		String[] box = r.param("SearchEnvelope").split(",");
		List<JsonArray> out = new ArrayList<JsonArray>();
		for (JsonArray p : places(r.param("keyname"), r.param("typeCode"))) {
			double x = p.get(1).getAsDouble(), y = p.get(2).getAsDouble();
			if ((r.param("DiQuKey").isEmpty() || r.param("DiQuKey").equals(p.get(5).getAsString()))
					&& (r.param("QuXianKey").isEmpty() || r.param("QuXianKey").equals(p.get(6).getAsString()))
					&& (box.length < 4 || x >= Double.parseDouble(box[0]) && y >= Double.parseDouble(box[1])
							&& x <= Double.parseDouble(box[2]) && y <= Double.parseDouble(box[3]))) {
				out.add(p);
			}
		}
		return out;
	}

	/** the places whose name holds keyname within radius metres of the centre, nearest first */
	static List<JsonArray> bufferSearch(BackendServer.Req r) {
		final double cx = Double.parseDouble(r.param("centerX")), cy = Double.parseDouble(r.param("centerY"));
		List<JsonArray> out = new ArrayList<JsonArray>();
		for (JsonArray p : places(r.param("keyname"), r.param("typeCode"))) {
			if (metres(cx, cy, p.get(1).getAsDouble(), p.get(2).getAsDouble()) <= Double.parseDouble(r.param("radius"))) {
				out.add(p);
			}
		}
		Collections.sort(out, new Comparator<JsonArray>() {
			public int compare(JsonArray a, JsonArray b) {
				return Double.compare(metres(cx, cy, a.get(1).getAsDouble(), a.get(2).getAsDouble()),
						metres(cx, cy, b.get(1).getAsDouble(), b.get(2).getAsDouble()));
			}
		});
		return out;
	}

	/**
	 * The areas as name-search features: [id, x, y, name, type, region (city), county, phone,
	 * address], those whose name holds keyname and, when typeCode is given, of that type.
	 */
	static List<JsonArray> places(String keyname, String typeCode) {
		List<JsonArray> out = new ArrayList<JsonArray>();
		for (JsonElement e : table("areas")) {
			JsonObject a = e.getAsJsonObject();
			String code = a.get("areaCode").getAsString();
			String type = code.length() == 4 ? "市" : code.length() == 6 ? "区县" : code.length() == 9 ? "乡镇" : "村";
			if (!a.get("aname").getAsString().contains(keyname) || !typeCode.isEmpty() && !typeCode.equals(type)) {
				continue;
			}
			String[] names = names(code);
			String address = "";
			for (int i = 0; i < LEVELS.length && LEVELS[i] < code.length(); i++) {
				address += names[i];
			}
			JsonArray p = new JsonArray();
			p.add(a.get("id").getAsInt());
			p.add(x(a));
			p.add(y(a));
			p.add(a.get("aname"));
			p.add(type);
			p.add(names[0]);
			p.add(names[1]);
			p.add("");
			p.add(address + a.get("aname").getAsString());
			out.add(p);
		}
		return out;
	}

	static JsonObject count(List<JsonArray> found) {
		JsonObject message = new JsonObject();
		message.addProperty("count", found.size());
		message.addProperty("maxCount", Math.min(found.size(), MAX_COUNT));
		return message(message);
	}

	/** the page of places from StartIndex to before StopIndex */
	static JsonObject features(List<JsonArray> found, BackendServer.Req r) {
		JsonArray features = new JsonArray();
		for (int i = r.num("StartIndex", 0); i < r.num("StopIndex", 10) && i < Math.min(found.size(), MAX_COUNT); i++) {
			JsonObject f = new JsonObject();
			f.add("attributes", found.get(i));
			features.add(f);
		}
		JsonObject message = new JsonObject();
		message.add("features", features);
		return message(message);
	}

	/** the map services' envelope: {"success":true,"message":{...}} */
	static JsonObject message(JsonObject message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.add("message", message);
		return o;
	}

	static double x(JsonObject area) {
		return area.get("longitude").getAsDouble();
	}

	static double y(JsonObject area) {
		return area.get("latitude").getAsDouble();
	}

	/** the great-circle distance in metres between two points (x longitude, y latitude) */
	static double metres(double x1, double y1, double x2, double y2) {
		double a = Math.pow(Math.sin(Math.toRadians(y2 - y1) / 2), 2) + Math.cos(Math.toRadians(y1))
				* Math.cos(Math.toRadians(y2)) * Math.pow(Math.sin(Math.toRadians(x2 - x1) / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	/** the compass direction from one point to another, in eight steps */
	static String heading(double[] from, double[] to) {
		double dx = (to[0] - from[0]) * Math.cos(Math.toRadians(from[1]));
		int step = (int) Math.round(Math.toDegrees(Math.atan2(to[1] - from[1], dx)) / 45 + 8) % 8;
		return new String[] { "东", "东北", "北", "西北", "西", "西南", "南", "东南" }[step];
	}
}
