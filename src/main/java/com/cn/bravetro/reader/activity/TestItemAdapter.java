/*
 * Feeds a list of tests to a ListView, one row per DeviceInfo, showing its name and its score
 * followed by 分, both in the app's foreground color. A null list is treated as empty.
 */
package com.cn.bravetro.reader.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.model.DeviceInfo;

import java.util.List;

public final class TestItemAdapter extends BaseAdapter {

	private Context context;
	private List<DeviceInfo> items;
	private TextView nameView, scoreView;

	public TestItemAdapter(Context context, List<DeviceInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return items == null ? 0 : position;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a new row is inflated only when no old view is passed in, and its
		// text is rewritten on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.reader_test_item, null);
		}
		if (items != null) {
			DeviceInfo item = items.get(position);

			// Each call looks the views up again and keeps them in fields, so the fields always
			// point at the row drawn last.
			nameView = (TextView) convertView.findViewById(R.id.test_item_name);
			nameView.setText(item.name);
						
			scoreView = (TextView) convertView
					.findViewById(R.id.test_item_score);
			scoreView.setText(item.score + "分");
			
			if(null!=nameView&&null!=scoreView){
				nameView.setTextColor(SysData.getForegroundColor());
				scoreView.setTextColor(SysData.getForegroundColor());
			}
		}
		return convertView;
	}

}
