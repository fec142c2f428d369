package backend;

import static backend.BackendServer.byDate;
import static backend.BackendServer.find;
import static backend.BackendServer.matches;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.people;
import static backend.BackendServer.pick;
import static backend.BackendServer.route;
import static backend.BackendServer.table;
import static backend.BackendServer.under;
import static backend.BackendServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in backend: villages, their people and poor households.
 * Tables (seed/village.json): "villageInfo" (per village), "leaders" (a leader's link to a village),
 * "workteams" and "workteamMembers", "workteamRecords" (a team's work dynamics), "technicians"
 * (by the area they serve) and their "njryLedger", "results" (village C10580002 / household
 * C10580001, by year, cxUrl a comma list of pictures), "yearplan" (a village's yearly help plan
 * items), "householdInfo" and "householdYears" (by idNumber), "grounds", "poorReasonCodes"; with
 * world.json's villages, households, persons, users.
 */
class VillageApi {

	static void register() {
		// 基本信息: the village's figures (the Cx tab reads the same data)
		route("basicdataVillageManageAction/appGetVillageMsg", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject village = find("villages", "areaCode", r.param("areaCode"));
				if (village == null) {
					return ok(null);
				}
				JsonObject data = find("villageInfo", "areaCode", r.param("areaCode")).deepCopy();
				List<JsonObject> holds = under("households", r.param("areaCode"));
				int people = people(holds);
				data.add("areaCode", village.get("areaCode"));
				data.add("name", village.get("name"));
				data.add("pname", village.get("secretary"));
				data.add("vdirector", village.get("vdirector"));
				data.add("b1", village.get("groups"));
				data.add("numFamily", village.get("numFamily"));
				data.add("population", village.get("population"));
				data.add("villageZmTime", village.get("villageZmTime"));
				data.addProperty("numPoorfamily", holds.size());
				data.addProperty("poorPopulation", people);
				data.addProperty("pkl", String.format(Locale.ROOT, "%.2f%%", people * 100.0 / village.get("population").getAsInt()));
				String zm = village.get("villageZmTime").getAsString();
				boolean tp = !zm.isEmpty() && zm.compareTo(data.get("moneyYear").getAsString()) <= 0;
				data.addProperty("isTp", tp ? "是" : "否");
				return ok(data);
			}
		});
		// 8个口袋: the leaders linked to the village
		route("leaderRefManageAction/getLeaderByAreaCode", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray out = new JsonArray();
				for (JsonObject l : where("leaders", "areaCode", r.param("areaCode"))) {
					out.add(pick(l, "name", "account", "position"));
				}
				return ok(out);
			}
		});
		// the village's work team: first secretary, captain, members
		route("helpVillageWorkteamManageAction/getWorkTeamMemberByAreaCode", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray out = new JsonArray();
				for (JsonObject team : where("workteams", "areaCode", r.param("areaCode"))) {
					// the screen joins every row's department: the team's goes on its first row only
					JsonElement department = team.get("teamDepartment");
					for (JsonObject m : where("workteamMembers", "workTeamId", team.get("id").getAsString())) {
						JsonObject o = pick(m, "teamPositionName", "employeeName", "orgName", "orgPosition", "workTeamId");
						o.add("teamDepartment", department);
						department = null;
						out.add(o);
					}
				}
				return ok(out);
			}
		});
		// the technicians serving the area (a technician's areaCode is the area served)
		route("helpNjryManageAction/listByEntity", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray out = new JsonArray();
				for (JsonElement e : table("technicians")) {
					JsonObject t = e.getAsJsonObject();
					if (r.param("areaCode").startsWith(t.get("areaCode").getAsString())) {
						out.add(pick(t, "name", "orgName", "zw", "areaCode"));
					}
				}
				return ok(out);
			}
		});
		// the first secretary's (and captain's) feed: the team's work dynamics
		route("helpVillageWorkteamRecordDynamicManageAction/queryDysjWorkDynaPage", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return feed(where("workteamRecords", "helpVillageWorkteamId", r.param("helpVillageWorkteamId")), "2", r);
			}
		});
		// a technician's ledger, by the area the technician serves
		route("helpNjryLedgerManageAction/dataGridPageForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				return feed(where("njryLedger", "areaCode", r.param("areaCode")), "5", r);
			}
		});
		// results with their photos, data keyed by year: {"2016":[{"<item>":[{cxUrl,…}]},…]}
		route("basicdataAreaResultsManageAction/queryPoorholderResults", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				Map<String, JsonArray> years = new TreeMap<String, JsonArray>(Collections.reverseOrder());
				for (JsonObject res : where("results", "areaResultType", r.param("areaResultType"))) {
					if (!matches(res, r, "areaCode") || !matches(res, r, "idNumber")) {
						continue;
					}
					String year = res.get("year").getAsString();
					if (!years.containsKey(year)) {
						years.put(year, new JsonArray());
					}
					JsonObject cx = pick(res, "cxUrl", "helpVillageItemName", "content");
					cx.addProperty("cxYear", year);
					JsonArray item = new JsonArray();
					item.add(cx);
					JsonObject entry = new JsonObject();
					entry.add(res.get("helpVillageItemName").getAsString(), item);
					years.get(year).add(entry);
				}
				JsonObject data = new JsonObject();
				for (Map.Entry<String, JsonArray> e : years.entrySet()) {
					data.add(e.getKey(), e.getValue());
				}
				return ok(data);
			}
		});
		// 返贫预警: the village's yearly help plan items {name, count, money (万元)}
		route("orgHelpVillageYearplanManageAction/queryItemForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray out = new JsonArray();
				for (JsonObject item : where("yearplan", "areaCode", r.param("areaCode"))) {
					out.add(pick(item, "name", "count", "money"));
				}
				return ok(out);
			}
		});
		// 查看贫困户: an area's poor households (helperName: a holder's or helper's name), under Rows
		route("basicdataPoorhouseholdManageAction/dataGridPageForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject h : under("households", r.param("areaCode"))) {
					List<JsonObject> years = where("householdYears", "idNumber", h.get("idNumber").getAsString());
					if (!r.param("moneyYear").isEmpty() && !hasYear(years, r.param("moneyYear"))) {
						continue;
					}
					JsonObject helper = find("users", "account", h.get("helper").getAsString());
					String name = r.param("helperName");
					if (!h.get("holderName").getAsString().contains(name)
							&& (helper == null || !helper.get("name").getAsString().contains(name))) {
						continue;
					}
					JsonObject o = pick(h, "id", "idNumber", "holderName", "numFamily", "poorReason", "tel", "areaCode", "hzphoto");
					JsonObject latest = years.get(years.size() - 1);
					o.add("poorReasonShow", poorReasonShow(h));
					o.add("a2_Show", info(h).get("a2_Show"));
					o.add("groupName", info(h).get("groupName"));
					o.add("moneyYear", latest.get("moneyYear"));
					o.add("isOffPovertyShow", latest.get("isOffPovertyShow"));
					o.add("planLeavePoorDate", h.get("tpTime"));
					if ("已脱贫".equals(latest.get("isOffPovertyShow").getAsString())) {
						o.add("realLeavePoorDate", h.get("tpTime"));
					}
					rows.add(o);
				}
				JsonObject out = pageRows(rows, r);
				out.addProperty("total", rows.size());
				return out;
			}
		});
		// the household's record, one per year (VolunteerSecActivity)
		route("basicdataPoorhouseholdManageAction/queryPooorhourseholdByIdNo_list", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject h = find("households", "idNumber", r.param("idno"));
				JsonArray out = new JsonArray();
				if (h != null) {
					for (JsonObject year : where("householdYears", "idNumber", r.param("idno"))) {
						out.add(record(h, year));
					}
				}
				return ok(out);
			}
		});
		// the household's latest record with its plots (MyselfSec_twoActivity)
		route("basicdataPoorhouseholdManageAction/queryPooorhourseholdByIdNo", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject h = find("households", "idNumber", r.param("idno"));
				if (h == null) {
					return ok(null);
				}
				List<JsonObject> years = where("householdYears", "idNumber", r.param("idno"));
				return ok(record(h, years.get(years.size() - 1)));
			}
		});
		// the household's helpers, a bare array
		route("basicdataHelpPersonsManageAction/listByEntityvw", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray out = new JsonArray();
				JsonObject h = find("households", "idNumber", r.param("idNumber"));
				JsonObject helper = h == null ? null : find("users", "account", h.get("helper").getAsString());
				if (helper != null) {
					JsonObject o = pick(helper, "account", "orgName", "pictureUrl");
					o.add("id", h.get("id"));
					o.addProperty("accounts", helper.get("name").getAsString() + "(" + helper.get("account").getAsString() + ")");
					o.add("tpTime", h.get("tpTime"));
					out.add(o);
				}
				return out;
			}
		});
		// the household record's attachments (by the record's id): the holder's photo
		route("basicdataPoorhouseholdManageAction/attachment", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray out = new JsonArray();
				JsonObject h = find("households", "id", r.param("id"));
				if (h != null) {
					JsonObject a = new JsonObject();
					a.add("uploadurl", h.get("hzphoto"));
					out.add(a);
				}
				return ok(out);
			}
		});
		// 五个一批 for a household: its batches (fiveBatch, by household) with the people they cover
		route("basicdataPoorhouseholdProperManageAction/getBFCSByIdNumber", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray out = new JsonArray();
				JsonObject h = find("households", "idNumber", r.param("idNumber"));
				if (h != null) {
					for (JsonObject b : where("fiveBatch", "householdId", h.get("id").getAsString())) {
						JsonObject o = new JsonObject();
						o.add("projectType", b.get("code"));
						o.addProperty("projectNum", 1);
						o.add("xsNum", h.get("numFamily"));
						out.add(o);
					}
				}
				return ok(out);
			}
		});
	}

	/** one year's record of a household, as InfoBean.Data */
	static JsonObject record(JsonObject h, JsonObject year) {
		JsonObject d = info(h).deepCopy();
		for (Map.Entry<String, JsonElement> e : year.entrySet()) {
			d.add(e.getKey(), e.getValue());
		}
		for (String key : new String[] { "id", "idNumber", "holderName", "hzphoto" }) {
			d.add(key, h.get(key));
		}
		d.add("poorReasonShow", poorReasonShow(h));
		JsonArray persons = new JsonArray();
		JsonArray familys = new JsonArray();
		for (JsonObject p : where("persons", "householdId", h.get("id").getAsString())) {
			JsonObject person = p.deepCopy();
			person.add("tpTime", h.get("tpTime"));
			person.add("workAbilityNum", d.get("workAbilityNum"));
			persons.add(person);
			familys.add(p);
		}
		d.add("persons", persons);
		d.add("familys", familys);
		JsonArray grounds = new JsonArray();
		for (JsonObject g : where("grounds", "idNumber", h.get("idNumber").getAsString())) {
			grounds.add(g);
		}
		d.add("grounds", grounds);
		return d;
	}

	static JsonObject info(JsonObject h) {
		return find("householdInfo", "idNumber", h.get("idNumber").getAsString());
	}

	static JsonElement poorReasonShow(JsonObject h) {
		return find("poorReasonCodes", "code", h.get("poorReason").getAsString()).get("name");
	}

	static boolean hasYear(List<JsonObject> years, String year) {
		for (JsonObject y : years) {
			if (y.get("moneyYear").getAsString().equals(year)) {
				return true;
			}
		}
		return false;
	}

	/** a feed for LindaogualianActivity: audited rows (audit), newest first, paged, under Rows */
	static JsonObject feed(List<JsonObject> rows, String type, BackendServer.Req r) {
		List<JsonObject> shown = new ArrayList<JsonObject>();
		for (JsonObject row : byDate(rows, "time", true)) {
			if (matches(row, r, "audit")) {
				JsonObject o = pick(row, "id", "title", "content", "pictureUrl", "time", "areaCode", "browseCount");
				o.addProperty("type", type);
				shown.add(o);
			}
		}
		return pageRows(shown, r);
	}

	/** a page of rows under Rows: {"success":true,"Rows":[...]} */
	static JsonObject pageRows(List<JsonObject> rows, BackendServer.Req r) {
		JsonObject out = new JsonObject();
		out.addProperty("success", true);
		out.add("Rows", page(rows, r));
		return out;
	}
}
