package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.ok;
import static backend.BackendServer.route;
import static backend.BackendServer.table;
import static backend.BackendServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/** Stand-in backend: users (login, logout) and the app version. */
class CoreApi {

	static void register() {
		route("sysUserManageAction/loginAppUser", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject user = find("users", "account", r.param("account"));
				if (user == null || !user.get("password").getAsString().equalsIgnoreCase(r.param("password"))) {
					return fail("用户名或密码错误");
				}
				String token = UUID.randomUUID().toString().replace("-", "");
				BackendServer.tokens.put(token, r.param("account"));
				JsonObject data = profile(user);
				data.addProperty("token", token);
				return ok(data);
			}
		});
		route("sysUserManageAction/logOutAppUser", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				BackendServer.tokens.remove(r.param("token"));
				return ok(null);
			}
		});
		route("appDownloadAction/appDownload", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject version = table("appVersion").get(0).getAsJsonObject();
				if (version.get("versionNumber").getAsInt() <= r.num("versionNumber", 0)) {
					return fail("已是最新版本");
				}
				JsonObject o = ok(null);
				o.add("appDownloadUrl", version.get("appDownloadUrl"));
				return o;
			}
		});
	}

	/** what the login hands back for a user: the user's fields and what the user's type shows */
	static JsonObject profile(JsonObject user) {
		JsonObject data = user.deepCopy();
		data.remove("password");
		String account = user.get("account").getAsString();
		String area = user.get("areaCode").getAsString();
		JsonObject village = find("villages", "areaCode", area);
		List<JsonObject> helped = where("households", "helper", account);
		data.addProperty("helpedPoorNum", helped.size() + "");
		if (user.has("idNumber")) {
			JsonObject hold = find("households", "idNumber", user.get("idNumber").getAsString());
			data.add("poorhold", hold);
			JsonObject helpPerson = new JsonObject();
			helpPerson.add("tpTime", hold.get("tpTime"));
			JsonObject helper = find("users", "account", hold.get("helper").getAsString());
			if (helper != null) {
				JsonObject sys = new JsonObject();
				sys.add("name", helper.get("name"));
				sys.add("tel", helper.get("tel"));
				helpPerson.add("helpSysUser", sys);
			}
			data.add("helpPerson", helpPerson);
		}
		if (village != null) {
			List<JsonObject> holds = where("households", "areaCode", area);
			int people = 0;
			for (JsonObject h : holds) {
				people += h.get("numFamily").getAsInt();
			}
			JsonObject poorVillage = new JsonObject();
			poorVillage.add("vdirector", village.get("vdirector"));
			poorVillage.add("pname", village.get("secretary"));
			poorVillage.add("villageZmTime", village.get("villageZmTime"));
			poorVillage.addProperty("numPoorfamily", holds.size() + "");
			poorVillage.addProperty("poorPopulation", people + "");
			data.add("poorVillage", poorVillage);
		}
		JsonArray njry = new JsonArray();
		for (JsonElement e : table("villages")) {
			JsonObject v = e.getAsJsonObject();
			if (v.get("areaCode").getAsString().startsWith(area) && area.length() == 9) {
				JsonObject o = new JsonObject();
				o.add("villageName", v.get("name"));
				njry.add(o);
			}
		}
		data.add("helpNjryList", njry);
		return data;
	}
}
