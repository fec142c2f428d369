/*
 * Binds one HuInfoBean.Data household per list row: name, photo, family size, poverty cause,
 * poverty state and planned exit date. getView inflates a row once and keeps its views in a
 * ViewHolder tag. It then resets the views a recycled row may carry and fills them, with labelled
 * values given a coloured part through setTextColor. The photo loader is set up in the
 * constructor, after super, because it uses the inherited context.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrero.zhbz.Model.HuInfoBean;
import com.belrero.zhbz.R;
import com.belrero.zhbz.util.ImageLoaderTool;
import com.belrero.zhbz.util.IpConfig;

import java.util.List;

public class HouseHoldesAdapter extends ArryListAdapter<HuInfoBean.Data> {

    public HouseHoldesAdapter(Context context, List<HuInfoBean.Data> mlist) {
        super(context, mlist);
        initImageLoaderTool();
    }

    private void initImageLoaderTool() {
        imageLoaderTool = new ImageLoaderTool();
        imageLoaderTool.initImageLoader(context, R.drawable.defalut_3, R.drawable.defalut_3, R.drawable.defalut_3, 5);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = minflater.inflate(R.layout.households_listview_item, null);
            holder = new ViewHolder();
            holder.hu_img = (ImageView) view.findViewById(R.id.item_hu_img);
            holder.name_text = (TextView) view.findViewById(R.id.item_hu_name_text);
            holder.nums_text = (TextView) view.findViewById(R.id.item_hu_nums_text);
            holder.reason_text = (TextView) view.findViewById(R.id.item_hu_reason_text);
            holder.time_text = (TextView) view.findViewById(R.id.item_hu_time_text);

            holder.tv_y_time = (TextView) view.findViewById(R.id.item_hu_y_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Recycled rows keep their earlier visibility and text, so both views are reset on every
        // bind: time_text shows the state, tv_y_time the planned date.
        holder.tv_y_time.setVisibility(View.VISIBLE);
        holder.time_text.setVisibility(View.VISIBLE);
        holder.time_text.setText("");
        // The household-head photo wins over the picture URL. The URL is used only when getHzphoto
        // is null, and path stays null when both are null.
        String path = mList.get(position).getPictureUrl();
        if (mList.get(position).getHzphoto() != null) {
            path = mList.get(position).getHzphoto();
        } else if (mList.get(position).getPictureUrl() != null) {
            path = mList.get(position).getPictureUrl();
        }
        String state = mList.get(position).getIsOffPovertyShow();

        holder.name_text.setText(mList.get(position).getHolderName());
        String nums = "家庭人口  " + mList.get(position).getNumFamily() + "人";
        String reason = "致贫原因  " + mList.get(position).getPoorReasonShow();

        Log.e("adapter", mList.get(position).getHolderName() + "," + nums + "," + reason);

        // Set before any load, so a row with no path shows head_img instead of a recycled row's
        // old photo.
        holder.hu_img.setImageResource(R.drawable.head_img);

        if (path != null) {
            path = path.replaceAll("\\\\", "/");
            imageLoaderTool.displayImage(IpConfig.Img_head + path, holder.hu_img);
        }
        String RealLeavePoorDate = mList.get(position).getRealLeavePoorDate();

        // With a null state, time_text stays empty from the reset above. The state 未脱贫 is shown as
        // it is; any other state shows the real date followed by 年脱贫, or leaves the text empty
        // when that date is null.
        if (state != null) {
            if (state.equals("未脱贫")) {
                holder.time_text.setText(state);
            } else if (RealLeavePoorDate != null) {
                holder.time_text.setText(RealLeavePoorDate + "年脱贫");
            }
        }
        String mlSt = mList.get(position).getPlanLeavePoorDate();
        mlSt = "预脱贫时间  " + mlSt;
        Log.e("mlstr", "," + mlSt.length());
        // The prefix is 5 characters plus two spaces, so the span starts at the first space and
        // runs to the end, colouring the date.
        holder.tv_y_time.setText(setTextColor("#ec4523", mlSt, 5, mlSt.length(), 0));

        // The label is 4 characters plus two spaces. For 3 people the text has length 8, and the
        // span covers indexes 4 to 6, leaving the trailing 人 uncoloured.
        holder.nums_text.setText(setTextColor("#ec4523", nums, 4, nums.length() - 1, 0));
        holder.reason_text.setText(setTextColor("#ec4523", reason, 4, reason.length(), 0));
        return view;
    }


    private ImageLoaderTool imageLoaderTool;

    private class ViewHolder {

        public ImageView hu_img;
        public TextView name_text;
        public TextView nums_text;
        public TextView reason_text;
        public TextView time_text;

        public TextView tv_y_time;
    }

    //String 颜色值:字符串
    //String  text :需要处理的字符串
    //int  1：从什么地方开始
    //int  2：到那个地方截止
    //int 字体大小
    private SpannableStringBuilder setTextColor(String color, String text, int start, int end, int textsize) {
        // Wraps text in a builder with one TextAppearanceSpan from start up to end, end exclusive,
        // in the given colour; start and end must lie within the text. A textsize of 0 keeps the
        // view's own size, because the span applies a size only when it is above zero.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        ColorStateList redColors = ColorStateList.valueOf(Color.parseColor(color));
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // EXCLUSIVE_INCLUSIVE makes text later inserted at the end take the span, while text
        // inserted at the start does not.
        spanBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, textsize, redColors, null), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spanBuilder;
    }

}
