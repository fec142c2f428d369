/*
 * Feeds a grid with one cell per image path, showing at most nine cells. Each cell loads its image
 * from IpConfig.Img_head plus the path after StringUtils.replaceAll, under an optional caption
 * shared by every cell. Cell views are inflated once and reused through a ViewHolder tag.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrero.zhbz.R;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;
import com.belrero.zhbz.util.StringUtils;

public class ImgAdapter extends BaseAdapter {

    private String[] imgs = null;

    private Context context;

    private LayoutInflater inflater;

    private ImageLoaderTool imageLoaderTool;

    private String title;

    public ImgAdapter(Context context, String[] imgs) {
        this.context = context;
        initImageLoaderTool();
        this.imgs = imgs;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Caps the count at 9, so 12 paths give 9 cells and positions 9 to 11 are never requested.
        return (imgs.length <= 9) ? imgs.length : 9;
    }

    /**
     * The same caption goes on every cell, and a change is picked up only when getView next runs.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public Object getItem(int position) {
        return imgs[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ques_grid_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ques_img_item);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = imgs[position];
        path = StringUtils.replaceAll(path);
        // A null title hides the caption; a recycled cell is reset either way.
        if (title != null) {
            holder.tv_title.setText(title);
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
        Log.e("imgadpter", IpConfig.Img_head + path);
        imageLoaderTool.displayImage(IpConfig.Img_head + path, holder.imageView);
        return convertView;
    }

    /**
     * Runs before imgs and inflater are set, which works because it needs only context, assigned
     * just before it.
     */
    private void initImageLoaderTool() {
        imageLoaderTool = new ImageLoaderTool();
        imageLoaderTool.initImageLoader(context, R.drawable.defalut_3, R.drawable.defalut_3, R.drawable.defalut_3, 0);
    }

    class ViewHolder {

        ImageView imageView;
        public TextView tv_title;
    }
}
