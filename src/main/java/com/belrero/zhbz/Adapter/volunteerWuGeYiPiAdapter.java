/*
 * Inherits all row handling from InfoAdapter and adds only a context-only constructor.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;

/**
 * 贫困户详情的"五个一批"列表：与InfoAdapter相同的名称/数值两列，行为{type, value}
 */
public class volunteerWuGeYiPiAdapter extends InfoAdapter {

	public volunteerWuGeYiPiAdapter(Context context) {
		super(context);
	}
}
