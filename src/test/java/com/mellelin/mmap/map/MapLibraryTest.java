/*
 * Calls the map library's layer, task factory, graphics layer, search, shortest-path and
 * tile-cache classes over HTTP, and checks each answer against fixed seed data. Every test runs
 * after setUp has called TestSupport.backend(). Pictures are checked by colour at map points. The
 * helper at turns a longitude and latitude into a pixel of a picture that covers a given extent.
 * The helper draw renders a MapView into a bitmap, so the same lookup also works on what the view
 * shows. The buffer search test stops the server kept in the system properties and must start it
 * again before it finishes.
 */
package com.mellelin.mmap.map;

import static com.belrero.zhbz.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import com.belrero.zhbz.TestSupport;
import com.belrero.zhbz.util.IpConfig;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Polyline;
import com.mellelin.mmap.commons.Util;
import com.mellelin.mmap.dynamicmap.MELLELINDynamicMapGetThemeMapLayer;
import com.mellelin.mmap.dynamicmap.MELLELINDynamicMapLayerTaskFactory;
import com.mellelin.mmap.dynamicmap.MELLELINDynamicMapLayerTaskFactory.MELLELINDynamicMapGetMapParams;
import com.mellelin.mmap.helper.AddressT;
import com.mellelin.mmap.helper.Poi;
import com.mellelin.mmap.helper.ShortPathDirectionT;
import com.mellelin.mmap.helper.ShortPathT;
import com.mellelin.mmap.helper.Tile;
import com.mellelin.mmap.helper.TileCacheDBManager;
import com.mellelin.mmap.helper.TimeCache;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/** The map library's calls against the map services of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapLibraryTest {

	/**
	 * One base URL shared by the layer, the task factory, the theme layer and the shortest-path
	 * service; the name searches use their own paths.
	 */
	private static final String MAP_SERVICE = IpConfig.Url_head + "mapService";
	/** 巴州区 and 恩阳区 */
	private static final Envelope WEST = new Envelope(106.5, 31.7, 107.0, 32.0);

	@Before
	public void setUp() throws Exception {
		TestSupport.backend();
	}

	@Test
	public void themeMapLayerGetsThePictureOfItsExtent() throws Exception {
		// An empty token asks without a user, so the poor villages of every area in the extent are
		// marked.
		MELLELINDynamicMapServiceLayer layer = new MELLELINDynamicMapServiceLayer(MAP_SERVICE, 0, "", 250, 150, WEST);
		byte[] png = layer.getImage(250, 150, WEST);
		Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(250, image.getWidth());
		assertEquals(150, image.getHeight());
		// marks at 白鹤村 and 柏林村; none at the non-poor 金竹村, nothing elsewhere
		assertEquals(Color.RED, at(image, WEST, 106.87, 31.895));
		assertEquals(Color.RED, at(image, WEST, 106.69, 31.805));
		// This is pixel (105, 105), only 10 pixels right of and 8 below the mark checked just
		// above, so marks must stay smaller than that gap.
		assertEquals(Color.TRANSPARENT, at(image, WEST, 106.71, 31.79));
		// Color.TRANSPARENT is 0, so empty parts of the picture must carry no background fill.
		assertEquals(Color.TRANSPARENT, at(image, WEST, 106.55, 31.95));

		// the task factory asks for the same picture
		MELLELINDynamicMapGetMapParams params = params(WEST);
		// Overrides the 200x120 size that params sets, because a different size would give
		// different bytes.
		params.imageWidth = 250;
		params.imageHeight = 150;
		// isTransparent stays true from params, and the bytes must still equal the layer's
		// picture, so this colour must not change the answer.
		params.imageBackgroundColor = Color.WHITE;
		assertArrayEquals(png, MELLELINDynamicMapLayerTaskFactory.getThemeMap(params));

		// with a user's token, only the villages of the user's area (xq01: 巴州区)
		String token = TestSupport.login("xq01").getData().getToken();
		// Same extent and size as the first request, with only the token changed, so any
		// difference comes from the user's area.
		png = new MELLELINDynamicMapServiceLayer(MAP_SERVICE, 0, token, 250, 150, WEST).getImage(250, 150, WEST);
		image = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(Color.RED, at(image, WEST, 106.87, 31.895));
		assertEquals(Color.TRANSPARENT, at(image, WEST, 106.69, 31.805));
	}

	@Test
	public void themeMapGraphicsLayerShowsUpdatesAndClears() {
		MapView map = new MapView(RuntimeEnvironment.getApplication(), null);
		map.layout(0, 0, 200, 120);
		map.setExtent(WEST);
		MELLELINDynamicMapGetThemeMapLayer themeLayer = new MELLELINDynamicMapGetThemeMapLayer(map);
		themeLayer.initialMELLELINDynamicMapThemeMapLayer(params(WEST));
		// The condition goes to waitFor rather than an assert because the picture arrives later.
		// On the 200x120 view this point is pixel (148, 42).
		waitFor(() -> at(draw(map), WEST, 106.87, 31.895) == Color.RED);

		// 桃园村 lies outside WEST, so only the updated picture marks it
		Envelope east = new Envelope(106.82, 31.8, 107.32, 32.1);
		// The map's extent and the update's box must be the same envelope, because at maps pixels
		// with east.
		map.setExtent(east);
		themeLayer.updateMELLELINDynamicMapThemeMapLayer(params(east));
		waitFor(() -> at(draw(map), east, 107.31, 31.925) == Color.RED);
		// This village is inside east too, at pixel (20, 82), so the updated picture still marks
		// it.
		assertEquals(Color.RED, at(draw(map), east, 106.87, 31.895));
		assertEquals(Color.RED, at(draw(map), east, 106.83, 31.865));

		themeLayer.clear();
		// Asserted without waiting, so clear must take effect by the very next draw.
		assertEquals(Color.TRANSPARENT, at(draw(map), east, 106.87, 31.895));

		// an update called before the initial picture arrives: the initial one is still added
		themeLayer.initialMELLELINDynamicMapThemeMapLayer(params(WEST));
		themeLayer.updateMELLELINDynamicMapThemeMapLayer(params(east));
		waitFor(() -> at(draw(map), east, 107.31, 31.925) == Color.RED);
	}

	@Test
	public void nameSearchCountsAndPagesPlacesByName() throws Exception {
		MELLELINNameSearchService search = new MELLELINNameSearchService("");
		// Only this test sets the search URL; the buffer search test relies on whatever URL the
		// constructor gives.
		search.setBaseURL(IpConfig.Url_head + "nameSearch");
		assertEquals(12, search.getNameSearchCount("村"));
		// With 12 hits, the window from 10 to 20 holds only the last two (indexes 10 and 11), so a
		// stop index past the count is not an error.
		search.setStartIndex(10);
		search.setStopIndex(20);
		ArrayList<AddressT> page = search.getNameSearchResult("村");
		assertEquals(2, page.size());
		AddressT last = page.get(1);
		assertEquals("高峰村", last.get_Name());
		assertEquals(107.18, last.get_X(), 1e-9);
		assertEquals(31.56, last.get_Y(), 1e-9);
		assertEquals("村", last.get_Type());
		assertEquals("巴中市", last.get_Region());
		assertEquals("平昌县", last.get_County());
		assertEquals("巴中市平昌县岳家镇高峰村", last.get_AddressName());

		// inside an envelope: 柏林村 and 金竹村
		search.setStartIndex(0);
		search.setSearchEnvelope("106.6,31.7,106.8,31.9");
		assertEquals(2, search.getNameSearchCount("村"));
		assertEquals("金竹村", search.getNameSearchResult("村").get(1).get_Name());

		// The envelope set above ends at x 106.8, yet this hit lies at 106.83, so this search is
		// not limited by that envelope.
		ArrayList<Poi> pois = search.getNameSearchResult1("石门");
		assertEquals(1, pois.size());
		assertEquals("4", pois.get(0).gid);
		assertEquals("石门村", pois.get(0).mc);
		assertEquals(106.83, pois.get(0).x, 1e-9);
	}

	@Test
	public void bufferSearchFindsPlacesWithinTheRadius() throws Exception {
		MELLELINNameSearchService search = new MELLELINNameSearchService("");
		// 4 km around 石门村: itself and 青山村 (2.5 km), not 白鹤村 (5 km)
		assertEquals(2, search.getBufferSearchCount(106.83, 31.865, 4000, "村"));
		ArrayList<AddressT> near = search.getBufferSearchResult(106.83, 31.865, 4000, "村");
		assertEquals(2, near.size());
		assertEquals("石门村", near.get(0).get_Name());
		assertEquals("青山村", near.get(1).get_Name());
		assertEquals("曾口镇", search.getBufferSearchResult1(106.83, 31.865, 4000, "镇").get(0).mc);
		// Also shows that equals copes with an AddressT whose fields were never set.
		assertFalse(new AddressT().equals(near.get(0)));

		// with the service down, no made-up hit
		HttpServer serving = (HttpServer) System.getProperties().remove(BackendServer.class.getName());
		serving.stop(0);
		try {
			// When the request fails, the result is null rather than an empty list.
			assertNull(search.getBufferSearchResult(106.83, 31.865, 4000, "村"));
		} finally {
			// The restart is in finally so later tests have a server even if the assert fails;
			// start also reloads the seed data and forgets the tokens handed out.
			BackendServer.start();
		}
	}

	@Test
	public void shortPathGoesFromStartToStopWithItsDirections() throws Exception {
		MELLELINShortPathService service = new MELLELINShortPathService();
		service.setBaseURL(MAP_SERVICE);
		service.setStartX(106.83);
		service.setStartY(31.865);
		service.setStopX(107.31);
		service.setStopY(31.925);
		service.setPowerColumnName("length");
		service.setToken("");
		ShortPathT path = service.getShortPathResult();
		Polyline line = path.getPaths();
		// Two points: the route runs straight from the start to the stop.
		assertEquals(2, line.getPointCount());
		assertEquals(107.31, line.getPoint(1).getX(), 1e-9);
		// Length in degrees: dx = 107.31-106.83 = 0.48 and dy = 31.925-31.865 = 0.06, about
		// 0.4837.
		assertEquals(Math.hypot(0.48, 0.06), line.calculateLength2D(), 1e-9);
		List<ShortPathDirectionT> directions = path.getDirections();
		assertEquals(1, directions.size());
		ShortPathDirectionT leg = directions.get(0);
		double metres = Util.Distance(106.83, 31.865, 107.31, 31.925);
		assertEquals(metres, leg.getLenth(), 1);
		// With a single leg, the cumulative length equals the leg's length.
		assertEquals(metres, leg.getCumulativelength(), 1);
		// The heading in the text is eastward, since the stop lies 0.48 degrees east and only 0.06
		// north.
		assertEquals("向东行驶" + Math.round(leg.getLenth()) + "米", leg.getDescription());
		assertEquals(106.83, leg.geteDirectionLocation().getX(), 1e-9);

		// a point off the globe is refused without a request
		service.setStopY(91);
		assertNull(service.getShortPathResult());
	}

	@Test
	public void tileGoesThroughTheCacheAndBack() {
		TileCacheDBManager cache = new TileCacheDBManager(RuntimeEnvironment.getApplication(), "sc.db");
		assertTrue(cache.getCacheSuccess());
		assertEquals("96.8064823,25.68096106,109.1252279,34.75215408", cache.getTileMapFullExtent());
		byte[] data = { 1, 2, 3, 4 };
		// Rounded down to whole seconds, for example 1234567 ms to 1234000, so that the time read
		// back can equal it.
		Date now = new Date(System.currentTimeMillis() / 1000 * 1000);
		assertTrue(cache.addOfflineCacheFile(new Tile(12, 650, 120, data, now), 10));
		assertTrue(cache.addOfflineCacheFile(new Tile(12, 651, 120, data, now), 10));
		Tile tile = cache.getOfflineCacheFile(12, 650, 120);
		assertArrayEquals(data, tile.getTile());
		assertEquals(now, tile.getTime());
		// The first read already reports 2 and the next one 3, so each read raises the count and
		// the tile returned carries the raised count.
		assertEquals(2, tile.getFreq());
		assertEquals(3, cache.getOfflineCacheFile(12, 650, 120).getFreq());

		// releasing space drops the tiles used least (freq 1), keeps the one read
		assertTrue(cache.releaseDBSpace());
		assertNull(cache.getOfflineCacheFile(12, 651, 120));
		assertNotNull(cache.getOfflineCacheFile(12, 650, 120));

		// One day later (86400000 ms).
		Date expires = new Date(now.getTime() + 86400000L);
		cache.writeTimeCache(12, 650, 120, expires, now);
		TimeCache stamps = cache.getTimeCache(12, 650, 120);
		assertEquals(expires, stamps.getExpirationTime());
		assertEquals(now, stamps.getCacheTime());

		// a new tile through the frequency update, in a block with no table yet
		assertTrue(cache.updateFreqOnCache(new Tile(14, 9000, 9000, data, now)));
		assertNotNull(cache.getOfflineCacheFile(14, 9000, 9000));

		// deleting the file empties the cache the manager goes on using
		assertTrue(cache.deleteDBFile());
		assertNull(cache.getOfflineCacheFile(12, 650, 120));
		assertTrue(cache.addOfflineCacheFile(new Tile(12, 650, 120, data, now), 10));
	}

	@Test
	public void tileCacheFailsWithoutItsFolder() throws Exception {
		// a file where the app's folder should be
		new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName()).createNewFile();
		assertFalse(new TileCacheDBManager(RuntimeEnvironment.getApplication(), "sc.db").getCacheSuccess());
	}

	/**
	 * A transparent 200x120 picture, the same size the graphics-layer test lays the MapView out
	 * at, so its pixels line up with at.
	 */
	private static MELLELINDynamicMapGetMapParams params(Envelope box) {
		MELLELINDynamicMapGetMapParams params = new MELLELINDynamicMapGetMapParams();
		params.urlStr = MAP_SERVICE;
		params.boundingBox = box;
		params.imageWidth = 200;
		params.imageHeight = 120;
		params.isTransparent = true;
		return params;
	}

	/** what the map shows */
	public static Bitmap draw(MapView map) {
		// ARGB_8888 keeps alpha, so pixels nothing painted read back as Color.TRANSPARENT; the
		// native graphics mode makes getPixel return what was drawn.
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** the colour of a picture of an extent at a point */
	public static int at(Bitmap image, Envelope extent, double x, double y) {
		// A linear map with y flipped. For example, latitude 31.895 in WEST at height 150 gives
		// (32.0-31.895)/0.3*150 = 52.5, truncated to 52. A point exactly at xMin + width would
		// give the image width, which getPixel rejects.
		return image.getPixel((int) ((x - extent.getXMin()) / extent.getWidth() * image.getWidth()),
				(int) ((extent.getYMax() - y) / extent.getHeight() * image.getHeight()));
	}
}
