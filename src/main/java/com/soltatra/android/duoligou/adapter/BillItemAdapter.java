package com.soltatra.android.duoligou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltatra.android.duoligou.modle.bean.MineReportBean;
import com.soltatra.android.duoligou.view.BillAllListItemView;

import java.util.List;

/**
 * Bill list rows are BillAllListItemView, each showing icon, title, time and amount.
 */
public class BillItemAdapter extends BaseAdapter {

    private Context context;
    private List<MineReportBean.ListBean> data;

    /**
     * The caller's list is kept by reference, so rows added to it show after notifyDataSetChanged().
     */
    public BillItemAdapter(Context context, List<MineReportBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // data must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillAllListItemView itemView;
        // The row view holds its own bound children, so a recycled row is bound again as it is.
        if (convertView == null) {
            itemView = new BillAllListItemView(context);
        } else {
            itemView = (BillAllListItemView) convertView;
        }
        itemView.bindView(data.get(position));
        return itemView;
    }
}
