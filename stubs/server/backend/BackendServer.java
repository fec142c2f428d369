package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (the bzhp2016 REST service, which cannot be had here).
 * The JDK's HTTP server at <zhbz.ip>:8080 (127.0.0.1 by default): paths under /bzhp2016/rest/ (and //rest/) are
 * answered by the Api classes of this package from an in-memory world loaded from the seed
 * files beside it (seed/*.json); other paths under /bzhp2016/ serve stored files.
 * Every answer is computed from that data and the request; saves change the data.
 */
public class BackendServer {

	public static final int PORT = 8080;
	/** the address the app reaches, as tests and the start set it */
	public static final String HOST = System.getProperty("zhbz.ip", "127.0.0.1");

	/** The not-logged-in message util/HttpUtils compares against, copied as it stands there. */
	static final String NOT_LOGGED_IN = "\u7528\u6237\u672a\u767b\u9646\uff0c\u8bf7\u5148\u767b\u9646\uff01";

	static final Gson GSON = new Gson();
	static final File SEED = new File(new File(System.getProperty("zhbz.stubs", "stubs")), "server/backend/seed");

	private static HttpServer server;
	private static final Map<String, Api> routes = new HashMap<String, Api>();

	/** the world: one entry per top-level key of the seed files (arrays of the same key joined) */
	static JsonObject db;
	/** files served under /bzhp2016/, by path */
	static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	/** tokens handed out, to the account they belong to */
	static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

	/** answers one path; returns a JsonElement, a String (HTML) or a byte[] (a file) */
	public interface Api {
		Object answer(Req r) throws Exception;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend stand-in at http://" + HOST + ":" + PORT + "/bzhp2016/");
	}

	/**
	 * Starts the server with the seed world, unless this copy of the class already serves.
	 * Robolectric loads the class once per sandbox: the copy that starts last takes the port over.
	 */
	public static synchronized void start() throws IOException {
		Object serving = System.getProperties().get(BackendServer.class.getName());
		if (server != null && serving == server) {
			return;
		}
		if (serving != null) {
			// the other copy's server, and the threads it answered on
			((HttpServer) serving).stop(0);
			((ExecutorService) ((HttpServer) serving).getExecutor()).shutdown();
		}
		reset();
		CoreApi.register();
		AreaApi.register();
		MapApi.register();
		NewsApi.register();
		VillageApi.register();
		HelpApi.register();
		UploadApi.register();
		server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.start();
		System.getProperties().put(BackendServer.class.getName(), server);
	}

	/** loads the seed world again and forgets tokens and uploads */
	public static synchronized void reset() throws IOException {
		JsonObject world = new JsonObject();
		File[] seeds = SEED.listFiles();
		Arrays.sort(seeds);
		for (File f : seeds) {
			JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : part.entrySet()) {
				if (world.has(e.getKey()) && e.getValue().isJsonArray()) {
					world.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
				} else {
					world.add(e.getKey(), e.getValue());
				}
			}
		}
		db = world;
		tokens.clear();
		files.clear();
		if (db.has("pictures")) {
			for (JsonElement p : db.getAsJsonArray("pictures")) {
				files.put(p.getAsString(), picture(p.getAsString()));
			}
		}
		if (db.has("files")) {
			for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("files").entrySet()) {
				files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	static void route(String path, Api api) {
		routes.put(path, api);
	}

	/** a table of the world (an array under that key) */
	public static JsonArray table(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	/** the rows of a table whose key equals value */
	static List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
				rows.add(o);
			}
		}
		return rows;
	}

	/** the first row of a table whose key equals value, or null */
	static JsonObject find(String table, String key, String value) {
		List<JsonObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** the rows of a table whose areaCode starts with the area's (none for no area) */
	static List<JsonObject> under(String table, String area) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) {
			if (!area.isEmpty() && str(e.getAsJsonObject(), "areaCode").startsWith(area)) {
				rows.add(e.getAsJsonObject());
			}
		}
		return rows;
	}

	/** whether the row has the request's value for key (any row when the request has none) */
	static boolean matches(JsonObject row, Req r, String key) {
		return r.param(key).isEmpty() || (row.has(key) && r.param(key).equals(row.get(key).getAsString()));
	}

	/** a new object with the row's values of these keys (those it has) */
	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (from.has(k)) {
				o.add(k, from.get(k));
			}
		}
		return o;
	}

	/** a field as text, "" when the row or the field is missing */
	static String str(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	/** the people of these poor households */
	static int people(List<JsonObject> holds) {
		int people = 0;
		for (JsonObject h : holds) {
			people += h.get("numFamily").getAsInt();
		}
		return people;
	}

	/** the code lengths of an area's levels: city, county, town, village */
	static final int[] LEVELS = { 4, 6, 9, 12 };

	/** an area's name by its code, or "" */
	static String name(String areaCode) {
		return str(find("areas", "areaCode", areaCode), "aname");
	}

	/** the names of an area code's levels, city to village ("" below its own level) */
	static String[] names(String code) {
		String[] names = new String[LEVELS.length];
		for (int i = 0; i < LEVELS.length; i++) {
			names[i] = code.length() < LEVELS[i] ? "" : name(code.substring(0, LEVELS[i]));
		}
		return names;
	}

	/** the rows ordered by a date field, then by id: newest or oldest first */
	static List<JsonObject> byDate(Iterable<? extends JsonElement> rows, final String key, final boolean newest) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : rows) {
			out.add(e.getAsJsonObject());
		}
		Collections.sort(out, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				int c = str(a, key).compareTo(str(b, key));
				c = c != 0 ? c : Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt());
				return newest ? -c : c;
			}
		});
		return out;
	}

	/** the id after the highest of a table */
	static int nextId(String table) {
		int max = 0;
		for (JsonElement e : table(table)) {
			max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
		}
		return max + 1;
	}

	/** the time as the tables keep it */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	/** an answer for logged-in users only: a request whose token is no user's gets msg */
	static Api loggedIn(final String msg, final Api api) {
		return new Api() {
			public Object answer(Req r) throws Exception {
				return r.account() == null ? fail(msg) : api.answer(r);
			}
		};
	}

	static JsonObject ok(JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		o.addProperty("msg", "");
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("success", false);
		o.addProperty("msg", msg);
		return o;
	}

	/** one page of rows, by pageNo (from 1) and pageSize or pagesize */
	static JsonArray page(List<JsonObject> rows, Req r) {
		int no = Math.max(1, r.num("pageNo", 1));
		int size = r.num("pageSize", r.num("pagesize", 10));
		JsonArray out = new JsonArray();
		for (int i = (no - 1) * size; i < rows.size() && i < no * size; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	/** a page of rows as the help lists read it: {"success":true,"msg":"","pageNo":…,"rows":[…]} */
	static JsonObject pageOf(List<JsonObject> rows, Req r) {
		JsonObject o = ok(null);
		o.addProperty("pageNo", Math.max(1, r.num("pageNo", 1)));
		o.add("rows", page(rows, r));
		return o;
	}

	/** keeps an uploaded file, to be served under /bzhp2016/; returns its path */
	static String store(Upload u) {
		String path = "upload/" + UUID.randomUUID().toString().substring(0, 8) + "_" + u.fileName;
		files.put(path, u.bytes);
		return path;
	}

	/** keeps the posted files (those of the field, or those of other fields) and lists their paths */
	static String store(Req r, String field, boolean ofField) {
		List<String> paths = new ArrayList<String>();
		for (Upload u : r.uploads) {
			if (u.field.equals(field) == ofField) {
				paths.add(store(u));
			}
		}
		return String.join(",", paths);
	}

	/** a plain picture for a seed path: a solid colour taken from the path */
	static byte[] picture(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void serve(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		try {
			String path = ex.getRequestURI().getRawPath();
			if (!path.startsWith("/bzhp2016/")) {
				throw new NotFound();
			}
			String rest = path.substring("/bzhp2016/".length());
			while (rest.startsWith("/")) {
				rest = rest.substring(1);
			}
			if (rest.startsWith("rest/")) {
				Req r = new Req(ex, rest.substring("rest/".length()));
				Object answer = answer(r);
				if (answer instanceof byte[]) {
					body = (byte[]) answer;
					type = "image/png";
				} else if (answer instanceof String) {
					body = ((String) answer).getBytes(StandardCharsets.UTF_8);
					type = "text/html;charset=UTF-8";
				} else {
					body = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
				}
			} else {
				body = files.get(URLDecoder.decode(rest, "UTF-8"));
				if (body == null) {
					throw new NotFound();
				}
				type = rest.endsWith(".png") ? "image/png" : rest.endsWith(".jpg") ? "image/jpeg"
						: "application/octet-stream";
			}
		} catch (NotFound e) {
			status = 404;
			body = "not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Object answer(Req r) throws Exception {
		Api api = routes.get(r.path);
		if (api == null) {
			throw new NotFound();
		}
		if ("appuser".equals(r.param("requestType")) && r.account() == null) {
			return fail(NOT_LOGGED_IN);
		}
		synchronized (BackendServer.class) {
			return api.answer(r);
		}
	}

	static class NotFound extends Exception {
	}

	/** a file of a multipart post */
	static class Upload {
		String field;
		String fileName;
		byte[] bytes;
	}

	/** one request: its path after rest/, its parameters (query, form or multipart) and files */
	public static class Req {
		final String path;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final List<Upload> uploads = new ArrayList<Upload>();

		Req(HttpExchange ex, String path) throws IOException {
			this.path = path;
			parseQuery(ex.getRequestURI().getRawQuery());
			byte[] in = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(in, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
			} else if (in.length > 0) {
				parseQuery(new String(in, StandardCharsets.UTF_8));
			}
		}

		/** a parameter, or "" when absent */
		String param(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		int num(String key, int def) {
			try {
				return Integer.parseInt(param(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** the account of the request's token, or null */
		String account() {
			return tokens.get(param("token"));
		}

		/** the user of the request's token, or null */
		JsonObject user() {
			String account = account();
			return account == null ? null : find("users", "account", account);
		}

		private void parseQuery(String q) {
			if (q == null) {
				return;
			}
			for (String pair : q.split("&")) {
				int eq = pair.indexOf('=');
				if (pair.isEmpty()) {
					continue;
				}
				String k = eq < 0 ? pair : pair.substring(0, eq);
				params.put(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		private void parseMultipart(byte[] in, String boundary) {
			byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(in, mark, 0);
			while (pos >= 0) {
				int start = pos + mark.length + 2;
				int next = indexOf(in, mark, start);
				if (next < 0) {
					break;
				}
				int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(in, headEnd + 4, next - 2);
				String name = attr(head, "name");
				String fileName = attr(head, "filename");
				if (fileName == null) {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				} else {
					Upload u = new Upload();
					u.field = name;
					u.fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
					u.bytes = content;
					uploads.add(u);
				}
				pos = next;
			}
		}

		private static String attr(String head, String key) {
			int i = head.indexOf(" " + key + "=\"");
			if (i < 0) {
				i = head.indexOf(";" + key + "=\"");
			}
			if (i < 0) {
				return null;
			}
			int from = i + key.length() + 3;
			return head.substring(from, head.indexOf('"', from));
		}

		private static int indexOf(byte[] in, byte[] what, int from) {
			outer: for (int i = from; i <= in.length - what.length; i++) {
				for (int j = 0; j < what.length; j++) {
					if (in[i + j] != what[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
