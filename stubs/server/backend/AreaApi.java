package backend;

import static backend.BackendServer.find;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;
import static backend.BackendServer.route;
import static backend.BackendServer.table;
import static backend.BackendServer.under;
import static backend.BackendServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Stand-in backend: areas and their statistics. The figures of an area are counted from the
 * villages and poor households whose areaCode starts with its code; seed/area.json gives the
 * statistics years (statYears), the five-batch kinds and each household's five-batch code.
 */
class AreaApi {

	static void register() {
		route("sysAreaManageAction/ListByPidForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray data = new JsonArray();
				for (JsonObject a : where("areas", "pid", r.param("pid"))) {
					data.add(area(a));
				}
				return ok(data);
			}
		});
		route("sysAreaManageAction/getAreasByNameForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray data = new JsonArray();
				for (JsonElement e : table("areas")) {
					if (e.getAsJsonObject().get("aname").getAsString().contains(r.param("areaName"))) {
						data.add(area(e.getAsJsonObject()));
					}
				}
				return ok(data);
			}
		});
		route("basicdataSearchManageAction/getSearchMoreForApp", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				// the names two levels below pid (the towns of the city)
				JsonArray data = new JsonArray();
				for (JsonObject child : where("areas", "pid", r.param("pid"))) {
					for (JsonObject a : where("areas", "pid", child.get("areaCode").getAsString())) {
						JsonObject o = new JsonObject();
						o.add("name", a.get("aname"));
						data.add(o);
					}
				}
				return ok(data);
			}
		});
		route("basicdataCityManageAction/listByEntity", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray data = new JsonArray();
				for (JsonElement e : table("areas")) {
					JsonObject a = e.getAsJsonObject();
					if (a.has("planZmTime")) {
						JsonObject o = new JsonObject();
						o.add("cityName", a.get("aname"));
						o.add("planZmTime", a.get("planZmTime"));
						data.add(o);
					}
				}
				return ok(data);
			}
		});
		route("statisticsPoorVillageManageAction/appWelcomePageData", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				String code = r.param("areaCode");
				JsonArray data = new JsonArray();
				if (find("areas", "areaCode", code) == null) {
					return ok(data);
				}
				for (JsonElement e : table("statYears")) {
					data.add(yearRow(code, e.getAsJsonObject()));
				}
				return ok(data);
			}
		});
		route("basicdataPersonFiveproptyManageAction/fiveBatchStatictisByArea", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonArray data = new JsonArray();
				for (JsonElement e : table("fiveBatchTypes")) {
					JsonObject kind = e.getAsJsonObject();
					int people = 0;
					for (JsonObject b : where("fiveBatch", "code", kind.get("code").getAsString())) {
						JsonObject hold = find("households", "id", b.get("householdId").getAsString());
						if (hold.get("areaCode").getAsString().startsWith(r.param("areaCode"))) {
							people += where("persons", "householdId", b.get("householdId").getAsString()).size();
						}
					}
					JsonObject o = kind.deepCopy();
					o.addProperty("peopleNum", people);
					data.add(o);
				}
				return ok(data);
			}
		});
	}

	/** an area as AddressBean reads it */
	static JsonObject area(JsonObject a) {
		return pick(a, "id", "pid", "aname", "areaCode", "longitude", "latitude");
	}

	/**
	 * The figures of an area at the end of a statistics year: villages still poor (isPoor, delisted
	 * later or not yet), households not yet out of poverty (tpTime later), their people and the
	 * share of the villages' population; the plan (ytp*) is what leaves poverty the next year.
	 */
	static JsonObject yearRow(String code, JsonObject stat) {
		int year = stat.get("year").getAsInt();
		String next = (year + 1) + "";
		int poorVillage = 0, ytpVillage = 0, population = 0;
		int poorHouse = 0, poorPeople = 0, ytpHouse = 0, ytpPeople = 0;
		for (JsonObject v : under("villages", code)) {
			String zm = v.get("villageZmTime").getAsString();
			population += v.get("population").getAsInt();
			if (v.get("isPoor").getAsBoolean() && (zm.isEmpty() || zm.compareTo(year + "") > 0)) {
				poorVillage++;
			}
			if (v.get("isPoor").getAsBoolean() && zm.equals(next)) {
				ytpVillage++;
			}
		}
		for (JsonObject h : under("households", code)) {
			String tp = h.get("tpTime").getAsString();
			if (tp.isEmpty() || tp.compareTo(year + "") > 0) {
				poorHouse++;
				poorPeople += h.get("numFamily").getAsInt();
			}
			if (tp.equals(next)) {
				ytpHouse++;
				ytpPeople += h.get("numFamily").getAsInt();
			}
		}
		JsonObject village = find("villages", "areaCode", code);
		JsonObject o = new JsonObject();
		o.add("type", stat.get("type"));
		o.addProperty("thisYear", year + "");
		o.addProperty("lastYear", (year - 1) + "");
		o.addProperty("poorVillage", poorVillage + "");
		o.addProperty("poorHouse", poorHouse + "");
		o.addProperty("poorPeople", poorPeople + "");
		o.addProperty("pkl", String.format(Locale.ROOT, "%.2f%%", population == 0 ? 0.0 : 100.0 * poorPeople / population));
		o.addProperty("ytpVillage", ytpVillage + "");
		o.addProperty("ytpHouse", ytpHouse);
		o.addProperty("ytpPeople", ytpPeople + "");
		// a village counts its groups, any other area its child areas
		o.addProperty("chargeCount", village != null ? village.get("groups").getAsInt()
				: where("areas", "pid", code).size());
		o.addProperty("villageZmTime", village != null ? village.get("villageZmTime").getAsString() : "");
		return o;
	}
}
