/*
 * Shows a village's development figures as a list of label/value rows. initializeViews binds the
 * ListView, and each refreshUI call reads the village record from the MainApplication instance and
 * rebuilds every row through setList, so refreshUI needs the views bound first. A missing number
 * shows "0" and a missing category name shows "无". A null or "否" flag collapses its whole group
 * into a single "否" row.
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
 * 村发展情况
 */
public class VolunteerVillageDevelopmentFragment extends BaseFragment {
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
		return inflater.inflate(R.layout.fragment_villagedevelopment, container, false);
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

	
	@Override
	public void refreshUI() {
		// The village record that the basic-info tab shares through the application.
		Databasic = MainApplication.getInstance().getVillageDataBase();
		setList();
	}

	private void initview() {
		// Searches the inherited view field, so that field must already hold this fragment's
		// inflated layout.
		listview = (ListView) view.findViewById(R.id.listview);
	}
	
	/**
	 * Builds one label/value row per field, in display order, and hands the whole list to a new
	 * adapter. Databasic must be non-null and listview must be bound by initview before this runs,
	 * or a NullPointerException is thrown. The list is created once and kept, and each call empties
	 * it before adding the rows.
	 */
	private void setList(){
		if(list==null)
			list=new ArrayList<VillageBasic>();
		list.clear();

		/**
		 * data: 新型农业经营主体数,新型农业主体会员数,新型农业中贫困户数,新型农业中贫困户会员数
		 */
        if(Databasic.getNewAgriManagement()==null){
        	// Every numeric field follows this pattern: null shows "0", otherwise the value
        	// becomes text by concatenation with an empty string.
        	VillageBasic village=new VillageBasic("新型农业经营主体(家)","0");
			list.add(village);
        }else{  
        	VillageBasic village=new VillageBasic("新型农业经营主体(家)",Databasic.getNewAgriManagement()+"");
			list.add(village);
        }
        if(Databasic.getNewAgriPeople()==null){
        	VillageBasic village=new VillageBasic("新型农业主体会员数(人)","0");
        	list.add(village);
        }else{ 
        	VillageBasic village=new VillageBasic("新型农业主体会员数(人)",Databasic.getNewAgriPeople()+"");
			list.add(village);
        }
		if(Databasic.getNewAgriPkFamily()==null){
			VillageBasic village=new VillageBasic("新型农业中贫困户数(户)","0");
			list.add(village);
		}else {
			VillageBasic village=new VillageBasic("新型农业中贫困户数(户)",Databasic.getNewAgriPkFamily()+"");
			list.add(village);
		}
		if(Databasic.getNewAgriPkPeople()==null){
			VillageBasic village=new VillageBasic("新型农业中贫困户会员数(户)","0");
			list.add(village);
		}else {
			VillageBasic village=new VillageBasic("新型农业中贫困户会员数(户)",Databasic.getNewAgriPkPeople()+"");
			list.add(village);
		}
		/**
		 * data: 新型农业辐射带动户数,新型农业电商网点个数
		 */
		if(Databasic.getNewAgriDdFamily()==null){
			VillageBasic village=new VillageBasic("新型农业辐射带动户数(户)","0");
			list.add(village);
		}else {
			VillageBasic village=new VillageBasic("新型农业辐射带动户数(户)",Databasic.getNewAgriDdFamily()+"");
			list.add(village);
		}
		// This value is passed to the row as it is, without concatenation. Null and empty text
		// both show "0"; any other text is shown unchanged.
		if(Databasic.getNewAgriDs()==null){
			VillageBasic village=new VillageBasic("新型农业电商网点个数(个)","0");
			list.add(village);
		}else if(Databasic.getNewAgriDs().equals("")){
			VillageBasic village=new VillageBasic("新型农业电商网点个数(个)","0");
			list.add(village);
		}else{
			VillageBasic village=new VillageBasic("新型农业电商网点个数(个)",Databasic.getNewAgriDs());
			list.add(village);
		}
		/**
		 * data: 特色种植业类别，规模（亩），覆盖户数(户)
		 */
		if(Databasic.getPlantingType()==null){
			// A null category shows "无" and skips the scale and coverage rows, so this group adds
			// either one row or three. For example, type "x" with scale null and coverage 12 gives
			// the rows x, 0 and 12.
			VillageBasic village=new VillageBasic("特色种植业类别","无");
			list.add(village);
		}else{
			VillageBasic village=new VillageBasic("特色种植业类别",""+Databasic.getPlantingType());
			list.add(village);
			if(Databasic.getPlantingGm()==null){
				 VillageBasic village2=new VillageBasic("特色种植业规模(亩)","0");
				 list.add(village2);
			}else{
				 VillageBasic village2=new VillageBasic("特色种植业规模(亩)",Databasic.getPlantingGm()+"");
				 list.add(village2);
			}
			if(Databasic.getPlantingFamily()==null){
				 VillageBasic village2=new VillageBasic("特色种植业覆盖户数(户)","0");
				 list.add(village2);
			}else{
				 VillageBasic village2=new VillageBasic("特色种植业覆盖户数(户)",Databasic.getPlantingFamily()+"");
				 list.add(village2);
			}
		}
		/**
		 * data: 特色养殖业类别，规模（只/头），覆盖户数(户)
		 */
		if(Databasic.getBreedingType()==null){
			// Same one-or-three-row rule as planting, with scale counted in head of livestock.
			VillageBasic village=new VillageBasic("特色养殖业类别","无");
			list.add(village);
		}else{
			VillageBasic village=new VillageBasic("特色养殖业类别",""+Databasic.getBreedingType());
			list.add(village);
			if(Databasic.getBreedingGm()==null){
				VillageBasic village2=new VillageBasic("特色养殖业规模(只/头)","0");
				list.add(village2);
			}else{
				VillageBasic village2=new VillageBasic("特色养殖业规模(只/头)",Databasic.getBreedingGm()+"");
				list.add(village2);
			}
			if(Databasic.getBreedingFamily()==null){
				VillageBasic village2=new VillageBasic("特色养殖业覆盖户数(户)","0");
				list.add(village2);
			}else{
				VillageBasic village2=new VillageBasic("特色养殖业覆盖户数(户)",Databasic.getBreedingFamily()+"");
				list.add(village2);
			}
		}
		/**
		 * data: 是否成立扶贫互助社，资金规模（万元），扶贫互助社社员（人），其中贫困社员，扶贫互助社负责人（name），(tel)
		 */
		if(Databasic.getPovertyCommunity()==null){
			// A null flag and "否" both produce one "否" row. Any other value takes the else branch.
			VillageBasic village=new VillageBasic("是否成立扶贫互助社","否");
			list.add(village);
		}else if(Databasic.getPovertyCommunity().equals("否")){
			VillageBasic village=new VillageBasic("是否成立扶贫互助社","否");
			list.add(village);
		}else{
			// The else branch adds no row for the flag itself. It adds four rows instead: fund
			// size, members, poor members, and the leader.
			if(Databasic.getPovertyGm()==null){
			    VillageBasic village2=new VillageBasic("扶贫互助社资金规模(万元)","0");
			    list.add(village2);
			}else{
			    VillageBasic village2=new VillageBasic("扶贫互助社资金规模(万元)",Databasic.getPovertyGm()+"");
			    list.add(village2);
			}
			if(Databasic.getPovertyPeople()==null){
				VillageBasic village2=new VillageBasic("扶贫互助社社员(人)","0");
				list.add(village2);
			}else{
				VillageBasic village2=new VillageBasic("扶贫互助社社员(人)",Databasic.getPovertyPeople()+"");
				list.add(village2);
			}
			if(Databasic.getPovertyPkPeople()==null){
				VillageBasic village2=new VillageBasic("扶贫互助中其中贫困社员","0");
				list.add(village2);
			}else{
				VillageBasic village2=new VillageBasic("扶贫互助中其中贫困社员",Databasic.getPovertyPkPeople()+"");
				list.add(village2);
			}
			// The leader's name comes first and the phone follows in parentheses. For example,
			// name "A" and tel "123" give "A(123)".
			VillageBasic village=new VillageBasic("扶贫互助社负责人",Databasic.getPovertyDirName()+"("+Databasic.getPovertyDirTel()+")");
			list.add(village);
		}
		
		/**
		 * data: 是否建立扶贫发展基金，基金规模（万元），贫困户授信额度(万元)，实际发放扶贫小额信贷（万元），扶贫发展基金负责人（name），（tel）
		 */
		if(Databasic.getPovertyFund()==null){
			// Same rule as the mutual-aid group: null or "否" gives one "否" row, and any other
			// value gives four detail rows.
			VillageBasic village=new VillageBasic("是否建立扶贫发展基金","否");
			list.add(village);
		}else if(Databasic.getPovertyFund().equals("否")){
			VillageBasic village=new VillageBasic("是否建立扶贫发展基金","否");
			list.add(village);
		}else{
			if(Databasic.getPovertyFundGm()==null){
				VillageBasic village2=new VillageBasic("扶贫发展基金规模(万元)","0");
				list.add(village2);
			}else{
				VillageBasic village2=new VillageBasic("扶贫发展基金规模(万元)",Databasic.getPovertyFundGm()+"");
				list.add(village2);
			}
			if(Databasic.getPovertyFundSx()==null){
				VillageBasic village2=new VillageBasic("扶贫发展基金贫困户授信额度(万元)","0");
				list.add(village2);
			}else{
				VillageBasic village2=new VillageBasic("扶贫发展基金贫困户授信额度(万元)",Databasic.getPovertyFundSx()+"");
				list.add(village2);
			}
			if(Databasic.getPovertyFundDk()==null){
				VillageBasic village2=new VillageBasic("扶贫发展基金实际发放扶贫小额信贷(万元)","0");
				list.add(village2);
			}else{
				VillageBasic village2=new VillageBasic("扶贫发展基金实际发放扶贫小额信贷(万元)",Databasic.getPovertyFundDk()+"");
				list.add(village2);
			}
			// Same name(tel) format as the mutual-aid leader row.
			VillageBasic village=new VillageBasic("扶贫发展基金负责人",Databasic.getPovertyFundDirName()+"("+Databasic.getPovertyFundDirTel()+")");
			list.add(village);
		}
						
		// A fresh adapter is built on every call, with getActivity() as its context. With every
		// optional group present the list holds 20 rows. With none present it holds 10.
		mAdapter = new villageBasicAdapter(getActivity(),list);
		listview.setAdapter(mAdapter);	
	}

}
