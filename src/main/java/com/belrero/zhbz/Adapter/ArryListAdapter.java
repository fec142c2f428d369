/*
 * Base list adapter that holds a Context, a LayoutInflater and a mutable mList, which subclasses
 * render in getView. One constructor adopts the caller's list reference and the other starts a new
 * empty ArrayList. The mutators differ on notifying: addAllList, addlistNotify and addClearList
 * call notifyDataSetChanged, while clearList, addList and setList do not. Callers must notify
 * themselves after using those three.
 */
package com.belrero.zhbz.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Arry list Adapter 抽象类  list+公共方法
 * 
 * 
 * @param <T>
 */
public abstract class ArryListAdapter<T> extends BaseAdapter {

	public Context context;

	public LayoutInflater minflater;

	public List<T> mList;

	public ArryListAdapter(Context context, List<T> list) {
		super();
		this.context = context;
		minflater = LayoutInflater.from(context);
		this.mList = list;
	}

	public ArryListAdapter(Context context) {
		super();
		this.context = context;
		minflater = LayoutInflater.from(context);
		this.mList = new ArrayList<T>();

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a null list passed to the constructor shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	public List<T> getList() {
		return mList;

	}

	public void setList(List<T> list) {

		this.mList = list;

	}

	/**
	 * 添加的list
	 * 
	 * @param list
	 */
	public void addAllList(List<T> list) {

		// Throws if mList is null, and also if list is null.
		mList.addAll(list);
		Log.d("recvDate", list.size() + "");

		this.notifyDataSetChanged();// 更新

	}

	public void addAllList(int postion, List<T> list) {
		this.mList.addAll(postion, list);
		this.notifyDataSetChanged();
	}

	/**
	 * 清除list
	 */
	public void clearList() {
		mList.clear();
	}

	public void addList(T t) {
		mList.add(t);
	}

	public void addList(int postion, T t) {
		this.mList.add(postion, t);
	}

	public void addlistNotify(T t) {
		mList.add(t);
		this.notifyDataSetChanged();
	}

	/**
	 * Clear list 清除 添加list
	 * 
	 * @param list
	 */
	public void addClearList(List<T> list) {
		// Clears without notifying, then refreshes once through addAllList.
		clearList();
		addAllList(list);

	}

}
