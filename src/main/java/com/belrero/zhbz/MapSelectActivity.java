/*
 * Lets the user pick an area by drilling through three levels (district, town, village) in one
 * grid, then returns the last picked entry to the caller. Each level is fetched from the server by
 * parent code; the reply comes back through mHandler, which hands it to setDate, and setDate files
 * the entries into one_list, two_list or thr_list according to select_type. Grid clicks and the
 * three level labels both read and change select_type, so that field decides both which list the
 * grid shows and where the next reply lands. The confirm button packs the picked entry into a
 * result Intent.
 */
package com.belrero.zhbz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrero.zhbz.Model.AddressBean;
import com.belrero.zhbz.util.BusinessProcss;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地图选择地点
 */
public class MapSelectActivity extends Activity {
    private TextView back_text;
    private Button takephoto_btn;
    private LinearLayout list_layout;
    private GridView area_grid;
    private TextView one_select;
    private TextView two_select;
    private TextView thr_select;

    /**
     * The only adapter set on the grid; it is re-pointed at one_list, two_list or thr_list rather
     * than given copies, so edits to those lists show once notifyDataSetChanged runs.
     */
    private MyAdapter areaAdapter;
    private MyAdapter searchAdapter;
    private MyAdapter helpAdapter;
    private AddressBean.DATA result;
    /**
     * 1, 2 and 3 mean the grid shows districts, towns or villages; setDate also uses it to choose
     * the list that incoming results are appended to.
     */
    private int select_type = 1;// 地址类别标识
    /**
     * Stays 0 until a grid item is clicked; the confirm button refuses to return while it is 0.
     */
    private long select_id = 0;
    /**
     * Holds only the district name picked at level 1; later picks at lower levels leave it
     * unchanged.
     */
    private String select_value = "";
    private static final int GET_ADDRESS = 102;
    /**
     * Each item map has "name" (the text shown in the grid) and "date" (the full AddressBean.DATA
     * entry read back on click).
     */
    private ArrayList<HashMap<String, Object>> one_list = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> two_list = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> thr_list = new ArrayList<HashMap<String, Object>>();
    private String[] index = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};// 右侧定位
    /**
     * Height of one index letter in pixels, set in onWindowFocusChanged and used by setIndex's
     * touch listener.
     */
    private int layout_height = 0;

    private BusinessProcss mBusinessProcss = new BusinessProcss();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_areaselect_layout);
        init();
        // The first request runs while select_type is 1, so the top-level entries fill one_list.
        setHttpDate("5119");
    }

    private void init() {
        back_text = (TextView) findViewById(R.id.map_sec_back_text);
        takephoto_btn = (Button) findViewById(R.id.map_sec_takephoto_btn);
        list_layout = (LinearLayout) findViewById(R.id.map_sec_qurrey_layout);
        area_grid = (GridView) findViewById(R.id.map_sec_area_girdview);
        one_select = (TextView) findViewById(R.id.one_select_text);
        two_select = (TextView) findViewById(R.id.two_select_text);
        thr_select = (TextView) findViewById(R.id.thr_select_text);
        one_select.setOnClickListener(clk);
        two_select.setOnClickListener(clk);
        thr_select.setOnClickListener(clk);
        areaAdapter = new MyAdapter(this);
        area_grid.setAdapter(areaAdapter);
        back_text.setOnClickListener(clk);
        takephoto_btn.setOnClickListener(clk);
        area_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressBean.DATA date = (AddressBean.DATA) areaAdapter.getDate().get(position)
                        .get("date");
                String areaCode = date.getAreaCode();
                // Remembers the last clicked entry at any level; the confirm button returns this
                // one.
                result = date;
                select_id = date.getId();
                // 当前显示的不是村时，获取下级地址
                if (select_type != 3) {
                    setHttpDate(areaCode);
                }
                // The level moves on right after the request is sent, and setDate reads
                // select_type when the reply is handled, so clicking a district at level 1 moves
                // to 2 and its towns are filed into two_list.
                switch (select_type) {
                    case 0:
                        one_select.setText("区县:  " + date.getAname());
                        select_type = 2;
                        break;
                    case 1:
                        one_select.setText("区县:  " + date.getAname());
                        select_value = date.getAname();
                        select_type = 2;
                        break;
                    case 2:
                        two_select.setText("乡镇:  " + date.getAname());
                        select_type = 3;
                        break;
                    // At the village level nothing is fetched and select_type stays 3, so further
                    // clicks only replace result, select_id and this label.
                    case 3:
                        thr_select.setText("村:  " + date.getAname());
                        break;
                }
            }
        });
    }

    /**
     * Appends every entry of the reply to the current level's list, then points the adapter at
     * that list and refreshes. The lists are not cleared here; they are emptied only when the user
     * steps back through the level labels.
     */
    private void setDate(AddressBean date) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        int count = date.getData().size();

        for (int i = 0; i < count; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("name", date.getData().get(i).getAname());
            item.put("date", date.getData().get(i));
            switch (select_type) {
                case 1:
                    one_list.add(item);
                    break;
                case 2:
                    two_list.add(item);
                    break;
                case 3:
                    thr_list.add(item);
                    break;
            }
        }
        switch (select_type) {
            case 1:
                areaAdapter.resetDate(one_list);
                break;
            case 2:
                areaAdapter.resetDate(two_list);
                break;
            case 3:
                areaAdapter.resetDate(thr_list);
                break;
        }
        areaAdapter.notifyDataSetChanged();
    }

    // 点击事件监听
    private android.view.View.OnClickListener clk = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.map_sec_back_text:
                    finish();
                    break;
                case R.id.map_sec_takephoto_btn:
                    // select_id is still 0 when no grid item has been clicked.
                    if (select_id == 0) {
                        showToast("请选择地区");
                        break;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String longi = result.getLongitude();
                    String lati = result.getLatitude();
                    // "0" is sent when either coordinate is null, or when both are empty; if only
                    // one is empty, both values pass through unchanged.
                    if (longi == null || lati == null) {
                        bundle.putString("longi", "0");
                        bundle.putString("lati", "0");
                    } else if (longi.equals("") && lati.equals("")) {
                        bundle.putString("longi", "0");
                        bundle.putString("lati", "0");
                    } else {
                        bundle.putString("longi", result.getLongitude());
                        bundle.putString("lati", result.getLatitude());
                    }
                    bundle.putString("name", result.getAname());
                    bundle.putString("code", result.getAreaCode());
                    // The "id" extra carries the entry's parent id from getPid, not the select_id
                    // of the entry itself.
                    bundle.putString("id", result.getPid());
                    bundle.putString("text", select_value);
                    intent.putExtras(bundle);
                    // The caller gets result code 1023 with the bundle above.
                    setResult(1023, intent);
                    finish();
                    break;
                // Stepping back to districts shows one_list again and clears the deeper lists and
                // labels, so the next district click fetches towns into an empty two_list.
                case R.id.one_select_text:
                    areaAdapter.resetDate(one_list);
                    areaAdapter.notifyDataSetChanged();
                    two_list.clear();
                    thr_list.clear();
                    two_select.setText("乡镇:  ");
                    thr_select.setText("村:  ");
                    select_type = 1;
                    break;
                // Stepping back to towns keeps two_list but clears the village list and label, so
                // the next town click refills thr_list.
                case R.id.two_select_text:
                    areaAdapter.resetDate(two_list);
                    areaAdapter.notifyDataSetChanged();
                    thr_list.clear();
                    thr_select.setText("村:  ");
                    select_type = 2;
                    break;
                // Only re-shows the villages already loaded; nothing is cleared or fetched.
                case R.id.thr_select_text:
                    areaAdapter.resetDate(thr_list);
                    areaAdapter.notifyDataSetChanged();
                    select_type = 3;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds one TextView per letter A to Z to list_layout, with view ids 0 to 25, and a touch
     * listener that maps a touch height to a letter.
     */
    private void setIndex() {
        int count = index.length;
        for (int i = 0; i < count; ++i) {
            TextView text = new TextView(this);
            text.setText(index[i]);
            text.setId(i);
            text.setTextColor(Color.parseColor("#f55822"));
            text.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            list_layout.addView(text);
            list_layout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float y = event.getY();
                    // The slot is the touch y divided by one letter's height; for example with
                    // layout_height 20, y = 45 gives 45 / 20 = 2, which is "C".
                    int i = (int) y / layout_height;
                    if (i > -1 && i < index.length) {
                        Log.e("text", index[i]);
                    }
                    // Returning true consumes the touch, so the layout keeps receiving the move
                    // events of the same gesture.
                    return true;
                }
            });
        }
    }

    // 获取下级地址的参数
    private void setHttpDate(String id) {
        // The server lists the areas whose parent matches "pid".
        HashMap<String, String> content = new HashMap<String, String>();
        content.put("pid", id);
        getHttpDate(content);
    }

    // 获取下级地址
    private void getHttpDate(HashMap<String, String> content) {
        // GET_ADDRESS tags the reply so mHandler can recognise it.
        mBusinessProcss.httpDate(mHandler, GET_ADDRESS, "sysAreaManageAction/ListByPidForApp", content);
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ADDRESS:
                    // arg1 of 0 marks a failed request; the grid stays as it was.
                    if (msg.arg1 == 0) {
                        showToast("访问失败");
                    } else {
                        String recvDate;
                        Gson gson;
                        recvDate = (String) msg.obj;
                        try {
                            gson = new Gson();
                            AddressBean data = gson.fromJson(recvDate,
                                    new TypeToken<AddressBean>() {
                                    }.getType());
                            // Null or unsuccessful replies are dropped without a message, and
                            // parse errors are only printed, so in those cases the level already
                            // advanced in the click handler while its list stays empty.
                            if (data != null) {
                                if (data.isSuccess()) {
                                    mBusinessProcss.log_info("地区获取成功");
                                    setDate(data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Grid adapter over a list of item maps, showing each map's "name" value in a
     * map_areaselect_item view.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, Object>> fDate = new ArrayList<HashMap<String, Object>>();

        public MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Stores the caller's list itself, not a copy; the caller must still call
         * notifyDataSetChanged.
         */
        public void resetDate(ArrayList<HashMap<String, Object>> list) {
            fDate = list;
        }

        public ArrayList<HashMap<String, Object>> getDate() {
            return fDate;
        }

        @Override
        public int getCount() {
            return fDate.size();
        }

        @Override
        public Object getItem(int position) {
            return fDate.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; click handling reads the entry through getDate instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a new item view only when none is recycled; recycled views carry their
            // ViewHolder in the tag, so findViewById runs once per view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.map_areaselect_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView
                        .findViewById(R.id.map_sec_grid_item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText((String) fDate.get(position).get("name"));

            return convertView;
        }

        class ViewHolder {
            TextView text;
        }
    }

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 右侧定位：获取每个索引项的高度
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The index column is split into 26 equal slots, one per letter; for example a measured
        // height of 520 gives 20 pixels per letter. By the time the window gains focus, layout has
        // run, so the measured height is set.
        layout_height = list_layout.getMeasuredHeight() / 26;
        super.onWindowFocusChanged(hasFocus);
    }
}
