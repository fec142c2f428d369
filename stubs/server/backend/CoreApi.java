/*
 * Registers four routes on the shared route table. Login looks the account up in users, compares
 * the sent password case-insensitively with the stored MD5, and maps a fresh dash-free UUID token
 * to the account. Logout drops that token. Registration rejects a taken account and adds a
 * volunteer whose password is kept as lower-case hex MD5. The version check gives the download URL
 * only when the first appVersion row's number is higher than the one sent.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.ok;
import static backend.BackendServer.people;
import static backend.BackendServer.pick;
import static backend.BackendServer.route;
import static backend.BackendServer.store;
import static backend.BackendServer.table;
import static backend.BackendServer.under;
import static backend.BackendServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/** Stand-in backend: users (login, logout, volunteer registration) and the app version. */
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
		route("sysUserManageAction/saveZyzFormAndAttach", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) throws Exception {
				if (find("users", "account", r.param("account")) != null) {
					return fail("该账号已被注册");
				}
				// a volunteer, with the fields and the two ID photos the form sends; the password comes plain and is kept as the MD5 the login compares
				JsonObject user = new JsonObject();
				user.addProperty("account", r.param("account"));
				user.addProperty("userType", "C1060011");
				user.addProperty("name", r.param("name"));
				user.addProperty("tel", r.param("tel"));
				user.addProperty("password", md5(r.param("password")));
				user.addProperty("sex", r.param("sex"));
				user.addProperty("idNumber", r.param("idNumber"));
				user.addProperty("address", r.param("address"));
				user.addProperty("work", r.param("work"));
				user.addProperty("orgName", r.param("orgName"));
				user.addProperty("photo_z", store(r, "photo_z", true));
				user.addProperty("photo_f", store(r, "photo_f", true));
				table("users").add(user);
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
		String area = user.has("areaCode") ? user.get("areaCode").getAsString() : "";
		JsonObject village = find("villages", "areaCode", area);
		List<JsonObject> helped = where("households", "helper", account);
		data.addProperty("helpedPoorNum", helped.size() + "");
		if ("C1060009".equals(user.get("userType").getAsString())) {
			JsonObject hold = find("households", "idNumber", user.get("idNumber").getAsString());
			data.add("poorhold", hold);
			JsonObject helpPerson = new JsonObject();
			helpPerson.add("tpTime", hold.get("tpTime"));
			JsonObject helper = find("users", "account", hold.get("helper").getAsString());
			if (helper != null) {
				helpPerson.add("helpSysUser", pick(helper, "name", "tel"));
			}
			data.add("helpPerson", helpPerson);
		}
		if (village != null) {
			List<JsonObject> holds = where("households", "areaCode", area);
			JsonObject poorVillage = new JsonObject();
			poorVillage.add("vdirector", village.get("vdirector"));
			poorVillage.add("pname", village.get("secretary"));
			poorVillage.add("villageZmTime", village.get("villageZmTime"));
			poorVillage.addProperty("numPoorfamily", holds.size() + "");
			poorVillage.addProperty("poorPopulation", people(holds) + "");
			data.add("poorVillage", poorVillage);
		}
		JsonArray njry = new JsonArray();
		if (area.length() == 9) {
			for (JsonObject v : under("villages", area)) {
				JsonObject o = new JsonObject();
				o.add("villageName", v.get("name"));
				njry.add(o);
			}
		}
		data.add("helpNjryList", njry);
		return data;
	}

	/** lower-case hex MD5 of the UTF-8 bytes, as the app's util/MD5 sends it */
	static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
