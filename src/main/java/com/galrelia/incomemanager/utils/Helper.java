package com.galrelia.incomemanager.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Helper {

	/**
	 * Sets the list's height to the sum of all its rows, so the list can show every row at once.
	 */
	public static void getListViewSize(ListView myListView) {
		ListAdapter myListAdapter = myListView.getAdapter();
		if (myListAdapter == null) {
			return;
		}
		//sum the measured heights of all items
		int totalHeight = 0;
		for (int size = 0; size < myListAdapter.getCount(); size++) {
			View listItem = myListAdapter.getView(size, null, myListView);
			// A spec of 0 is UNSPECIFIED, so each row takes its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		//apply the total height, dividers included, to the list view
		ViewGroup.LayoutParams params = myListView.getLayoutParams();
		// Three 50px rows with 2px dividers give 154. An empty adapter gives 0.
		params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
		myListView.setLayoutParams(params);
	}
}
