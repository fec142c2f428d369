package com.belrero.zhbz.Myself;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Test helper for the help screens: what a list shows, its taps and pull-up, and a served page. */
class HelpScreens {

	/** each row as the list draws it: the texts of its shown TextViews, joined by "|" */
	static List<String> rows(PullToRefreshListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter(list).getCount(); i++) {
			rows.add(texts(view(list, i)));
		}
		return rows;
	}

	/** a data row as the list's adapter draws it */
	static View view(PullToRefreshListView list, int row) {
		return adapter(list).getView(row, null, list.getRefreshableView());
	}

	static ListAdapter adapter(PullToRefreshListView list) {
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** taps a data row, below the list's pull header */
	static void tap(PullToRefreshListView list, int row) {
		ListView lv = list.getRefreshableView();
		int position = row + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** what releasing a pull from the list's end calls */
	@SuppressWarnings("unchecked")
	static void pullUp(PullToRefreshListView list) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list)).onPullUpToRefresh(list);
	}

	static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return body;
	}
}
