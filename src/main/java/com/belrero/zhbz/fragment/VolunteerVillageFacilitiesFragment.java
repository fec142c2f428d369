/*
 * Shows a village's infrastructure figures as a list of label/value rows. initializeViews binds
 * the ListView, and each refreshUI call reads the village record from the MainApplication instance
 * and rebuilds the rows in setList, so refreshUI needs the views bound first. Unlike the
 * development list, no row here depends on another field. Every field yields exactly one row, and
 * a null value shows "0".
 */
package com.belrero.zhbz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrero.zhbz.Adapter.villageBasicAdapter;
import com.belrero.zhbz.Model.VillageBasic;
import com.belrero.zhbz.Model.VillageDataBase;
import com.belrero.zhbz.R;
import com.belrero.zhbz.custom.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 农村基础设施情况
 */
public class VolunteerVillageFacilitiesFragment extends BaseFragment {
	/**
	 * Bound once in initview; setList gives it a new adapter on every refresh.
	 */
	private ListView listview;
	private villageBasicAdapter mAdapter;
	private List<VillageBasic> list;
	/**
	 * Assigned by refreshUI just before setList, which reads every row value from it.
	 */
	private VillageDataBase Databasic;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected View SetContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
		// Passing false returns the inflated layout without attaching it to container.
		return inflater.inflate(R.layout.fragment_villagefacilities, container, false);
	}

	@Override
	protected void initializeViews() {
		initview();
	}

	@Override
	protected void registerUIAction() {
	}

	@Override
	protected void initializeData() {
	}

	private void initview() {
		// Searches the inherited view field, so that field must already hold this fragment's
		// inflated layout.
		listview = (ListView) view.findViewById(R.id.listview);
	}
	@Override
	public void refreshUI() {
		// The village record that the basic-info tab shares through the application.
		Databasic = MainApplication.getInstance().getVillageDataBase();
		setList();
	}
	
	/**
	 * Fills the kept list, emptied first, with eleven rows in this display order. Databasic must be
	 * non-null and listview bound by initview before this runs.
	 */
	private void setList() {
		if(list==null)
			list=new ArrayList<VillageBasic>();
		list.clear();

         /**
	    * data: 总公路里程（数），公路中硬化(数)，通公路的组
	    */

       if(Databasic.getHighwayMil()==null){
    	   // Both mileage values are passed to the row directly, without concatenation, so a
    	   // non-null value appears exactly as stored.
    	   VillageBasic village=new VillageBasic("总公路里程(公里)","0");
    	   list.add(village);
       }else{
    	   VillageBasic village=new VillageBasic("总公路里程(公里)",Databasic.getHighwayMil());
    	   list.add(village);
       }
       if(Databasic.getHighwayYh()==null){
    	   VillageBasic village=new VillageBasic("公路中硬化(公里)","0");
    	   list.add(village);
       }else{
    	   VillageBasic village=new VillageBasic("公路中硬化(公里)",Databasic.getHighwayYh());
    	   list.add(village);
       }
       if(Databasic.getHighwayZu()==null){
    	   VillageBasic village=new VillageBasic("通公路的组(个)","0");
           list.add(village);
       }else{ 
    	   // From here on, non-null counts become text by concatenation with an empty string. For
    	   // example, 3 becomes "3".
    	   VillageBasic village=new VillageBasic("通公路的组(个)",Databasic.getHighwayZu()+"");
    	   list.add(village);
       }

        /**
* data: 塘库堰(数),塘库堰中待整治(数)
*/

		if(Databasic.getPond()==null){
			// Pond counts follow the same rule: null shows "0", otherwise the number is shown as
			// text.
			VillageBasic village=new VillageBasic("塘库堰(口)","0");
			list.add(village);
		}else{
			VillageBasic village=new VillageBasic("塘库堰(口)",Databasic.getPond()+"");
			list.add(village);
		}
		if(Databasic.getPondZz()==null){
			VillageBasic village=new VillageBasic("塘库堰中待整治(口)","0");
			list.add(village);
		}else{
			VillageBasic village=new VillageBasic("塘库堰中待整治(口)",Databasic.getPondZz()+"");
			list.add(village);
		}

       /**
        * data: 未实现饮水安全人数，未通生活用电的户数，弱电户数（户），无固定或移动电话户数（户），不通广播电视户数(户)，通宽带户数(户)
        */

       if(Databasic.getB19()==null){
    	   // These six rows keep the same null-to-"0" rule, and each label is literal text
    	   // unrelated to the getter's name.
    	   VillageBasic village=new VillageBasic("未实现饮水安全人数(人)","0");
    	   list.add(village);
       }else{
    	   VillageBasic village=new VillageBasic("未实现饮水安全人数(人)",Databasic.getB19()+"");
    	   list.add(village);
       }
       if(Databasic.getB21()==null){
    	   VillageBasic village=new VillageBasic("未通生活用电的户数(户)","0");
    	   list.add(village);
       }else{
    	   VillageBasic village=new VillageBasic("未通生活用电的户数(户)",Databasic.getB21()+"");
    	   list.add(village);
       }
       if(Databasic.getWeekCurrentFamily()==null){
    	   VillageBasic village=new VillageBasic("弱电户数(户)","0");
    	   list.add(village);
       }else{ 
    	   VillageBasic village=new VillageBasic("弱电户数(户)",Databasic.getWeekCurrentFamily()+"");
    	   list.add(village);
       }
       if(Databasic.getTelFamily()==null){
    	   VillageBasic village=new VillageBasic("无固定或移动电话户数(户)","0");
    	   list.add(village);
       }else{ 
    	   VillageBasic village=new VillageBasic("无固定或移动电话户数(户)",Databasic.getTelFamily()+"");
    	   list.add(village);
       }
       if(Databasic.getB37()==null){
    	   VillageBasic village=new VillageBasic("不通广播电视户数(户)","0");
    	   list.add(village);
       }else{ 
    	   VillageBasic village=new VillageBasic("不通广播电视户数(户)",Databasic.getB37()+"");
    	   list.add(village);
       }
       if(Databasic.getB38()==null){
    	   VillageBasic village=new VillageBasic("通宽带户数(户)","0");
       	   list.add(village);
       }else{ 
    	   VillageBasic village=new VillageBasic("通宽带户数(户)",Databasic.getB38()+"");
    	   list.add(village);
       }
					
		// A fresh adapter is built on each refresh, with getActivity() as its context. The list
		// always holds eleven rows: three road rows, two pond rows and six household rows.
		mAdapter = new villageBasicAdapter(getActivity(),list);
		listview.setAdapter(mAdapter);	
		
	}

}
