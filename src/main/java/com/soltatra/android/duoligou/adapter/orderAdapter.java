/*
 * Shows orders as list rows with time, owner, state, product image, name, shop, amount paid,
 * predicted income and commission. getView inflates or reuses a row, and bindData fills it from
 * one orderBean. The state string also controls two visuals: a finished badge for settled orders
 * and a grayscale image for expired ones. Both color filters are built once in the constructor and
 * shared by all rows.
 */
package com.soltatra.android.duoligou.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.modle.bean.orderBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class orderAdapter extends BaseAdapter {



    private Context context;
    private List<orderBean> data;
    private LayoutInflater inflater;
    /**
     * Loads order images by URL, showing a default order picture in the meantime.
     */
    private FinalBitmap fb;


    /**
     * Saturation 0 removes all color, giving a grayscale image.
     */
    private ColorMatrix cm;
    /**
     * Saturation 1 leaves colors unchanged, so this filter restores the normal look on a recycled
     * row.
     */
    private ColorMatrix org_cm;
    private ColorMatrixColorFilter grayColorFilter, orgColorFilter;

    public orderAdapter(List<orderBean> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.fb = FinalBitmap.create(context);
        fb.configLoadingImage(R.mipmap.ic_defal_order);
        cm = new ColorMatrix();
        org_cm = new ColorMatrix();
        cm.setSaturation(0);
        org_cm.setSaturation(1);
        grayColorFilter = new ColorMatrixColorFilter(cm);
        orgColorFilter = new ColorMatrixColorFilter(org_cm);
    }

    @Override
    public int getCount() {
        // data must not be null, because getCount and getItem read it directly.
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
        // Views are found once per inflated row and cached in the tag, so recycled rows reuse
        // them.
        if (convertView == null){
            holder = new viewHolder();
            // Inflated against parent without attaching it, so the row keeps the layout parameters
            // from its XML.
            convertView = inflater.inflate(R.layout.item_order, parent, false);
            holder.time = (TextView)convertView.findViewById(R.id.order_time);
            holder.owner = (TextView)convertView.findViewById(R.id.order_type);
            holder.state = (TextView)convertView.findViewById(R.id.order_state);
            holder.img = (ImageView)convertView.findViewById(R.id.order_img);
            holder.order_finish = (ImageView)convertView.findViewById(R.id.order_finish);
            holder.name = (TextView)convertView.findViewById(R.id.order_name);
            holder.shop = (TextView)convertView.findViewById(R.id.order_shop);
            holder.pay = (TextView)convertView.findViewById(R.id.order_payMoney);
            holder.income = (TextView)convertView.findViewById(R.id.order_predictIncome);
            holder.ticheng = (TextView)convertView.findViewById(R.id.order_ticheng);
            convertView.setTag(holder);
        }else {
            holder = (viewHolder) convertView.getTag();
        }
        bindData(holder, position);
        return convertView;
    }

    private void bindData(viewHolder holder, int position) {
        orderBean order = data.get(position);
        holder.time.setText(order.getTime());
        holder.owner.setText(order.getOwner());
        holder.state.setText(order.getState());
        // The state text is compared exactly. "已结算" (settled) shows the badge, and any other state
        // hides it with GONE, which frees its space. The else branch is needed because a recycled
        // row may still show the badge of a settled order.
        if (order.getState().equals("已结算")){
            holder.order_finish.setVisibility(View.VISIBLE);
        }else {
            holder.order_finish.setVisibility(View.GONE);
        }
        // "已失效" (expired) grays the image. Every other state sets the full-color filter, so a
        // recycled row does not stay gray.
        if (order.getState().equals("已失效")){
            holder.img.setColorFilter(grayColorFilter);
        }else {
            holder.img.setColorFilter(orgColorFilter);
        }
        fb.display(holder.img, order.getImg());
        holder.name.setText(order.getName());
        holder.shop.setText(order.getShop());
        holder.pay.setText(order.getPayMoney());
        holder.income.setText(order.getPredictIncome());
        holder.ticheng.setText(order.getTicheng());
    }


    /**
     * Caches the ten child views of one order row.
     */
    class viewHolder{
        TextView time;
        TextView owner;
        TextView state;
        ImageView img;
        ImageView order_finish;
        TextView name;
        TextView shop;
        TextView pay;
        TextView income;
        TextView ticheng;
    }
}
