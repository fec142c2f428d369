/*
 * Shows volunteer entries as rows with a picture, holder name, city name and a help button. The
 * caller's click listener is attached to every row's button. Each button's text, colour and
 * background show whether getIsBangfu is true or false. Pictures go through an image loader built
 * in the constructor that uses the same default drawable for loading, empty and failure.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrero.zhbz.Model.Volunteer;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.StringUtils;

@SuppressWarnings("rawtypes")
public class VolunteerAdapter extends ArryListAdapter<Volunteer>{

	private ImageLoaderTool imageLoaderTool;
	/**
	 * One listener supplied by the caller, attached to every row's help button.
	 */
	private View.OnClickListener clk;
	public VolunteerAdapter(Context context, View.OnClickListener clk) {
		super(context);
		this.clk = clk;
		initImageLoaderTool();
	}

	/**
	 * Called from the constructor after super(context), because the inherited context is passed to
	 * the loader.
	 */
	private void initImageLoaderTool(){
	    imageLoaderTool = new ImageLoaderTool();
		imageLoaderTool.initImageLoader(
				context, R.drawable.defalut_3, R.drawable.defalut_3, R.drawable.defalut_3, 5);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = minflater.inflate(R.layout.volunteer_fir_listview_item, null);
			holder.img = (ImageView) view.findViewById(R.id.volunteer_list_item_img);
			holder.name = (TextView) view.findViewById(R.id.volunteer_list_item_name_text);
			holder.adress = (TextView) view.findViewById(R.id.volunteer_list_item_adress_text);
			holder.help_btn = (Button) view.findViewById(R.id.volunteer_list_item_help_btn);
			view.setTag(holder);
			holder.help_btn.setTag(position);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		Volunteer mVolunteer = mList.get(position);
		holder.name.setText(mVolunteer.getHolderName());
		holder.adress.setText(mVolunteer.getCityName());
		
		// Null or empty picture paths skip loading, so nothing new is requested for that row.
		String path = mVolunteer.getPictureUrl();
     	  if(path != null && !path.equals("")){
     		 path = StringUtils.replaceAll(path);
         	imageLoaderTool.displayImage(IpConfig.Img_head+path, holder.img);
     	  }
		// Set on every bind so recycled buttons always carry the current listener.
		holder.help_btn.setOnClickListener(clk);
		// Both branches set text, colour and background, so a recycled button never keeps the
		// other state's look.
		if(mVolunteer.getIsBangfu()){
			
			
			//没有帮扶
			holder.help_btn.setText("帮扶");
			holder.help_btn.setTextColor(Color.parseColor("#ffffff"));
			holder.help_btn.setBackgroundResource(R.drawable.help1);
			
		}else{
			//已帮扶
			holder.help_btn.setText("已帮扶");
			holder.help_btn.setTextColor(Color.parseColor("#ff6123"));
			holder.help_btn.setBackgroundResource(R.drawable.helped1);
		}
		return view;
	}
	class ViewHolder{
		public TextView name,adress;
		public Button help_btn;
		public ImageView img;
	}

}
