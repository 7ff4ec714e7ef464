/*
 * Shows a list of shop items as rows and lets a signed-in user share an item. getView inflates or
 * reuses a row, fills it from the ListBean at that position, and stores the item id and picture
 * URL as keyed tags on the share icon. Tapping the icon opens LoginActivity when no user id is
 * stored; otherwise it shows a progress dialog and sends a share request for that item id. The
 * response callback reads the returned link data and opens a share panel, using the picture URL
 * saved in imgUrl at tap time.
 */
package com.soltatra.android.duoligou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.ui.activity.LoginActivity;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.StringUtil;
import com.soltatra.android.duoligou.utils.mProgress;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopLisAdapter extends BaseAdapter {

    /**
     * Items in display order. May be null, which getCount treats as an empty list.
     */
    private List<ShopListBean.ListBean> mListBeen;
    private Context mContext;
    /**
     * Progress dialog shown on a share tap and closed by the request callback.
     */
    private mProgress progress;
    private DlgRequest request;

    public ShopLisAdapter(Context context, List<ShopListBean.ListBean> listBeen) {
        mListBeen = listBeen;
        mContext = context;
        progress = new mProgress(mContext);
        request = new DlgRequest();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position.
        return mListBeen == null ? 0 : mListBeen.size();
    }

    @Override
    public ShopListBean.ListBean getItem(int position) {
        return mListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row gets its holder attached as the view's plain tag, and a recycled row reuses
        // that holder. Every field below must be set on each call, or the row keeps the previous
        // item's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index_shoop, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopListBean.ListBean.ItemBean item = mListBeen.get(position).getItem();
        viewHolder.mTvShoopDescn.setText(item.getTitle());
        // The amount is shown with the yuan sign appended, so 20 becomes "20元".
        viewHolder.mTvYuanjia.setText(mListBeen.get(position).getAmount() + "元");
        viewHolder.mTvXianjia.setText(StringUtil.getFormatScale(item.getDiscountPrice()));
        viewHolder.mTvXiaoliang.setText(item.getBiz30Day() + "");
        // The start fee goes through Double.valueOf, so a fee of 5 is shown as "5.0".
        viewHolder.mTvQuanhoujia.setText(Double.valueOf(mListBeen.get(position).getStartFee()) + "");
        String tmall = mListBeen.get(position).getItem().getTmall();
        // Only the exact string "0" hides the Tmall icon; null or any other value shows it.
        // INVISIBLE keeps the icon's space, so the row layout stays the same.
        viewHolder.mIvTianmaoIcon.setVisibility("0".equals(tmall) ? View.INVISIBLE : View.VISIBLE);
        viewHolder.mShopIbFengxiang.setVisibility(mListBeen.get(position).equals("0") ? View.INVISIBLE : View.VISIBLE);
        // The item id and picture URL travel as keyed tags, so the shared click listener can tell
        // which row was tapped.
        viewHolder.mShopIbFengxiang.setTag(R.id.tag_item,item.getItemId());
        viewHolder.mShopIbFengxiang.setTag(R.id.tag_item_img,mListBeen.get(position).getItem().getPicUrl());
        viewHolder.mShopIbFengxiang.setOnClickListener(mClickListener);
        // Loads with the application context, so the request is not tied to this adapter's
        // context. The placeholder shows until the picture arrives, which also covers recycled
        // rows.
        Glide.with(AppInlet.sContext)
                .load(mListBeen.get(position).getItem().getPicUrl())
                .placeholder(R.mipmap.commodity)
                .into(viewHolder.mIvShoopIcon);
        return convertView;
    }

    /**
     * One listener serves all rows. It reads the row's data only from the tapped view's tags.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shop_ib_fengxiang:
                    String uid = SPUtil.getString("uid");
                    // A stored uid of "0" or an empty one counts as signed out, and sends the user
                    // to login instead of sharing.
                    if (uid.equals("0")||uid.equals("")) {
                        Intent goLogin = new Intent(mContext, LoginActivity.class);
                        goLogin.putExtra("from",v.getTag()+"");
                        mContext.startActivity(goLogin);
                    } else {
                        progress.show();
                        // Kept in a field because the response callback receives only the server
                        // body. A second tap before the first reply overwrites it.
                        imgUrl= v.getTag(R.id.tag_item_img)+"";
                        request.shareReq(v.getTag(R.id.tag_item)+"",callBack);
                    }
                    break;
            }
        }
    };

    /**
     * Reports the outcome of the share panel with a short toast; starting a share shows nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享成功！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, "分享错误！" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "取消了分享！", Toast.LENGTH_SHORT).show();
        }
    };
    private String imgUrl;
    /**
     * Handles the share request's reply. A JSON body whose code is "0" carries an info object with
     * url, title and descr.
     */
    AjaxCallBack callBack = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            Log.e("TAG","share:"+o.toString());
            try {
                JSONObject object =new JSONObject(o.toString());
                // Any other code opens no share panel and shows no message, though the dialog is
                // still closed below.
                if (object.getString("code").equals("0")){
                    JSONObject obj = object.getJSONObject("info");
                    UMWeb web = new UMWeb(obj.getString("url"));
                    web.setTitle(obj.getString("title"));//标题
                    web.setDescription(obj.getString("descr"));//描述
                    // The thumbnail is the picture URL saved at tap time, not one taken from the
                    // response.
                    web.setThumb(new UMImage(mContext,imgUrl));  //缩略图
                    // The cast requires the adapter to have been built with an Activity context.
                    // The panel offers QQ, Qzone, WeChat and WeChat Moments.
                    new ShareAction((Activity) mContext).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.QZONE,
                                    SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .open();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progress.dismiss();
            }
            // Runs after both the success path and the JSON error path, so the dialog closes once
            // the reply is handled.
            progress.dismiss();
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Log.e("TAG","share:"+strMsg);
            // A network failure only logs and closes the dialog; the user sees no message.
            progress.dismiss();
        }
    };

    /**
     * Row views, bound once per inflated row by id through the binding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_shoop_icon)
        ImageView mIvShoopIcon;
        @BindView(R.id.tv_shoop_descn)
        TextView mTvShoopDescn;
        @BindView(R.id.iv_ticket_icon)
        ImageView mIvTicketIcon;
        @BindView(R.id.tv_yuanjia)
        TextView mTvYuanjia;
        @BindView(R.id.iv_tianmao_icon)
        ImageView mIvTianmaoIcon;
        @BindView(R.id.tv_xianjia)
        TextView mTvXianjia;
        @BindView(R.id.tv_xiaoliang)
        TextView mTvXiaoliang;
        @BindView(R.id.tv_quanhoujia)
        TextView mTvQuanhoujia;
        @BindView(R.id.shop_ib_fengxiang)
        ImageView mShopIbFengxiang;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
