/*
 * Map layer that draws images fetched from a remote map service on each draw request. The map
 * library calls getImage with the pixel size and extent it needs, and the layer builds a
 * getthemeMap GET request from the layer number, bounding box and token and returns the image
 * bytes. Its spatial reference is fixed to WGS 84 (4326) with a whole-world extent.
 */
package com.mellelin.mmap.map;

import com.esri.android.map.DynamicLayer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;
import com.mellelin.mmap.commons.HttpRequest;
import com.mellelin.mmap.commons.MELLELINConvert;

public class MELLELINDynamicMapServiceLayer extends DynamicLayer {
	private String _token;
	private int _width;
	private int _height;
	private Envelope _extent;
	private int _layers;
	
	/**
	 * This constructor leaves the token null and the layer at 0, and does not call initLayer
	 * itself.
	 */
	public MELLELINDynamicMapServiceLayer(String url)
	{
		super(url);
		_layers=0;
	}
	
	public MELLELINDynamicMapServiceLayer(String url,int layer,final String token,final int width,final int height,final Envelope extent)
	{
		super(url);
		_token=token;
		_width=width;
		_height=height;
		_extent=extent;
		_layers=layer;
		initLayer();
	}
	
	@Override
	protected void initLayer() {
		// A native handle is created only when none exists yet (id 0), so calling initLayer again
		// reuses it.
		if(getID()==0)
			nativeHandle=create();//Constructs a native handle for the DynamicLayer object
		setDefaultSpatialReference(SpatialReference.create(4326));
		setFullExtent(new Envelope(-180.0, -90.0, 180.0, 90.0));//The full extent of the layer
		// The base class is initialised last, so it sees the spatial reference and full extent set
		// above.
		super.initLayer();
	}

	@Override
	protected byte[] getImage(int width, int height, Envelope extent) throws Exception
	{
		MELLELINMap.MELLELINMapImageFormat imageFormat=MELLELINMap.MELLELINMapImageFormat.MELLELINMapImagePNG;
		boolean isTransparent=true;
		String bboxStr=MELLELINConvert.boundingBox2String(extent);
		String imageFormatString=MELLELINConvert.imageFormat2String(imageFormat);
		String bgcolorString="";
		// Example: layer 2, a 256x256 request and token t give
		// <url>/getthemeMap?LAYERS=2&BBOX=...&width=256&height=256&format=...&bgcolor=&transparent=true&token=t&onlyreturnmyfeature=true.
		// bgcolor is always empty, and a null token is written as "null".
		String urlStr=String.format("%s/%s?LAYERS=%d&BBOX=%s&width=%d&height=%d&format=%s&bgcolor=%s&transparent=%s&token=%s&onlyreturnmyfeature=true",
					getUrl(),"getthemeMap",_layers,bboxStr,width,height,imageFormatString,bgcolorString,(isTransparent==true?"true":"false"),_token);
		byte[] imageData=null;
		try {
			imageData=HttpRequest.getImageFromGet(urlStr);
		} catch (Exception e) {
			// a failed request yields no image
		}
		return imageData;
	}
}
