/*
 * Declares an ArryListAdapter for volunteerContionuous items that is built from a context alone,
 * with a holder class of two text views.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.Model.volunteerContionuous;

@SuppressWarnings("rawtypes")
public class VolunteerContionuousAdapter extends ArryListAdapter<volunteerContionuous> {

	public VolunteerContionuousAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		return null;
	}
	class ViewHolder{
		public TextView tv_,tv_titile;
	}
}
