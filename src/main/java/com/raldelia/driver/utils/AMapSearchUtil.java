/*
 * Starts an asynchronous nearby-POI search around one coordinate with the AMap search SDK and
 * passes the SDK callbacks on to the caller's listener, adding the caller's searchId to each.
 * getPoiSearch builds the query, limits it to a circle, attaches an adapter listener and starts
 * the search. The id lets the caller ignore results that belong to an older search.
 */
package com.raldelia.driver.utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * 周边 POI 搜索。每次搜索带一个 searchId 回传，调用方据此只处理最近一次搜索的结果
 */
public class AMapSearchUtil {

	/**
	 * 周边搜索半径（米）
	 */
	private static final int SEARCH_RADIUS = 1000;
	/**
	 * Only the first page is requested because the page number is fixed to 1, so at most 20 items
	 * arrive per search.
	 */
	private static final int PAGE_SIZE = 20;

	public interface OnLatestPoiSearchListener {
		void onPoiSearched(PoiResult poiResult, int rCode, long searchId);

		void onPoiItemSearched(PoiItem poiItem, int rCode, long searchId);
	}

	private AMapSearchUtil() {
	}

	/**
	 * 搜索 (lat, lng) 周边的 POI
	 */
	public static void getPoiSearch(Context context, final long searchId, double lat, double lng,
									final OnLatestPoiSearchListener listener) {
		// The query has no keyword, type or city text, so the circle set below is the only filter.
		PoiSearch.Query query = new PoiSearch.Query("", "", "");
		query.setPageSize(PAGE_SIZE);
		query.setPageNum(1);
		PoiSearch poiSearch;
		try {
			// If construction throws, the error is logged and the listener is never called, so the
			// caller gets nothing back for this searchId.
			poiSearch = new PoiSearch(context, query);
		} catch (Exception e) {
			MyLog.e("AMapSearchUtil", "getPoiSearch: " + e.getMessage());
			return;
		}
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), SEARCH_RADIUS));
		// The anonymous adapter captures this call's searchId, so searches that overlap still each
		// report their own id.
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult poiResult, int rCode) {
				if (listener != null) {
					listener.onPoiSearched(poiResult, rCode, searchId);
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int rCode) {
				if (listener != null) {
					listener.onPoiItemSearched(poiItem, rCode, searchId);
				}
			}
		});
		// Returns at once; results arrive later through the adapter above.
		poiSearch.searchPOIAsyn();
	}
}
