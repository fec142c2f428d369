/*
 * Shows a list of label and value pairs, each item being a map read under the keys "type" and
 * "value". Row views are reused through an InfoHolder kept in the view's tag.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.R;

import java.util.HashMap;

public class VolunteerInfoAdapter extends ArryListAdapter<HashMap<String, Object>> {
	
	public VolunteerInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoHolder holder;
		if (convertView == null) {
			holder = new InfoHolder();
			convertView = minflater.inflate(R.layout.volunteer_info_list_item, null);
			holder.type_text = (TextView)convertView.findViewById(R.id.info_list_item_type_text);
			holder.value_text = (TextView)convertView.findViewById(R.id.info_list_item_value_text);
			convertView.setTag(holder);
		} else {
			holder = (InfoHolder) convertView.getTag();
		}
		// Both entries are cast to String, so a value of another type throws ClassCastException; a
		// missing key gives null, which TextView shows as empty text.
		String type = (String) mList.get(position).get("type");
		String value = (String) mList.get(position).get("value");
		holder.type_text.setText(type);
		holder.value_text.setText(value);
		return convertView;
	}
	
	private class InfoHolder {
		 public TextView type_text;
		 public TextView value_text;
	}
}
