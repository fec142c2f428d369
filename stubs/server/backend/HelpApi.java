/*
 * Registers routes for help requirements, pairing links, message threads, posted dynamics and two
 * HTML volunteer pages, all reading and writing the shared tables through BackendServer helpers.
 * Lists are sorted by date, filtered per request and paged, and requirementRow and linkRow add
 * household or village fields and area names to the stored rows. The three review saves share
 * Review, which checks that every even-indexed parameter is non-empty before writing any field, so
 * a rejected save leaves the requirement unchanged. The pages pass most stored text through esc
 * before putting it into markup.
 */
package backend;

import static backend.BackendServer.byDate;
import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.loggedIn;
import static backend.BackendServer.matches;
import static backend.BackendServer.names;
import static backend.BackendServer.nextId;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;
import static backend.BackendServer.pageOf;
import static backend.BackendServer.route;
import static backend.BackendServer.store;
import static backend.BackendServer.str;
import static backend.BackendServer.table;
import static backend.BackendServer.where;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in backend: help requirements and their review, pairing (help links), messages, help
 * dynamics and the volunteer pages. Tables (seed/help.json):
 * requirements {id, type ("0" household, "1" village), title, content, account (who sent it),
 * idNumber (household; "" for a village), areaCode (the village), submitObjCode, status, isPublic,
 * reply, create_Date}; helpLinks {id, type, account (the helper), idNumber, title, timeBegin,
 * requirementId}; talks {id, recordId (the link), account, content, createDate}. A posted dynamic joins
 * the helpers' dynamics of news.json (partyDynamics), with its dynamicType and idNumber.
 */
class HelpApi {

	/** poverty-reason labels as the screens write them; index i is code C0180(i+1) */
	static final List<String> REASONS = Arrays.asList("因病", "因残", "因学", "因灾", "缺土地", "缺水", "缺技术",
			"缺劳力", "缺资金", "交通条件落后", "自身发展动力不足", "其它");

	/** what these pages answer a request without a logged-in user */
	static final String LOG_IN = "请先登录";

