/*
 * Client for a remote place-name search service that uses HTTP GET and reads JSON replies. Callers
 * set filters through the setters (region, county, type code, paging range, search envelope,
 * token) and then call a count or search method. Each call builds a query string from those
 * fields, checks the reply's "success" flag, and only then reads "message". Buffer searches, the
 * buffer count and getNameSearchResult1 use NSBaseLocation; getNameSearchCount and
 * getNameSearchResult use _baseurl, so setBaseURL must be called before those two. The variants
 * ending in 1 fill Poi fields directly, and the others fill AddressT through setters.
 */
package com.mellelin.mmap.map;

import com.mellelin.mmap.commons.EscapeUnescape;
import com.mellelin.mmap.commons.HttpRequest;
import com.mellelin.mmap.helper.AddressT;
import com.mellelin.mmap.helper.Poi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MELLELINNameSearchService {
	/**
	 * Chosen once per instance: when the system property zhbz.ip is set, its value becomes the
	 * host of an http address on port 8080; otherwise a fixed address is used.
	 */
	private final String NSBaseLocation=System.getProperty("zhbz.ip")==null?"http://www.mapservice.example/imap/imapserver/defaultrest/services/Newscnamesearch":"http://"+System.getProperty("zhbz.ip")+":8080/bzhp2016/rest/nameSearch";
	private String _baseurl;
	private String token;
	private String _region;
	private String _county;
	private String _typecode;
	/**
	 * The paging defaults of 0 and 10 are sent as StartIndex and StopIndex.
	 */
	private int _startindex;
	private int _stopindex;
	private String _searchenvelope;
	
	public MELLELINNameSearchService() {		
		_baseurl="";
		token="";
		_region="";
		_county="";
		_typecode="";
		_startindex=0;
		_stopindex=10;
		_searchenvelope="";
	}
	
	/**
	 * The token is encoded with encode1 as UTF-8 so it can sit in a query string; a null token
	 * leaves it empty.
	 */
	public MELLELINNameSearchService(String token) {		
		_baseurl="";
		this.token="";
		_region="";
		_county="";
		_typecode="";
		_startindex=0;
		_stopindex=10;
		_searchenvelope="";
		if(null != token)
		{
			this.token = EscapeUnescape.encode1(token, "UTF-8");
		}
	}
	
	public void setBaseURL(String url)
	{
		this._baseurl = url;
	}
		
	/**
	 * Unlike the constructor, this stores the token as given, so the caller must pass a value that
	 * is already encoded.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Region, county and type code are encoded when they are set, so the query builders insert
	 * them unchanged.
	 */
	public void setRegion(String region) {
		this._region = EscapeUnescape.encode1(region, "UTF-8");
	}

	public void setCounty(String county) {
		this._county = EscapeUnescape.encode1(county, "UTF-8");
	}

	public void setTypeCode(String typecode) {
		this._typecode = EscapeUnescape.encode1(typecode, "UTF-8");
	}

	public void setStartIndex(int startindex) {
		this._startindex = startindex;
	}

	public void setStopIndex(int stopindex) {
		this._stopindex = stopindex;
	}
	
	/**
	 * The envelope is not encoded and goes into the query string exactly as given.
	 */
	public void setSearchEnvelope(String envelope){
		this._searchenvelope = envelope;
	}
	
	/*
	 * 根据中心点和半径获取可匹配出的记录数目
	 */
	public int  getBufferSearchCount(double x,double y,double buffer,String keyname)
	{
		String mKeyName=EscapeUnescape.encode1(keyname, "UTF-8");
		// The doubles go through %s and so take Double.toString form: 116.4 becomes "116.4", and a
		// radius of 0.0001 becomes "1.0E-4".
		String url=String.format("%s/BufferSearchCount?centerX=%s&centerY=%s"+
		"&radius=%s&typeCode=%s&keyname=%s"+
		"&token=%s&pretty=true", 
		NSBaseLocation,x,y,buffer,_typecode,mKeyName,
		token);
		try {
			String mResult=HttpRequest.readContentFromGet(url);
			JSONObject mJSONObj=new JSONObject(mResult);
			// Returns -1 when success is false. It also returns -1 when success is not a Boolean
			// (the cast throws) or when any other step throws, because the catch swallows the
			// error.
			if((Boolean)mJSONObj.get("success"))
			{
				mJSONObj=mJSONObj.getJSONObject("message");
				return mJSONObj.getInt("maxCount");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return -1;
	}
	
	/*
	 * 获取匹配名称的记录数目
	 */
	public int getNameSearchCount(String keyname) throws Exception
	{
		String mKeyName=EscapeUnescape.encode1(keyname, "UTF-8");
		// With the default empty _baseurl, the URL starts with "/SearchCount", so setBaseURL has
		// to come first.
		String url=String.format("%s/SearchCount?keyname=%s&DiQuKey=%s&QuXianKey=%s" +
				"&SearchEnvelope=%s&typeCode=%s" +
				"&token=%s&pretty=true", 
		_baseurl,mKeyName,_region,_county,_searchenvelope,_typecode,
		token);	
		try {	
			String mResult=HttpRequest.readContentFromGet(url);
			JSONObject mJSONObj=new JSONObject(mResult);
			int count=-1;
			if((Boolean)mJSONObj.get("success"))
			{
				JSONObject message=mJSONObj.getJSONObject("message");
				count=message.getInt("count");
				int maxCount=message.getInt("maxCount");
				// The count is capped at maxCount; for example, count 250 with maxCount 200
				// returns 200. If success is false, -1 is returned.
				count=(count>=maxCount?maxCount:count);
			}
			return count;
		} 		
		catch (Exception ex) {
			throw ex;
		}
	}
	
	/*
	 * 缓冲区匹配名称
	 */
	public ArrayList<Poi>getBufferSearchResult1(double x,double y,double buffer,String keyname){
		ArrayList<Poi>result=new ArrayList<Poi>();
		String  mKeyName=EscapeUnescape.encode1(keyname, "UTF-8");
		String url=String.format("%s/BufferSearch?centerX=%s&centerY=%s"+
				"&radius=%s&typeCode=%s&keyname=%s"+
				"&StartIndex=%s&StopIndex=%s"+
				"&token=%s&pretty=true",
		 NSBaseLocation,x,y,buffer,_typecode,mKeyName,
		_startindex,_stopindex,
		token);
		StringBuilder lineJson = new StringBuilder();
		try {
			URL httpurl = new URL(url);
			HttpURLConnection httpConn = (HttpURLConnection)httpurl.openConnection();
			httpConn.connect();
			InputStream inputStream = httpConn.getInputStream();
			BufferedReader in = new BufferedReader(
			new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				lineJson.append(line);
			}
			in.close();
			httpConn.disconnect();
			
			JSONObject allPackage = new JSONObject(lineJson.toString());
			// If success is false the method returns null. Any exception returns the list as
			// filled so far, so an empty or short list can also mean a failure.
			if((Boolean)allPackage.get("success")){
				allPackage=allPackage.getJSONObject("message");
				JSONArray arrayFeatures=allPackage.getJSONArray("features");
				for(int i=0;i<arrayFeatures.length();i++){
					// Each feature's attributes form a positional array of nine entries, read by
					// index 0 to 8 in the same order as the AddressT variants.
					JSONArray oneFeature=arrayFeatures.getJSONObject(i).getJSONArray("attributes");
					Poi onePoi=new Poi();
					onePoi.gid=oneFeature.getString(0);
					onePoi.x=oneFeature.getDouble(1);
					onePoi.y=oneFeature.getDouble(2);
					onePoi.mc=oneFeature.getString(3);
					onePoi.type=oneFeature.getString(4);
					onePoi.dq=oneFeature.getString(5);
					onePoi.qx=oneFeature.getString(6);
					onePoi.dh=oneFeature.getString(7);
					onePoi.dz=oneFeature.getString(8);
					result.add(onePoi);
				}
			}
			else return null;
		} catch (Exception e) {	
			e.printStackTrace();
			return result;
		}
		return result;
	}
			
	/*
	 * 缓冲区匹配名称
	 */
	public ArrayList<AddressT>getBufferSearchResult(double x,double y,double buffer,String keyname)
	{
		ArrayList<AddressT>result=new ArrayList<AddressT>();
		String  mKeyName=EscapeUnescape.encode1(keyname, "UTF-8");
		String url=String.format("%s/BufferSearch?centerX=%s&centerY=%s"+
		"&radius=%s&typeCode=%s&keyname=%s"+
		"&StartIndex=%s&StopIndex=%s"+
		"&token=%s&pretty=true",
		NSBaseLocation,x,y,buffer,_typecode,mKeyName,
		_startindex,_stopindex,
		token);
		StringBuilder lineJson = new StringBuilder();
		try {
			URL httpurl = new URL(url);
			HttpURLConnection httpConn = (HttpURLConnection)httpurl.openConnection();
			httpConn.connect();
			InputStream inputStream = httpConn.getInputStream();
			BufferedReader in = new BufferedReader(
			new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				lineJson.append(line);
			}
			in.close();
			httpConn.disconnect();
			
			JSONObject allPackage = new JSONObject(lineJson.toString());
			if((Boolean)allPackage.get("success")){
				allPackage=allPackage.getJSONObject("message");
				JSONArray arrayFeatures=allPackage.getJSONArray("features");
				for(int i=0;i<arrayFeatures.length();i++){
					JSONArray oneFeature=arrayFeatures.getJSONObject(i).getJSONArray("attributes");
					AddressT oneAddress=new AddressT();
					// Every entry goes through toString before parsing, so numbers sent as JSON
					// strings or as numbers both work. Index order is ID, X, Y, Name, Type,
					// Region, County, PhoneNumber, AddressName, and a non-integer ID throws.
					oneAddress.set_ID(Integer.parseInt(oneFeature.get(0).toString()));
					oneAddress.set_X(Double.parseDouble(oneFeature.get(1).toString()));
					oneAddress.set_Y(Double.parseDouble(oneFeature.get(2).toString()));
					oneAddress.set_Name(oneFeature.get(3).toString());					
					oneAddress.set_Type(oneFeature.get(4).toString());
					oneAddress.set_Region(oneFeature.get(5).toString());
					oneAddress.set_County(oneFeature.get(6).toString());
					oneAddress.set_PhoneNumber(oneFeature.get(7).toString());
					oneAddress.set_AddressName(oneFeature.get(8).toString());
					result.add(oneAddress);
				}
			}
			else return null;
		} catch (Exception e) {
			// A failed request answers as a refused one does, not with a made-up hit.
			e.printStackTrace();	
			return null;
		}
		return result;
	}
	
	/*
	 * 名称查询
	 */
	public ArrayList<Poi> getNameSearchResult1(String keyname){
		ArrayList<Poi> result=new ArrayList<Poi>();
		String mKeyName=EscapeUnescape.encode1(keyname, "UTF-8");
		String url=String.format("%s/Search?keyname=%s&DiQuKey=%s&QuXianKey=%s&isOnlyName=false"+
				"&typeCode=%s"+
				"&StartIndex=%s&StopIndex=%s"+
				"&token=%s&pretty=true",
		 NSBaseLocation,mKeyName,_region,_county,_typecode,
		_startindex,_stopindex,
		token);	
		StringBuilder lineJson = new StringBuilder();
		try {
			URL httpurl = new URL(url);
			HttpURLConnection httpConn = (HttpURLConnection)httpurl.openConnection();
			httpConn.connect();
			InputStream inputStream = httpConn.getInputStream();
			BufferedReader in = new BufferedReader(
			new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				lineJson.append(line);
			}
			in.close();
			httpConn.disconnect();
			
			JSONObject allPackage = new JSONObject(lineJson.toString());
			if((Boolean)allPackage.get("success")){
				allPackage=allPackage.getJSONObject("message");
				JSONArray arrayFeatures=allPackage.getJSONArray("features");
				for(int i=0;i<arrayFeatures.length();i++){
					JSONArray oneFeature=arrayFeatures.getJSONObject(i).getJSONArray("attributes");
					Poi onePoi=new Poi();
					onePoi.gid=oneFeature.getString(0);
					onePoi.x=oneFeature.getDouble(1);
					onePoi.y=oneFeature.getDouble(2);
					onePoi.mc=oneFeature.getString(3);
					onePoi.type=oneFeature.getString(4);
					onePoi.dq=oneFeature.getString(5);
					onePoi.qx=oneFeature.getString(6);
					onePoi.dh=oneFeature.getString(7);
					onePoi.dz=oneFeature.getString(8);
					// Only this variant sets drawType; getBufferSearchResult1 leaves it at the Poi
					// default.
					onePoi.drawType=Poi.DRAWTYPE_POI;
					result.add(onePoi);
				}
			}
			else return null;
		} catch (Exception e) {	
			e.printStackTrace();
			return result;
		}
		return result;
	}
		
	/*
	 * 名称查询
	 */
	public ArrayList<AddressT>getNameSearchResult(String keyname) throws Exception
	{
		ArrayList<AddressT>result=new ArrayList<AddressT>();
		String mKeyName=EscapeUnescape.encode1(keyname, "UTF-8");
		// Unlike getNameSearchResult1, this request sends SearchEnvelope and uses _baseurl.
		String url=String.format("%s/Search?keyname=%s&DiQuKey=%s&QuXianKey=%s&isOnlyName=false"+
				"&SearchEnvelope=%s&typeCode=%s"+
				"&StartIndex=%s&StopIndex=%s"+
				"&token=%s&pretty=true",
		_baseurl,mKeyName,_region,_county,
		_searchenvelope,_typecode,
		_startindex,_stopindex,
		token);		
		StringBuilder lineJson = new StringBuilder();
		try {
			URL httpurl = new URL(url);
			HttpURLConnection httpConn = (HttpURLConnection)httpurl.openConnection();
			httpConn.connect();
			InputStream inputStream = httpConn.getInputStream();
			BufferedReader in = new BufferedReader(
			new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				lineJson.append(line);
			}
			in.close();
			httpConn.disconnect();
			
			JSONObject allPackage = new JSONObject(lineJson.toString());
			// If success is false the method returns null, and every exception reaches the caller.
			// An empty list therefore means the service reported no matches.
			if(!(Boolean)allPackage.get("success"))
			{
				result=null;
			}
			else{
				allPackage=allPackage.getJSONObject("message");
				JSONArray arrayFeatures=allPackage.getJSONArray("features");
				for(int i=0;i<arrayFeatures.length();i++){
					JSONArray oneFeature=arrayFeatures.getJSONObject(i).getJSONArray("attributes");
					AddressT oneAddress=new AddressT();
					oneAddress.set_ID(Integer.parseInt(oneFeature.get(0).toString()));
					oneAddress.set_X(Double.parseDouble(oneFeature.get(1).toString()));
					oneAddress.set_Y(Double.parseDouble(oneFeature.get(2).toString()));
					oneAddress.set_Name(oneFeature.get(3).toString());					
					oneAddress.set_Type(oneFeature.get(4).toString());
					oneAddress.set_Region(oneFeature.get(5).toString());
					oneAddress.set_County(oneFeature.get(6).toString());
					oneAddress.set_PhoneNumber(oneFeature.get(7).toString());
					oneAddress.set_AddressName(oneFeature.get(8).toString());
					result.add(oneAddress);
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return result;
	}
}
