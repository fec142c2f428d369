/*
 * Registers the form pickers and the save routes: each save builds a new row under nextId, keeps
 * the string that store gives for the uploads, marks most posts APPROVED and appends the row to
 * the table the list routes read, mostly behind a loggedIn token check.
 */
package backend;

import static backend.BackendServer.NOT_LOGGED_IN;
import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.loggedIn;
import static backend.BackendServer.matches;
import static backend.BackendServer.name;
import static backend.BackendServer.nextId;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;
import static backend.BackendServer.pageOf;
import static backend.BackendServer.pick;
import static backend.BackendServer.route;
import static backend.BackendServer.store;
import static backend.BackendServer.str;
import static backend.BackendServer.table;
import static backend.BackendServer.under;
import static backend.BackendServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: the forms' pickers and uploads. Pickers: the help projects (seed/upload.json
 * helpVillageItems {code, name, pcode}), an area's poor households, an area's work teams, and the
 * villages or households a user helps. Saves (multipart: fields and files) go into the tables the
 * lists read: requirements (HelpApi), ledger, workteamReports (NewsApi), results, grounds,
 * workteamRecords (VillageApi). The forms send no audit state: posts are kept approved
 * (C10000002), the state their feeds list.
 */
class UploadApi {

	static final String APPROVED = "C10000002";