	static void register() {
		route("helpRequirementManageAction/queryHelpRequementTitleList", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject user = r.user();
				if ("3".equals(r.param("isHelp")) && user == null) {
					return fail(LOG_IN);
				}
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject q : byDate(table("requirements"), "create_Date", true)) {
					if (listed(q, r, user)) {
						rows.add(requirementRow(q));
					}
				}
				return pageOf(rows, r);
			}
		});
		route("helpRequirementManageAction/helpLinkSave", loggedIn(LOG_IN, new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject user = r.user();
				JsonObject q = find("requirements", "id", r.param("id"));
				if (q == null || !"0".equals(str(q, "type"))) {
					return fail("帮扶需求不存在");
				}
				for (JsonObject l : where("helpLinks", "account", str(user, "account"))) {
					if (str(l, "idNumber").equals(str(q, "idNumber"))) {
						return fail("已与该户结成帮扶对子");
					}
				}
				JsonObject link = new JsonObject();
				link.addProperty("id", nextId("helpLinks") + "");
				link.addProperty("type", "0");
				link.addProperty("account", str(user, "account"));
				link.addProperty("idNumber", str(q, "idNumber"));
				link.addProperty("title", str(q, "title"));
				link.addProperty("timeBegin", now().substring(0, 10));
				link.addProperty("requirementId", str(q, "id"));
				table("helpLinks").add(link);
				return ok(link);
			}
		}));
		route("helpRequirementManageAction/queryHelpLinkList", loggedIn(LOG_IN, new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject user = r.user();
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject l : byDate(table("helpLinks"), "timeBegin", true)) {
					if (str(l, "account").equals(str(user, "account")) && matches(l, r, "type")) {
						rows.add(linkRow(l));
					}
				}
				return pageOf(rows, r);
			}
		}));
		route("helpRequirementManageAction/queryHelpMeLinkList", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				// the screen sends the household user's account under the name idNumber
				JsonObject user = find("users", "account", r.param("idNumber"));
				String idNumber = user != null && user.has("idNumber") ? str(user, "idNumber") : r.param("idNumber");
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject l : byDate(table("helpLinks"), "timeBegin", true)) {
					if (str(l, "idNumber").equals(idNumber)) {
						JsonObject helper = find("users", "account", str(l, "account"));
						JsonObject o = new JsonObject();
						o.addProperty("id", str(l, "id"));
						o.addProperty("hzphoto", "");
						o.addProperty("title", str(l, "title"));
						o.addProperty("timeBegin", str(l, "timeBegin"));
						o.addProperty("holderName", helper == null ? str(l, "account") : str(helper, "name"));
						rows.add(o);
					}
				}
				return pageOf(rows, r);
			}
		});
		route("helpRequirementManageAction/queryTalkList", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject t : byDate(table("talks"), "createDate", false)) {
					if (str(t, "recordId").equals(r.param("recordId"))) {
						rows.add(t);
					}
				}
				return pageOf(rows, r);
			}
		});
		route("helpRequirementManageAction/talkSave", loggedIn(LOG_IN, new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject user = r.user();
				if (find("helpLinks", "id", r.param("id")) == null) {
					return fail("帮扶关系不存在");
				}
				if (r.param("content").trim().isEmpty()) {
					return fail("留言内容不能为空");
				}
				JsonObject t = new JsonObject();
				t.addProperty("id", nextId("talks") + "");
				t.addProperty("recordId", r.param("id"));
				t.addProperty("account", str(user, "account"));
				t.addProperty("content", r.param("content"));
				t.addProperty("createDate", now());
				table("talks").add(t);
				return ok(t);
			}
		}));
		route("helpRequirementManageAction/reply", loggedIn(LOG_IN, new Review("reply", "reply")));
		route("helpRequirementManageAction/shSave", loggedIn(LOG_IN, new Review("status", "status", "isPublic", "isPublic")));
		route("helpRequirementManageAction/transferSave", loggedIn(LOG_IN, new Review("newSubmitObjCode", "submitObjCode")));
		// a multipart form: the token comes as a field
		route("hDynamicManageAction/saveFormAndAttach", loggedIn(BackendServer.NOT_LOGGED_IN, new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				String account = r.account();
				if (r.param("title").trim().isEmpty()) {
					return fail("标题不能为空");
				}
				// kept with the helpers' dynamics that the 党员帮户动态 feed lists (NewsApi)
				JsonObject d = new JsonObject();
				d.addProperty("id", nextId("partyDynamics"));
				d.addProperty("account", account);
				d.addProperty("areaCode", r.param("areaCode"));
				d.addProperty("title", r.param("title"));
				d.addProperty("content", r.param("content"));
				d.addProperty("createDate", now());
				d.addProperty("audit", "C10000002");
				d.addProperty("browseCount", 0);
				d.addProperty("accessoryUrl", store(r, null, false));
				d.addProperty("dynamicType", r.param("dynamicType"));
				d.addProperty("idNumber", r.param("idNumber"));
				d.addProperty("yearMonth", r.param("yearMonth"));
				table("partyDynamics").add(d);
				return ok(d);
			}
		}));
		route("VolunteerManageAction/toList", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				StringBuilder items = new StringBuilder();
				for (JsonObject q : byDate(table("requirements"), "create_Date", true)) {
					if ("0".equals(str(q, "type")) && "C10000002".equals(str(q, "status"))
							&& "1".equals(str(q, "isPublic"))) {
						JsonObject o = requirementRow(q);
						String id = esc(str(o, "id"));
						items.append("<div class=\"item\"><h3 onclick=\"show('").append(id).append("')\">")
								.append(esc(str(o, "holderName"))).append(" · ").append(esc(str(o, "title")))
								.append("</h3><p>").append(esc(address(o))).append(" · ")
								.append(reasonLabel(str(o, "poorReason"))).append(" · ")
								.append(esc(day(str(o, "create_Date")))).append("</p>")
								.append("<div class=\"content\" id=\"c").append(id).append("\" style=\"display:none\">")
								.append(esc(str(o, "content")))
								.append(" <a href=\"toInfo?requestType=mapuser&amp;isType=1&amp;id=").append(id)
								.append("\">详情</a></div>").append(pairButton(o)).append("</div>\n");
					}
				}
				if (items.length() == 0) {
					items.append("<p>暂无需要帮扶的贫困户</p>");
				}
				return html("志愿者帮扶", "function show(id){closePage();"
						+ "document.getElementById('c'+id).style.display='block';}\n"
						+ "function closePage(){var d=document.getElementsByClassName('content');"
						+ "for(var i=0;i<d.length;i++){d[i].style.display='none';}}", items.toString());
			}
		});
		route("VolunteerManageAction/toInfo", new BackendServer.Api() {
			public Object answer(BackendServer.Req r) {
				JsonObject q = find("requirements", "id", r.param("id"));
				StringBuilder b = new StringBuilder("<div id=\"top\"><h2>帮扶需求详情</h2></div>");
				if (q == null) {
					b.append("<p>该帮扶需求不存在</p>");
				} else {
					JsonObject o = requirementRow(q);
					b.append("<h3>").append(esc(str(o, "title"))).append("</h3>")
							.append("<p>提交人：").append(esc(str(o, "holderName"))).append("（")
							.append(esc(address(o))).append("）</p>")
							.append("<p>提交对象：").append(objLabel(str(o, "submitObjCode"))).append("</p>")
							.append("<p>提交时间：").append(esc(str(o, "create_Date"))).append("</p>")
							.append("<p>审核状态：").append(statusLabel(str(o, "status"))).append("</p>")
							.append("<div class=\"content\">").append(esc(str(o, "content"))).append("</div>");
					if (!str(o, "reply").isEmpty()) {
						b.append("<p>审核回复：").append(esc(str(o, "reply"))).append("</p>");
					}
					if (!"0".equals(r.param("helpUrl")) && "0".equals(str(o, "type"))
							&& "C10000002".equals(str(o, "status"))) {
						b.append(pairButton(o));
					}
				}
				return html("帮扶需求详情", "function hiddenDiv(){document.getElementById('top').style.display='none';}",
						b.toString());
			}
		});
	}

	/** a review save (of a logged-in user): copies each request parameter onto a field of the requirement */
	static class Review implements BackendServer.Api {
		final String[] paramToField;

		Review(String... paramToField) {
			this.paramToField = paramToField;
		}

		public Object answer(BackendServer.Req r) {
			JsonObject q = find("requirements", "id", r.param("id"));
			if (q == null) {
				return fail("帮扶需求不存在");
			}
			for (int i = 0; i < paramToField.length; i += 2) {
				if (r.param(paramToField[i]).isEmpty()) {
					return fail("请填写" + paramToField[i]);
				}
			}
			for (int i = 0; i < paramToField.length; i += 2) {
				q.addProperty(paramToField[i + 1], r.param(paramToField[i]));
			}
			return ok(null);
		}
	}

	/** whether a requirement passes the list's filters; isHelp=3 keeps the user's own ones */
	static boolean listed(JsonObject q, BackendServer.Req r, JsonObject user) {
		JsonObject hold = find("households", "idNumber", str(q, "idNumber"));
		String reason = r.param("poorReason");
		if (!reason.isEmpty() && !reason.startsWith("C018")) {
			// the volunteer screen's grid writes two labels its own way
			reason = reason.replace("其他", "其它");
			reason = "发展动力不足".equals(reason) ? "自身发展动力不足" : reason;
			reason = String.format(Locale.ROOT, "C0180%02d", REASONS.indexOf(reason) + 1);
		}
		if (!matches(q, r, "type") || !matches(q, r, "status")
				|| !str(q, "areaCode").startsWith(r.param("areaCode"))
				|| !reason.isEmpty() && (hold == null || !reason.equals(str(hold, "poorReason")))) {
			return false;
		}
		if (!"3".equals(r.param("isHelp"))) {
			return true;
		}
		String type = str(user, "userType");
		if ("C1060009".equals(type)) {
			return str(q, "idNumber").equals(str(user, "idNumber"));
		}
		if ("C1060005".equals(type)) {
			return hold != null && str(hold, "helper").equals(str(user, "account"));
		}
		return str(q, "areaCode").startsWith(str(user, "areaCode"));
	}

	/** a requirement as the lists read it: its own fields, its household's (or village's) and the area names */
	static JsonObject requirementRow(JsonObject q) {
		JsonObject o = q.deepCopy();
		JsonObject hold = find("households", "idNumber", str(q, "idNumber"));
		JsonObject village = find("villages", "areaCode", str(q, "areaCode"));
		if (hold != null) {
			o.addProperty("hzphoto", str(hold, "hzphoto"));
			o.addProperty("holderName", str(hold, "holderName"));
			o.addProperty("tpTime", str(hold, "tpTime"));
			o.addProperty("numFamily", hold.get("numFamily").getAsInt());
			o.addProperty("poorReason", str(hold, "poorReason"));
		} else {
			o.addProperty("hzphoto", "");
			o.addProperty("holderName", village == null ? "" : str(village, "name"));
			o.addProperty("tpTime", village == null ? "" : str(village, "villageZmTime"));
			o.addProperty("numFamily", village == null ? 0 : village.get("numFamily").getAsInt());
			o.addProperty("poorReason", "");
		}
		o.addProperty("submitObjCode", str(q, "submitObjCode"));
		o.addProperty("status", str(q, "status"));
		o.addProperty("groupName", hold == null ? "" : str(VillageApi.info(hold), "groupName"));
		areaNames(o, str(q, "areaCode"));
		return o;
	}

	/** a help link as MyHelp2Activity reads it: the link, its household and the thread's size */
	static JsonObject linkRow(JsonObject l) {
		JsonObject hold = find("households", "idNumber", str(l, "idNumber"));
		JsonObject o = new JsonObject();
		o.addProperty("id", str(l, "id"));
		o.addProperty("title", str(l, "title"));
		o.addProperty("timeBegin", str(l, "timeBegin"));
		o.addProperty("create_Date", str(l, "timeBegin"));
		o.addProperty("type", str(l, "type"));
		o.addProperty("idNumber", str(l, "idNumber"));
		o.addProperty("infoNum", where("talks", "recordId", str(l, "id")).size() + "");
		o.addProperty("submitObjCode", "");
		o.addProperty("status", "");
		o.addProperty("groupName", hold == null ? "" : str(VillageApi.info(hold), "groupName"));
		for (String key : new String[] { "hzphoto", "holderName", "tpTime", "numFamily", "poorReason", "areaCode" }) {
			o.addProperty(key, hold == null ? "" : str(hold, key));
		}
		areaNames(o, str(o, "areaCode"));
		return o;
	}

	/** cityName, conutName (sic), countryName and villageName of an area code's levels */
	static void areaNames(JsonObject o, String code) {
		String[] keys = { "cityName", "conutName", "countryName", "villageName" };
		String[] names = names(code);
		for (int i = 0; i < keys.length; i++) {
			o.addProperty(keys[i], names[i]);
		}
	}

	static String day(String time) {
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	static String address(JsonObject o) {
		return str(o, "conutName") + str(o, "countryName") + str(o, "villageName");
	}

	static String reasonLabel(String code) {
		int i = code.startsWith("C018") ? Integer.parseInt(code.substring(4)) - 1 : -1;
		return i >= 0 && i < REASONS.size() ? REASONS.get(i) : "";
	}

	static String statusLabel(String code) {
		return "C10000001".equals(code) ? "未通过" : "C10000002".equals(code) ? "通过" : "未审核";
	}

	static String objLabel(String code) {
		String[] codes = { "C10650001", "C10650002", "C10650003", "C10660001", "C10660002", "C10660003", "C10660004" };
		String[] labels = { "贫困村", "第一书记", "结对帮扶干部", "乡镇扶贫办", "第一书记", "挂联领导", "市县扶贫局" };
		int i = Arrays.asList(codes).indexOf(code);
		return i < 0 ? "" : labels[i];
	}

	/** the page's 结对帮扶 button: hands the requirement's id and the household's name to the app */
	static String pairButton(JsonObject o) {
		return "<button onclick=\"andr.toData('" + esc(str(o, "id")) + "','" + esc(str(o, "holderName"))
				+ "')\">结对帮扶</button>";
	}

	static String html(String title, String script, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title>\n<script>\n"
				+ script + "\n</script></head>\n<body>\n" + body + "\n</body></html>\n";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
}
