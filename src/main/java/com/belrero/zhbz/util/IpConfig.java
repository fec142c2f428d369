/*
 * Holds the server base URLs, the REST path suffixes and helpers that build complete query URLs.
 * ip comes from the zhbz.ip system property with a default, and Url_head and Img_head are computed
 * from it once when the class initializes, so assigning ip afterwards does not change them. The
 * path constants are suffixes that callers such as HttpUtils.StartTherd append to Url_head before
 * adding the query and requestType themselves. The helper methods instead return a finished URL
 * that already ends with requestType=mapuser, so it must not be passed through StartTherd.
 */
package com.belrero.zhbz.util;

public class IpConfig {

	public static String ip = System.getProperty("zhbz.ip", "203.0.113.10");

	/**
	 * Read from the same property and default as ip, so both start with the same value.
	 */
	public static String tmpip = System.getProperty("zhbz.ip", "203.0.113.10");

	/**
	 * 接口地址头
	 */
	public static String Url_head = "http://" + ip + ":8080/bzhp2016/rest/";

	/**
	 * Same host and port as Url_head, without the trailing rest/ segment.
	 */
	public static String Img_head = "http://" + ip + ":8080/bzhp2016/";

	/**
	 * Already ends with requestType=mapuser, so it is a complete anonymous request URL rather than
	 * a suffix.
	 */
	public static String url = Url_head+"basicdataPoorhouseholdManageAction/phonePoorHouseQueryPage?requestType=mapuser";

	// 首页
	public static final String wecome = "statisticsPoorVillageManageAction/appWelcomePageData";

	// 登录
	public static final String LOGIN_TYPE = "sysUserManageAction/loginAppUser";

	// 注销
	public static final String Logout = "sysUserManageAction/logOutAppUser";

	/**
	 * Suffix for Url_head; like the other path constants it carries no query string.
	 */
	public static final String volunteer_povertyList = "basicdataPoorhouseholdManageAction/dataGridPageForApp";

	// 贫困户查询
	public static final String Help_CX = "basicdataAreaResultsManageAction/queryPoorholderResults";

	// 持续帮扶
	public static final String village_contionuous = "projectLpfpPlanManageAction/queryLpfpRecordForApp";

	// 五个一批
	public static final String wu_ge_yi_pi = "basicdataPoorhouseholdManageAction/queryPoorFamilyBatch";

	// 贫困村基础
	public static final String Village_poor_Basic = "basicdataVillageManageAction/listByEntity";

	public static final String Village_poor_Basic_2 = "basicdataVillageManageAction/appGetVillageMsg";

	// 村领导列表
	public static final String Village_poor_leader = "leaderRefManageAction/getLeaderByAreaCode";

	// 贫困村驻村工作队列表
	public static final String village_poor_workteam = "helpVillageWorkteamManageAction/getWorkTeamMemberByAreaCode";

	// 贫困村农技人员列表
	public static final String village_poor_njry = "helpNjryManageAction/listByEntity";

	public static final String HTTP_GETIMG = "leaderRefLedgerManageAction/dataGridPageForApp";

	public static final String HTTP_GETLIST = "helpVillageWorkteamReportManageAction/listByEntityvwPageForApp";

	// 新闻内容
	public static final String zhucun = "basicdataNewsManageAction/queryNewsContentById";

	// 驻村动态
	public static final String zhucundongtaihebing = "leaderRefLedgerManageAction/newsdataGridPageForApp";

	// 按上级获取区域列表
	public static final String Area_url = "sysAreaManageAction/ListByPidForApp";
	// 按名称查询区域
	public static final String Area_search = "sysAreaManageAction/getAreasByNameForApp";

	public static final String HEEP_DYBH = "basicdataHelpPersonsManageAction/listByEntityvwPageForApp";

	// 获取更多接口
	public static final String Area_url_more = "basicdataSearchManageAction/getSearchMoreForApp";

	// 帮扶人员保存接口
	public static final String volunteer_help = "basicdataHelpPersonsManageAction/save";

	// 贫困户查询结果
	public static final String village_tp_cx = "basicdataAreaResultsManageAction/queryPoorholderResults";

	// 贫困村扶贫年项目安排
	public static final String village_anti = "orgHelpVillageYearplanManageAction/queryItemForApp";

	public static final String Help_ProJect = "basicdataHelpPersonsRecordManageAction/poorhouseholdPlanAndRecord";

	/**
	 *@return 党政文件列表url
	 */
	public static String getnewsparty(String pagesize) {
		
		// pagesize is inserted unencoded: "10" gives ...?pagesize=10&requestType=mapuser, and a
		// value holding & or spaces would split the query.
		String newsparty =Url_head + "leaderRefLedgerManageAction/newsdataGridPageForApp?pagesize="+pagesize+"&requestType=mapuser";
				
		return newsparty;
	}

	/**
	 *@return 指定栏目的文件列表url
	 */
	public static String getpolicy(String policyid,String pageSize) {
		
		// Always requests page 1; only the page size and the lanmu value vary.
		String policy = Url_head + "basicdataNewsManageAction/queryNewsTitleList?pageNo=1&pageSize="+pageSize+"&lanmu="+policyid+"&requestType=mapuser";
		
		return policy;
	}

	/**
	 *@return C10620005 栏目的新闻动态url
	 */
	public static String getnewsurl(String pageSize) {
		
		// Same query as getpolicy with lanmu fixed in the URL.
		String newsurl = Url_head + "basicdataNewsManageAction/queryNewsTitleList?pageNo=1&pageSize="+pageSize+"&lanmu=C10620005&requestType=mapuser";
		
		return newsurl;
	}

	/**
	 *@return 文件解读下面的Title相关数据
	 */
	public static String getpolicy_in_url(String newsId) {
		
		// newsId is appended as given, without encoding.
		String getpolicy_in_url = Url_head + "basicdataNewsManageAction/queryNewsParaphraseTitleListPage?newsId="+newsId+"&requestType=mapuser";
		
		return getpolicy_in_url;
	}
	
	/**
	 *@return 新闻内容url
	 */
	public static String getnews_content_url(String id) {
		
		// Uses the same path as the zhucun constant, with the id and request type already in the
		// query.
		String contentUrl = Url_head + "basicdataNewsManageAction/queryNewsContentById?id="+id+"&requestType=mapuser";
		
		return contentUrl;
	}
	
	/**
	 *@return 政策解读内容url
	 */
	public static String policy_in_unscramble_url(String id) {
		
		String unscrambleUrl = Url_head + "basicdataNewsManageAction/queryNewsParaphraseContentById?id="+id+"&requestType=mapuser";
		
		return unscrambleUrl;
	}
	
	/**
	 *@return 离指定坐标最近的贫困村url
	 */
	public static String lastmap(String lat,String lng) {
		
		// lat and lng are concatenated as given: lastmap("30.5", "114.3") ends with
		// ?lat=30.5&lng=114.3&requestType=mapuser.
		String nearestUrl = Url_head + "basicdataVillageManageAction/queryPoorVillageNearest?lat="+lat+"&lng="+lng+"&requestType=mapuser";
		
		return nearestUrl;
	}

}