	static void register() {
		route("helpVillageItemManageAction/listByEntity", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray data = new JsonArray();
				for (JsonElement e : table("helpVillageItems")) {
					if (matches(e.getAsJsonObject(), r, "pcode")) {
						data.add(pick(e.getAsJsonObject(), "code", "name"));
					}
				}
				return ok(data);
			}
		});
		// an area's poor households, with their village's position; an area the world lacks is refused
		route("basicdataPoorhouseholdManageAction/listByEntity", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				if (find("areas", "areaCode", r.param("areaCode")) == null) {
					return fail("没有该区域");
				}
				JsonArray data = new JsonArray();
				for (JsonObject h : under("households", r.param("areaCode"))) {
					JsonObject o = pick(h, "holderName", "idNumber");
					JsonObject village = find("areas", "areaCode", str(h, "areaCode"));
					o.add("latitude", village.get("latitude"));
					o.add("longitude", village.get("longitude"));
					data.add(o);
				}
				return ok(data);
			}
		});
		route("helpVillageWorkteamManageAction/listByEntity", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray data = new JsonArray();
				for (JsonObject team : under("workteams", r.param("areaCode"))) {
					data.add(pick(team, "id", "name"));
				}
				return ok(data);
			}
		});
		// what a user helps: the households paired with the account for 党员帮扶动态 (C10680002),
		// otherwise the villages of the user's area; under rows
		route("hDynamicManageAction/getMyHelpedListInfo", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject user = find("users", "account", r.param("account"));
				List<JsonObject> rows = new ArrayList<JsonObject>();
				if ("C10680002".equals(r.param("dynamicType"))) {
					for (JsonObject h : where("households", "helper", r.param("account"))) {
						rows.add(helped(str(h, "areaCode"), str(h, "holderName"), str(h, "idNumber")));
					}
				} else if (user != null) {
					// not under(): a user without an area (a registered volunteer) gets every village
					for (JsonElement e : table("villages")) {
						String code = str(e.getAsJsonObject(), "areaCode");
						if (code.startsWith(str(user, "areaCode"))) {
							rows.add(helped(code, "", ""));
						}
					}
				}
				return pageOf(rows, r);
			}
		});
		// a help requirement: the household's (type "0") or the village's ("1"), of the posting user
		route("helpRequirementManageAction/saveFormAndAttach", loggedIn(NOT_LOGGED_IN, new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject user = r.user();
				if (r.param("title").trim().isEmpty() || r.param("content").trim().isEmpty()) {
					return fail("标题和内容不能为空");
				}
				JsonObject q = new JsonObject();
				q.addProperty("id", nextId("requirements") + "");
				q.addProperty("type", r.param("type"));
				q.addProperty("title", r.param("title"));
				q.addProperty("titleCode", r.param("titleCode"));
				q.addProperty("content", r.param("content"));
				q.addProperty("account", str(user, "account"));
				q.addProperty("idNumber", "0".equals(r.param("type")) ? str(user, "idNumber") : "");
				q.addProperty("areaCode", str(user, "areaCode"));
				q.addProperty("submitObjCode", r.param("submitObjCode"));
				q.addProperty("status", "C10000003");
				q.addProperty("isPublic", "");
				q.addProperty("reply", "");
				q.addProperty("create_Date", now());
				q.addProperty("accessoryUrl", store(r, "voice", false));
				q.addProperty("voiceUrl", store(r, "voice", true));
				table("requirements").add(q);
				return ok(null);
			}
		}));
		// a leader's ledger post: the form sends the county as areaCode and the chosen area as
		// countryAreaCode; the ledger keeps the chosen area as areaCode and the county as countryAreaCode
		route("leaderRefLedgerManageAction/saveFormAndAttach", loggedIn(NOT_LOGGED_IN, new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject l = new JsonObject();
				l.addProperty("id", nextId("ledger"));
				l.addProperty("account", r.account());
				l.addProperty("areaCode", r.param("countryAreaCode"));
				l.addProperty("countryAreaCode", r.param("areaCode"));
				for (String key : new String[] { "title", "work", "problem", "yearMonth" }) {
					l.addProperty(key, r.param(key));
				}
				l.addProperty("createDate", now());
				l.addProperty("audit", APPROVED);
				l.addProperty("browseCount", 0);
				l.addProperty("pictureUrl", store(r, null, false));
				table("ledger").add(l);
				return ok(null);
			}
		}));
		// a work team's report (驻村工作队风采), in the team's village
		route("helpVillageWorkteamReportManageAction/saveFormAndAttach", loggedIn(NOT_LOGGED_IN, new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject team = find("workteams", "id", r.param("helpVillageWorkteamId"));
				if (team == null) {
					return fail("请选择工作队");
				}
				JsonObject p = new JsonObject();
				p.addProperty("id", nextId("workteamReports"));
				p.add("helpVillageWorkteamId", team.get("id"));
				p.add("areaCode", team.get("areaCode"));
				p.addProperty("account", r.account());
				p.addProperty("title", r.param("title"));
				p.addProperty("content", r.param("content"));
				p.addProperty("createDate", now());
				p.addProperty("audit", APPROVED);
				p.addProperty("browseCount", 0);
				p.addProperty("url", store(r, null, false));
				table("workteamReports").add(p);
				return ok(null);
			}
		}));
		// a work team's record (纪实); the form sends no token
		route("helpVillageWorkteamRecordManageAction/saveFormAndAttachForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject team = find("workteams", "id", r.param("helpVillageWorkteamId"));
				if (team == null) {
					return fail("请选择工作队");
				}
				JsonObject rec = new JsonObject();
				rec.addProperty("id", nextId("workteamRecords"));
				rec.add("helpVillageWorkteamId", team.get("id"));
				rec.add("areaCode", team.get("areaCode"));
				rec.addProperty("audit", APPROVED);
				rec.addProperty("browseCount", 0);
				rec.addProperty("title", r.param("title"));
				rec.addProperty("content", r.param("content"));
				rec.addProperty("pictureUrl", store(r, null, false));
				rec.addProperty("time", now());
				table("workteamRecords").add(rec);
				return ok(null);
			}
		});
		// a result (成效) of a household (C10580001) or a village (C10580002), filed under the year
		// it is posted in (the form sends no month)
		route("basicdataAreaResultsManageAction/saveFormAndAttachForApp", loggedIn(NOT_LOGGED_IN, new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject item = find("helpVillageItems", "code", r.param("helpVillageItemCode"));
				boolean household = "C10580001".equals(r.param("areaResultType"));
				if (item == null || household && find("households", "idNumber", r.param("idNumber")) == null) {
					return fail("请选择项目和贫困户");
				}
				JsonObject res = new JsonObject();
				res.addProperty("id", nextId("results"));
				res.addProperty("areaResultType", r.param("areaResultType"));
				res.addProperty("areaCode", r.param("areaCode"));
				res.addProperty("idNumber", household ? r.param("idNumber") : "");
				res.addProperty("year", now().substring(0, 4));
				res.add("helpVillageItemCode", item.get("code"));
				res.add("helpVillageItemName", item.get("name"));
				res.addProperty("content", r.param("content"));
				res.addProperty("account", r.account());
				res.addProperty("cxUrl", store(r, null, false));
				table("results").add(res);
				return ok(null);
			}
		}));
		// a household's plot: with id, photos added to that plot (MyselfSec_twoActivity); without,
		// a new plot of the household (MyselfTudiActivity, keys spelt groundTpye, latitute, longitute)
		route("basicdataGroundManageAction/saveFormAndAttachForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				if (!r.param("id").isEmpty()) {
					JsonObject g = find("grounds", "id", r.param("id"));
					if (g == null) {
						return fail("该地块不存在");
					}
					String old = str(g, "pictureUrl");
					String added = store(r, null, false);
					g.addProperty("pictureUrl", old.isEmpty() || added.isEmpty() ? old + added : old + "," + added);
					return ok(null);
				}
				if (find("households", "idNumber", r.param("idNumber")) == null) {
					return fail("请选择贫困户");
				}
				JsonObject g = new JsonObject();
				g.addProperty("id", nextId("grounds"));
				g.addProperty("idNumber", r.param("idNumber"));
				g.addProperty("groundName", r.param("groundName"));
				g.addProperty("groundType", r.param("groundTpye"));
				for (String key : new String[] { "groundCode", "area", "groundExtent", "areaCode", "account" }) {
					g.addProperty(key, r.param(key));
				}
				g.addProperty("latitude", r.param("latitute"));
				g.addProperty("longitude", r.param("longitute"));
				g.addProperty("pictureUrl", store(r, null, false));
				table("grounds").add(g);
				return ok(null);
			}
		});
	}

	/** a row of the helped list as MyHelp2Bean reads it */
	static JsonObject helped(String areaCode, String holdName, String idNumber) {
		JsonObject o = new JsonObject();
		o.addProperty("villageName", name(areaCode));
		o.addProperty("holdName", holdName);
		o.addProperty("areaCode", areaCode);
		o.addProperty("idNumber", idNumber);
		return o;
	}
}
