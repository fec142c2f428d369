/*
 * Requests a shortest route between two longitude/latitude points from an HTTP JSON service and
 * converts the reply into a polyline plus a list of turn directions. The setters only store
 * coordinates, base URL, keywords, power column name and token in fields, and getShortPathResult
 * reads all of them, so the setters must be called before it. The method checks the coordinate
 * ranges, builds the query URL, and reads the whole response body. It then turns
 * message.route.paths into line segments and message.directions into ShortPathDirectionT objects,
 * returning both with the keywords in a ShortPathT.
 */
package com.mellelin.mmap.map;

import com.esri.core.geometry.Line;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.Segment;
import com.mellelin.mmap.helper.ShortPathDirectionT;
import com.mellelin.mmap.helper.ShortPathT;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MELLELINShortPathService {

	private double _startx;
	private double _starty;
	private double _stopx;
	private double _stopy;

	private String _baseurl;
	private String _startkeyword;
	private String _stopkeyword;


	private String _powercolumnname;
	private String _token;

	public void setStartX(double startx){
		_startx=startx;
	}

	public void setStartY(double starty){
		_starty=starty;
	}


	public void setStopX(double stopx){
		_stopx=stopx;
	}

	public void setStopY(double stopy){
		_stopy=stopy;
	}

	public void setPowerColumnName(String powercolumnname){
		_powercolumnname=powercolumnname;
	}

	public void setToken(String token){
		_token=token;
	}

	public void setBaseURL(String baseurl){
		_baseurl=baseurl;
	}

	public void setStartKeyWord(String keyword) {
		_startkeyword = keyword;
	}

	public void setStopKeyWord(String keyword) {
		_stopkeyword = keyword;
	}

	public ShortPathT getShortPathResult()throws Exception {

		// Coordinates are checked as degrees: an x beyond ±180 or a y beyond ±90 returns null
		// before any request is made, so startx 181 gives null. Fields never set stay 0.0 and pass
		// this check.
		if(Math.abs(_startx)>180||Math.abs(_starty)>90)

			return null;

		if(Math.abs(_stopx)>180||Math.abs(_stopy)>90)

			return null;


		// The doubles are formatted with %s, so each appears as its Java toString, for example
		// 116.5. No value is URL-encoded before it is inserted.
		String url = String
				.format("%s/shortPath?StartX=%s&starty=%s&stopx=%s&stopy=%s&powerColumnName=%s&returnDirection=true&VIAPoints=&BarriesLocation=&token=%s&pretty=true&tt=1400554968150",
						_baseurl,_startx ,_starty,_stopx,_stopy,_powercolumnname,_token);


		HttpURLConnection httpConn = null;


		StringBuilder lineJson=new StringBuilder();

		try {
			httpConn = (HttpURLConnection) new URL(url).openConnection();
			httpConn.connect();
			InputStream inputStream = httpConn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));

			String line;

			// Line breaks are dropped while joining the body, which the JSON parser does not need.
			while( (  line = in.readLine()) != null){
				lineJson.append(line);
			}

			in.close();
			httpConn.disconnect();

		}catch(Exception ex){

			throw ex;

		}
		JSONObject allPackage = new JSONObject(lineJson.toString());
		// A "success" value that is not a Boolean throws ClassCastException here, and a false flag
		// returns null instead of a partial result.
		boolean success = (Boolean) allPackage.get("success");
		if (!success)
			return null;

		ShortPathT shortPathT = new ShortPathT();
		shortPathT.setStartKeyWord(_startkeyword);
		shortPathT.setStopKeyWord(_stopkeyword);

		JSONObject routeFeatures= allPackage.getJSONObject("message").getJSONObject("route");

		JSONArray pathsArray = routeFeatures.getJSONArray("paths");

		Polyline	routePath = new Polyline();

		for(int i=0;i<pathsArray.length();i++){

			// The first segment of each entry in paths opens a new part in the polyline, and later
			// segments continue that part.
			boolean startNewPath=true;
			JSONArray pathFeatures=pathsArray.getJSONArray(i);
			// An entry with fewer than two points cannot form a segment and is skipped.
			if(pathFeatures.length()<2)
				continue;


			Point  startPoint=new Point(pathFeatures.getJSONArray(0).getDouble(0),pathFeatures.getJSONArray(0).getDouble(1));

			// Points A, B and C produce segments A–B, which opens a part, and B–C, which continues
			// it, because each end point becomes the next start.
			for(int j=1;j<pathFeatures.length();j++){

				JSONArray pointFeature = pathFeatures.getJSONArray(j);
				Point   stopPoint = new Point(pointFeature.getDouble(0), pointFeature.getDouble(1));


				Segment segment = new Line();
				segment.setStart(startPoint);
				segment.setEnd(stopPoint);
				routePath.addSegment(segment, startNewPath);
				startPoint = stopPoint;

				startNewPath=false;
			}

		}

		// If every entry was skipped, the polyline set here is empty.
		shortPathT.setPaths(routePath);

		JSONArray directionsArray =allPackage.getJSONObject("message").getJSONArray("directions");


		List<ShortPathDirectionT> directions=new ArrayList<ShortPathDirectionT>();

		for(int i=0;i<directionsArray.length();i++){

			JSONObject	direcFeat=directionsArray.getJSONObject(i);
			// The keys "decription" and "dircetionLocation" are read exactly as spelled, and a
			// missing key throws JSONException.
			String description= direcFeat.getString("decription");

			double length =direcFeat.getDouble("length");
			double cumulativeLength =direcFeat.getDouble("cumulativeLength");

			JSONObject location =direcFeat.getJSONObject("dircetionLocation");
			Point locationPoint=new Point(location.getDouble("x"),location.getDouble("y"));

			ShortPathDirectionT  direc=new ShortPathDirectionT(description,length,cumulativeLength,locationPoint);
			directions.add(direc);

		}

		shortPathT.setDirections(directions);

		return shortPathT;
	}

}
