/*
 * Shows a numbered list of friends. Each row has an avatar, name, time, order count and reward
 * amount. getView inflates or reuses a row whose child views are cached in a viewHolder tag, and
 * bindData copies one friendBean into it. Avatars load through FinalBitmap, with a default head
 * image shown while loading.
 */
package com.soltatra.android.duoligou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.modle.bean.friendBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class friendListAdapter extends BaseAdapter {

    private Context context;
    private List<friendBean> data;
    private LayoutInflater inflater;
    private FinalBitmap fb;


    /**
     * data must not be null, because getCount and getItem read it directly.
     */
    public friendListAdapter(List<friendBean> data, Context context) {

        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.fb = FinalBitmap.create(context);
        // Placeholder shown in the avatar view until the real image loads.
        fb.configLoadingImage(R.mipmap.ic_headimg);
    }

    @Override
    public int getCount() {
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
        viewHolder holder;
        // Child views are looked up once per inflated row and kept in the tag, so recycled rows
        // skip the findViewById calls.
        if (convertView == null){
            holder = new viewHolder();
            // Inflated without a parent, so layout parameters on the row's root element in the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.item_friend, null);
            holder.num = (TextView)convertView.findViewById(R.id.list_friend_num);
            holder.name = (TextView)convertView.findViewById(R.id.list_friend_name);
            holder.time = (TextView)convertView.findViewById(R.id.list_friend_time);
            holder.order = (TextView)convertView.findViewById(R.id.list_friend_order);
            holder.reward = (TextView)convertView.findViewById(R.id.list_friend_reward);
            holder.headImg = (ImageView)convertView.findViewById(R.id.list_friend_img);
            convertView.setTag(holder);
        }else {
            holder = (viewHolder) convertView.getTag();
        }
        // Runs for fresh and recycled rows alike, so every field is overwritten with the current
        // friend's data.
        bindData(holder, position);
        return convertView;
    }

    private void bindData(viewHolder holder, int position) {
        friendBean friend = data.get(position);
        fb.display(holder.headImg, friend.getAvatar());
        // Numbers start at 1, so position 0 shows "1". Appending the empty string makes setText
        // take text rather than a resource id.
        holder.num.setText(position + 1+"");
        holder.name.setText(friend.getName());
        holder.time.setText(friend.getTime());
        holder.order.setText(friend.getPayNums());
        holder.reward.setText(friend.getMoney());
    }

    /**
     * Caches the six child views of one row.
     */
    class viewHolder{
        ImageView headImg;
        TextView num;
        TextView name;
        TextView time;
        TextView order;
        TextView reward;
    }
}
