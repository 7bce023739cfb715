/*
 * Feeds a page of ContentEntity items to a ListView, one row per item. Each row shows the item's
 * title in the app's foreground color, or a shortened copy of its content when the title is empty.
 * A null list is treated as empty.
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
import com.cn.bravetro.helper.model.ContentEntity;

import java.util.List;

public final class TitleAdapter extends BaseAdapter {

	private Context context;
	private List<ContentEntity> items;
	private TextView titleView;

	public TitleAdapter(Context context, List<ContentEntity> items) {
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
		// A new row is inflated only when no recycled view is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.reader_title_item, null);
		}
		if (items != null) {
			ContentEntity item = items.get(position);
			
			titleView = (TextView) convertView.findViewById(R.id.title_item_name);
			// An empty title falls back to the content text.
			if(item.title.length()==0){
				// Content longer than 30 characters keeps its first 29 and gains "...", so 40
				// characters become 29 plus the dots, while exactly 30 are shown whole.
				if (item.content.length() > 30) {
					titleView.setText(item.content.substring(0,29) + "...");
				}else{
					titleView.setText(item.content);
				}
			}else{
				titleView.setText(item.title);
			}
			
			
			if(null!=titleView){
				titleView.setTextColor(SysData.getForegroundColor());
			}
		}
		return convertView;
	}

}
