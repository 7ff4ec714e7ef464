/*
 * Supplies a friend's rebate rows to a list view. getView inflates adapter_friend_detail_item only
 * when no row is offered for reuse, caches the time, pay and money TextViews in a viewHolder set
 * as the row's tag, and bindData fills them from the friendDetailBean at the position. Reused rows
 * skip the inflation and the lookups.
 */
package com.soltatra.android.duoligou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.modle.bean.friendDetailBean;

import java.util.List;

/**
 * A friend's rebate rows show time, paid amount and the rebate earned.
 */
public class friendDetailListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; items appended by the caller appear after notifyDataSetChanged().
     */
    private List<friendDetailBean> data;
    private LayoutInflater inflater;

    public friendDetailListAdapter(List<friendDetailBean> data, Context context) {
        this.data = data;
        this.context = context;
        // The inflater is taken once from the context and reused for every new row.
        this.inflater = LayoutInflater.from(context);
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
        // Ids are plain positions and are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            // The parent supplies layout params, but false leaves attaching the row to the list.
            convertView = inflater.inflate(R.layout.adapter_friend_detail_item, parent, false);
            holder.time = (TextView) convertView.findViewById(R.id.adapter_friend_detail_time);
            holder.pay = (TextView) convertView.findViewById(R.id.adapter_friend_detail_pay);
            holder.money = (TextView) convertView.findViewById(R.id.adapter_friend_detail_money);
            // The tag carries the child lookups, so a recycled row needs no findViewById.
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        bindData(holder, position);
        return convertView;
    }

    private void bindData(viewHolder holder, int position) {
        // The item is read again on every call, so a reused row shows its new item and not the one
        // it last held.
        friendDetailBean detail = data.get(position);
        holder.time.setText(detail.getTime());
        holder.pay.setText(detail.getPay());
        holder.money.setText(detail.getMoney());
    }

    class viewHolder {
        TextView time;
        TextView pay;
        TextView money;
    }
}
