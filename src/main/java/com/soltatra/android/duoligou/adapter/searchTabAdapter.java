/*
 * Shows a fixed array of sort titles in the search popup, one adapter_search_tab_item row per
 * string. New rows cache their TextView in a viewHolder kept as the tag; recycled rows only get
 * new text.
 */
package com.soltatra.android.duoligou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;

/**
 * The list adapter of the search screen's sort popup: one title per row.
 */
public class searchTabAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as given; the row count is its length and positions index it directly, so it must be
     * non-null.
     */
    private String[] data;
    private LayoutInflater inflater;

    public searchTabAdapter(String[] data, Context context) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the title String itself.
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.adapter_search_tab_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.adapter_search_tab_title);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Set on every call so a recycled row never keeps a previous title.
        holder.title.setText(data[position]);
        return convertView;
    }

    class viewHolder {
        TextView title;
    }
}
