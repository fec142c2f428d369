/*
 * Binds NewsPicBean.Date news items into rows with a title, body text and one picture. getView
 * reads the item first, inflates or reuses the row through its ViewHolder tag, then fills it. The
 * picture loader is set up in the constructor and given the loading_before and loading_failed
 * drawables.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrero.zhbz.Model.NewsPicBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.StringUtils;

public class NewDynamicAdapter extends ArryListAdapter<NewsPicBean.Date> {

    public NewDynamicAdapter(Context context) {
        super(context);
        initImageLoaderTool();
    }

    private void initImageLoaderTool() {
        imageLoaderTool = new ImageLoaderTool();
        imageLoaderTool.initImageLoader(context, R.drawable.loading_before, R.drawable.loading_failed, R.drawable.loading_failed, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsPicBean.Date mDate = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = minflater.inflate(R.layout.news_listview_item_iem, null);
            holder.content = (TextView) convertView.findViewById(R.id.news_listview_item_item_content_text);
            holder.img = (ImageView) convertView.findViewById(R.id.news_listview_item_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.news_listview_item_item_title_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and body both come from the nested getDynamic object.
        holder.title.setText(mDate.getDynamic().getTitle());

        holder.content.setText(mDate.getDynamic().getWork());
        int picnum = mDate.getAtta().size();
        // Only the first attachment is shown. With three attachments, index 0 is loaded and the
        // rest are ignored; with none, no load is started.
        if (picnum > 0) {
            String imgpath = mDate.getAtta().get(0).getUploadurl();
            imgpath = StringUtils.replaceAll(imgpath);

            imageLoaderTool.displayImage(IpConfig.Img_head + imgpath, holder.img);
        }

        return convertView;
    }

    class ViewHolder {
        public TextView title;
        public TextView content;
        public ImageView img;
    }

    private ImageLoaderTool imageLoaderTool;
}
