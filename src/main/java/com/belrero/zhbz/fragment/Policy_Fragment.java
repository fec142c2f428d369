/*
 * An abstract base fragment whose onCreateView builds the view through SetContentView, then calls
 * initializeViews, registerUIAction and initializeData in that order. It also makes subclasses
 * click listeners and offers a long toast helper.
 */
package com.belrero.zhbz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class Policy_Fragment extends Fragment implements
		View.OnClickListener {
	protected View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored before the other hooks run so they can look up widgets through view.
		view = SetContentView(inflater, container, savedInstanceState);
		initializeViews();
		registerUIAction();
		initializeData();
		return view;
	}

	protected abstract View SetContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	protected abstract void initializeViews();

	protected abstract void registerUIAction();

	protected abstract void initializeData();

	public void refreshUI() {

	}
	
	public void ShowToast(String msg) {
		// Needs an attached activity, since getActivity supplies the context.
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

}
