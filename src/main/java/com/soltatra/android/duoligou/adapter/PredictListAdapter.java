/*
 * Supplies predicted-income rows to a list view. getView inflates adapter_predict_item only for a
 * brand-new row, keeps its three TextViews in a viewHolder stored as the row's tag, and then
 * bindData copies the predictBean at that position into them. A recycled row skips inflation and
 * the view lookups and is only bound again.
 */
package com.soltatra.android.duoligou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.modle.bean.predictBean;

import java.util.List;

/**
 * Predicted income rows show time, number of paid orders and the predicted income.
 */
public class PredictListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged().
     */
    private List<predictBean> data;
    private LayoutInflater inflater;

    public PredictListAdapter(List<predictBean> data, Context context) {
        this.data = data;
        this.context = context;
        // Built once here so getView does not fetch an inflater for every row.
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
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the list adds the row itself.
            convertView = inflater.inflate(R.layout.adapter_predict_item, parent, false);
            holder.time = (TextView) convertView.findViewById(R.id.adapter_predict_time);
            holder.num = (TextView) convertView.findViewById(R.id.adapter_predict_num);
            holder.income = (TextView) convertView.findViewById(R.id.adapter_predict_income);
            convertView.setTag(holder);
        } else {
            // A recycled row was built in the branch above, so its tag holds that row's
            // viewHolder.
            holder = (viewHolder) convertView.getTag();
        }
        bindData(holder, position);
        return convertView;
    }

    private void bindData(viewHolder holder, int position) {
        predictBean predict = data.get(position);
        holder.time.setText(predict.getTime());
        holder.num.setText(predict.getPayNums());
        holder.income.setText(predict.getTrade());
    }

    class viewHolder {
        TextView time;
        TextView num;
        TextView income;
    }
}
