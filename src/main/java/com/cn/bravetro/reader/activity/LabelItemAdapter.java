/*
 * Turns a list of VersionInfo rows into list items that show each row's name and size, coloured
 * with the app's current foreground colour. A null list gives an empty adapter.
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
import com.cn.bravetro.helper.model.VersionInfo;
import com.cn.bravetro.helper.app.SysData;

import java.util.List;

public final class LabelItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reassigned on every getView call. These fields hold the views of the last bound row and
     * carry no state between calls.
     */
    private TextView nameView;
    private TextView numView;
    private List<VersionInfo> items;

    public LabelItemAdapter(final Context context,
                            final List<VersionInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Null-tolerant, so an adapter built from a null query result shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are simply the positions.
        return items == null ? 0 : position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        // Rows are recycled: a view is inflated only when there is none to reuse, and its texts
        // are always overwritten.
        if (convertView == null) {
            // Inflated with no parent, so the item root's layout parameters are not applied. The
            // annotation silences the lint warning about this.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.reader_label1_item, null);
        }
        if (items != null) {
            final VersionInfo item = items.get(position);
            nameView = (TextView) convertView
                    .findViewById(R.id.label1_item_name);
            nameView.setText(item.name);
            numView = (TextView) convertView.findViewById(R.id.label1_item_num);
            // Converted to a String because setText with an int would treat it as a string
            // resource id.
            numView.setText(String.valueOf(item.size));

            if (nameView != null && numView != null) {
                nameView.setTextColor(SysData.getForegroundColor());
                numView.setTextColor(SysData.getForegroundColor());
            }

        }
        return convertView;
    }
}
