/*
 * Binds one family member per list row from a map of string values. getView inflates a row once,
 * keeps its views in a ViewHolder stored as the row's tag, and on every call fills them from mList
 * at that position. The photo goes through an ImageLoaderTool created in the constructor, and
 * three badges are shown or hidden from flag values. Every value read from a map is cast to
 * String, so the maps must hold strings, or nothing, under the keys used here.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrero.zhbz.R;
import com.belrero.zhbz.myview.RoundImageView;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;

import java.util.HashMap;

public class FamilyAdapter extends ArryListAdapter<HashMap<String, Object>> {

    public FamilyAdapter(Context context) {
        super(context);
        initImageLoaderTool();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row needs inflating and view lookups; a recycled convertView already
		// carries its holder as its tag, so the else branch just reads it back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = minflater.inflate(R.layout.volunteer_family_list_item, null);
			holder.img = (RoundImageView) convertView.findViewById(R.id.family_list_item_img);
			holder.name_text = (TextView) convertView.findViewById(R.id.family_list_item_name_text);
			holder.relation_text = (TextView) convertView.findViewById(R.id.family_list_item_relationship_text);
			holder.yb_text = (TextView) convertView.findViewById(R.id.family_list_item_yb_text);
			holder.db_text = (TextView) convertView.findViewById(R.id.family_list_item_db_text);
			holder.ylbx_text = (TextView) convertView.findViewById(R.id.family_list_item_ylbx_text);
			holder.idcard_text = (TextView) convertView.findViewById(R.id.family_list_item_idcard_text);
			holder.state_text = (TextView) convertView.findViewById(R.id.family_list_item_state_text);
			holder.work_text = (TextView) convertView.findViewById(R.id.family_list_item_work_text);
			
			holder.tv_sc = (TextView) convertView.findViewById(R.id.tv_sc);
			holder.tv_yl = (TextView) convertView.findViewById(R.id.tv_yl);
			holder.tv_ym = (TextView) convertView.findViewById(R.id.tv_ym);
			holder.tv_zc = (TextView) convertView.findViewById(R.id.tv_zc);
			holder.tv_zh = (TextView) convertView.findViewById(R.id.tv_zh);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing key gives null here, so any of these four values may be null.
		String path = (String) mList.get(position).get("imgpath");
		String yb = (String) mList.get(position).get("yb");
		String db = (String) mList.get(position).get("db");
		String ylbx = (String) mList.get(position).get("ylbx");
		
		if (path != null) {
			// Backslashes in the stored path become forward slashes before the path is appended to
			// IpConfig.Img_head, e.g. "up\a.jpg" becomes "up/a.jpg".
			path = path.replaceAll("\\\\", "/");
			imageLoaderTool.displayImage(IpConfig.Img_head + path, holder.img);
		} else {
			// No path: the empty-uri picture, which also stops a load still running for this
			// recycled row, so it does not keep the previous member's photo.
			imageLoaderTool.displayImage(null, holder.img);
		}
		// Comparing from the literal side keeps a null or absent flag from throwing. Only the
		// exact value 是 shows the badge; anything else, null included, hides it, which also clears
		// a badge left over from a recycled row.
		if ("是".equals(yb)) {
			holder.yb_text.setVisibility(View.VISIBLE);
		} else {
			holder.yb_text.setVisibility(View.GONE);
		}
		if ("是".equals(db)) {
			holder.db_text.setVisibility(View.VISIBLE);
		} else {
			holder.db_text.setVisibility(View.GONE);
		}
		if ("是".equals(ylbx)) {
			holder.ylbx_text.setVisibility(View.VISIBLE);
		} else {
			holder.ylbx_text.setVisibility(View.GONE);
		}
		
		holder.name_text.setText((String) mList.get(position).get("name"));
		holder.relation_text.setText((String) mList.get(position).get("relation"));
		holder.idcard_text.setText((String) mList.get(position).get("idcard"));
		holder.state_text.setText((String) mList.get(position).get("state"));
		holder.work_text.setText((String) mList.get(position).get("work"));
		
		// The c04 keys are matched to views by key, not by field order: c04003 fills tv_ym and
		// c04005 fills tv_yl.
		holder.tv_sc.setText((String) mList.get(position).get("c04001"));
		holder.tv_ym.setText((String) mList.get(position).get("c04003"));
		holder.tv_zc.setText((String) mList.get(position).get("c04004"));
		holder.tv_yl.setText((String) mList.get(position).get("c04005"));
		holder.tv_zh.setText((String) mList.get(position).get("c04006"));
		
		
		return convertView;
    }

    

    /**
     * Uses the inherited context, so it must run after super(context). The same drawable is passed
     * for all three image slots.
     */
    private void initImageLoaderTool() {
        imageLoaderTool = new ImageLoaderTool();
        imageLoaderTool.initImageLoader(context, R.drawable.defalut_3, R.drawable.defalut_3, R.drawable.defalut_3, 0);
    }

    /**
     * One holder per inflated row, kept as its tag so that findViewById runs only when the row is
     * created.
     */
    private class ViewHolder {
        public RoundImageView img;
        public TextView name_text;
        public TextView relation_text;
        public TextView yb_text;
        public TextView db_text;
        public TextView ylbx_text;
        public TextView idcard_text;
        public TextView state_text;
        public TextView work_text;
        
        public TextView tv_sc;
        public TextView tv_yl;
        public TextView tv_ym;
        public TextView tv_zc;
        public TextView tv_zh;
        
    }
    private ImageLoaderTool imageLoaderTool;

}
