/*
 * Registers news and village-feed routes over the shared tables: lists are filtered by the
 * request's parameters, sorted newest first and paged, detail reads add one to browseCount, and
 * the three FEEDS tables are merged into one Rows list shaped by post.
 */
package backend;

import static backend.BackendServer.byDate;
import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.matches;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.pick;
import static backend.BackendServer.route;
import static backend.BackendServer.table;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: news, policies, interpretations and the village work feeds.
 * Tables: "news" (by column, lanmu), "paraphrases" (interpretations, by newsId), and the three
 * feeds that 驻村风采 merges: "ledger" (leaders' ledger), "workteamReports", "partyDynamics".
 */
class NewsApi {

	/** the feeds of 驻村风采: the type the app gives their posts, the table, its text and picture fields */
	static final String[][] FEEDS = { { "1", "partyDynamics", "content", "accessoryUrl" },
			{ "3", "workteamReports", "content", "url" }, { "4", "ledger", "work", "pictureUrl" } };

	static void register() {
		route("basicdataNewsManageAction/queryNewsTitleList", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return ok(rows(page(newest(select("news", r, "lanmu")), r)));
			}
		});
		route("basicdataNewsManageAction/queryNewsContentById", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return content(find("news", "id", r.param("id")));
			}
		});
		route("basicdataNewsManageAction/queryNewsParaphraseTitleListPage", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return ok(rows(page(newest(select("paraphrases", r, "newsId")), r)));
			}
		});
		route("basicdataNewsManageAction/queryNewsParaphraseContentById", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return content(find("paraphrases", "id", r.param("id")));
			}
		});
		// 驻村风采: all feeds merged (pagesize, pageNo); a post by type and id (its detail, counted as
		// viewed); or the posts related to one (type, isList, seenId, areaCode)
		route("leaderRefLedgerManageAction/newsdataGridPageForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				// a post opened without an area sends the text "null"
				String area = "null".equals(r.param("areaCode")) ? "" : r.param("areaCode");
				List<JsonObject> posts = new ArrayList<JsonObject>();
				for (String[] feed : FEEDS) {
					if (!r.param("type").isEmpty() && !r.param("type").equals(feed[0])) {
						continue;
					}
					for (JsonObject rec : select(feed[1], r, "id")) {
						if (!r.param("seenId").equals(rec.get("id").getAsString())
								&& rec.get("areaCode").getAsString().startsWith(area)) {
							if (!r.param("id").isEmpty()) {
								viewed(rec);
							}
							posts.add(post(feed, rec));
						}
					}
				}
				return feed(page(byDate(posts, "time", true), r));
			}
		});
		// the leaders' ledger: a leader's audited feed (audit, account) read as Rows, or the front
		// page's headlines (account, empty for all) read as success + data of dynamic and atta
		route("leaderRefLedgerManageAction/dataGridPageForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray out = new JsonArray();
				for (JsonElement e : page(newest(select("ledger", r, "account", "audit")), r)) {
					JsonObject rec = e.getAsJsonObject();
					if (!r.param("audit").isEmpty()) {
						out.add(post(FEEDS[2], rec));
						continue;
					}
					JsonObject dynamic = pick(rec, "title", "work", "yearMonth", "createDate");
					JsonArray atta = new JsonArray();
					for (String path : rec.get("pictureUrl").getAsString().split(",")) {
						if (!path.isEmpty()) {
							JsonObject a = new JsonObject();
							a.addProperty("uploadurl", path);
							atta.add(a);
						}
					}
					JsonObject date = new JsonObject();
					date.add("dynamic", dynamic);
					date.add("atta", atta);
					out.add(date);
				}
				return r.param("audit").isEmpty() ? ok(out) : feed(out);
			}
		});
		// 驻村工作队风采: the work-team reports, a bare array
		route("helpVillageWorkteamReportManageAction/listByEntityvwPageForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return page(newest(select("workteamReports", r)), r);
			}
		});
		// 党员帮户动态: the latest appCount dynamics (of one account, or of all), grouped by helper,
		// a bare array
		route("basicdataHelpPersonsManageAction/listByEntityvwPageForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				List<JsonObject> dynamics = newest(select("partyDynamics", r, "account"));
				Map<String, JsonArray> byHelper = new LinkedHashMap<String, JsonArray>();
				for (JsonObject d : dynamics.subList(0, Math.min(dynamics.size(), r.num("appCount", dynamics.size())))) {
					String account = d.get("account").getAsString();
					if (!byHelper.containsKey(account)) {
						byHelper.put(account, new JsonArray());
					}
					byHelper.get(account).add(d);
				}
				JsonArray out = new JsonArray();
				for (Map.Entry<String, JsonArray> e : byHelper.entrySet()) {
					JsonObject helper = new JsonObject();
					helper.addProperty("account", e.getKey());
					helper.add("dynamics", e.getValue());
					out.add(helper);
				}
				return out;
			}
		});
	}

	/** the rows of a table that match the request's parameters of these names (those it sends) */
	static List<JsonObject> select(String table, BackendServer.Req r, String... keys) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		outer: for (JsonElement e : table(table)) {
			JsonObject rec = e.getAsJsonObject();
			for (String key : keys) {
				if (!matches(rec, r, key)) {
					continue outer;
				}
			}
			rows.add(rec);
		}
		return rows;
	}

	/** a feed record as the 驻村风采 lists read it */
	static JsonObject post(String[] feed, JsonObject rec) {
		JsonObject p = new JsonObject();
		p.add("id", rec.get("id"));
		p.addProperty("type", feed[0]);
		p.add("audit", rec.get("audit"));
		p.add("title", rec.get("title"));
		p.add("content", rec.get(feed[2]));
		p.add("pictureUrl", rec.get(feed[3]));
		p.add("time", rec.get("createDate"));
		p.add("browseCount", rec.get("browseCount"));
		p.add("areaCode", rec.get("areaCode"));
		JsonObject village = find("villages", "areaCode", rec.get("areaCode").getAsString());
		if (village != null) {
			p.add("source", village.get("name"));
		}
		return p;
	}

	/** a news item or interpretation with its content, counted as viewed */
	static JsonObject content(JsonObject rec) {
		if (rec == null) {
			return fail("该信息不存在");
		}
		viewed(rec);
		return ok(rec);
	}

	static void viewed(JsonObject rec) {
		rec.addProperty("browseCount", rec.get("browseCount").getAsInt() + 1);
	}

	/** list rows without their content: {rows:[...]} */
	static JsonObject rows(JsonArray rows) {
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			JsonObject row = e.getAsJsonObject().deepCopy();
			row.remove("content");
			out.add(row);
		}
		JsonObject data = new JsonObject();
		data.add("rows", out);
		return data;
	}

	/** the 驻村风采 shape: {Rows:[...]} */
	static JsonObject feed(JsonArray posts) {
		JsonObject o = new JsonObject();
		o.add("Rows", posts);
		return o;
	}

	/** newest first by createDate */
	static List<JsonObject> newest(List<JsonObject> rows) {
		return byDate(rows, "createDate", true);
	}
}
