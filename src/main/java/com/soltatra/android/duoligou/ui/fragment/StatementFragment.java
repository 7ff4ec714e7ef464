/*
 * Shows an earnings report and routes taps on it to other screens. A statement request goes out in
 * onCreate and again from refreshPage, and both are answered by callBack. callBack writes the
 * totals straight into their views and caches the today and yesterday breakdowns in six string
 * fields. The two day tabs set selectedDay and call changeShow, which copies the matching cached
 * trio into the three detail views. callBack also calls changeShow, so each reply shows whichever
 * day is chosen at that moment; the other taps open activities or a web page, or send a broadcast.
 */
package com.soltatra.android.duoligou.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.ui.activity.PredictActivity;
import com.soltatra.android.duoligou.ui.activity.friendsActivity;
import com.soltatra.android.duoligou.ui.activity.orderDetailActivity;
import com.soltatra.android.duoligou.ui.activity.webViewActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class StatementFragment extends Fragment implements View.OnClickListener{

    private TextView tv_money,tv_this_money,tv_up_money,tv_current_day,
            tv_yester_day,statement_share,
            tv_jiesuan_yugu_mony,tv_zhifu_mony,tv_jiaoyi_mony;
    private ImageView btn_question;
    private LinearLayout layout_friends,layout_predict,ll_dingdan_xiangxi_item;
    //数据表头部区域
    private RelativeLayout statment_header;
    /**
     * Index of the chosen day tab, 0 for today and 1 for yesterday. It starts at 0 and is not
     * reset by replies, so a later reply keeps the user's choice.
     */
    private int selectedDay = 0;

    //网络加载
    private DlgRequest httpRequest;//网络请求

    /**
     * These six fields stay null until the first reply with code "0" fills them. Each such reply
     * replaces all six together.
     */
    private String today_income;
    private String today_payNum;
    private String today_trade;
    private String yesterday_income;
    private String yesterday_payNum;
    private String yesterday_trade;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("TAG", "报表，创建:"+getStatusHeight(getContext()));

        //网络加载
        httpRequest = new DlgRequest();
        // callBack is an instance field, and field initialisers run at construction, so it already
        // exists when this request is sent.
        httpRequest.statementReq(callBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_statement,container,false);

        //------------------------------绑定数据表头部区域---------------------------------
        statment_header = (RelativeLayout) view.findViewById(R.id.statment_header);
        // Top padding is the status bar height plus 10 px, so header content sits below the bar.
        // For example, a 72 px bar gives 82 px, and the -1 that getStatusHeight returns on failure
        // gives 9 px.
        statment_header.setPadding(0,getStatusHeight(getContext())+10,0,0);

        //------------------------------绑定控件---------------------------------
        tv_money = (TextView)view.findViewById(R.id.tv_money);
        tv_this_money = (TextView)view.findViewById(R.id.tv_this_money);
        tv_up_money = (TextView)view.findViewById(R.id.tv_up_money);
        tv_current_day = (TextView)view.findViewById(R.id.tv_current_day);
        tv_yester_day = (TextView)view.findViewById(R.id.tv_yester_day);
        statement_share = (TextView)view.findViewById(R.id.statement_share);

        layout_friends = (LinearLayout)view.findViewById(R.id.layout_friends);
        layout_predict = (LinearLayout)view.findViewById(R.id.layout_predict);
        ll_dingdan_xiangxi_item = (LinearLayout)view.findViewById(R.id.ll_dingdan_xiangxi_item);
        tv_jiesuan_yugu_mony = (TextView)view.findViewById(R.id.tv_jiesuan_yugu_mony);
        tv_zhifu_mony = (TextView)view.findViewById(R.id.tv_zhifu_mony);
        tv_jiaoyi_mony = (TextView)view.findViewById(R.id.tv_jiaoyi_mony);

        btn_question = (ImageView)view.findViewById(R.id.btn_question);

        //------------------------------设置点击事件---------------------------------
        tv_current_day.setOnClickListener(this);
        tv_yester_day.setOnClickListener(this);
        btn_question.setOnClickListener(this);
        layout_friends.setOnClickListener(this);
        layout_predict.setOnClickListener(this);
        ll_dingdan_xiangxi_item.setOnClickListener(this);
        statement_share.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. An id not listed here falls through and nothing happens.
        switch (v.getId()){
            case R.id.btn_question:
                Intent goWebView = new Intent(getContext(),webViewActivity.class);
                // The rules page opens in webViewActivity, with its address passed under the "url"
                // extra.
                String url = "https://rebate.example/wap/RebateRule";
                goWebView.putExtra("url",url);
                startActivity(goWebView);
                break;

            case R.id.statement_share:
                //转到邀请页
                Intent resetHome = new Intent("resetHome");
                resetHome.putExtra("type",2);
                getActivity().sendBroadcast(resetHome);
                break;
            case R.id.layout_friends:
                Intent goFriends = new Intent(getContext(), friendsActivity.class);
                startActivity(goFriends);
                break;
            case R.id.layout_predict:
                Intent goPredict = new Intent(getContext(), PredictActivity.class);
                startActivity(goPredict);
                break;
            case R.id.tv_current_day:
                // The chosen tab is drawn at 17 sp in the pressed colour and the other at 14 sp in
                // grey. selectedDay then switches, and the cached values are shown without a new
                // request.
                tv_current_day.setTextSize(17);
                tv_current_day.setTextColor(getResources().getColor(R.color.colorBottomBarPressed));
                tv_yester_day.setTextSize(14);
                tv_yester_day.setTextColor(getResources().getColor(R.color.text_hui));
                selectedDay = 0;
                changeShow(selectedDay);
                break;
            case R.id.tv_yester_day:
                tv_yester_day.setTextSize(17);
                tv_yester_day.setTextColor(getResources().getColor(R.color.colorBottomBarPressed));
                tv_current_day.setTextSize(14);
                tv_current_day.setTextColor(getResources().getColor(R.color.text_hui));
                selectedDay = 1;
                changeShow(selectedDay);
                break;
            case R.id.ll_dingdan_xiangxi_item:
                Intent goOrderDetail = new Intent(getContext(),orderDetailActivity.class);
                startActivity(goOrderDetail);
                break;
        }
    }

    //切换当天、昨天的内容展示 num为0：当天 1为昨天
    private void changeShow(int num){
        // A num other than 0 or 1 leaves the three views unchanged. Before the first good reply,
        // the cached fields are still null.
        if(num == 0){
            tv_jiesuan_yugu_mony.setText(today_income);
            tv_zhifu_mony.setText(today_payNum);
            tv_jiaoyi_mony.setText(today_trade);
        }else if( num == 1){
            tv_jiesuan_yugu_mony.setText(yesterday_income);
            tv_zhifu_mony.setText(yesterday_payNum);
            tv_jiaoyi_mony.setText(yesterday_trade);
        }
    }

    // 通过status_bar_height资源获取状态栏高度（px），失败返回-1
    public static int getStatusHeight(Context context){
        // Stays -1 when any step below throws.
        int statusHeight = -1;
        try {
            // Looks up the platform's internal dimension class by reflection and reads its
            // status_bar_height field. That resource id is then turned into pixels through the
            // app's own resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            // Field.get needs an object to read from, so an instance is made here. The field value
            // is then converted through toString and parseInt into an int resource id.
            Object object = clazz.newInstance();
            //将获取的内容转换为整数（资源ID）
            int resId = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }


    /*刷新界面*/
    public void refreshPage(){
        // Reuses the request object from onCreate and the same callBack. Any exception while
        // sending is swallowed, and the page keeps its old figures.
        try{
            httpRequest.statementReq(callBack);
        }catch (Exception ex){

        }

    }



    /**
     * 加载——回调函数
     */
    AjaxCallBack callBack = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            // A reply whose code is not "0" changes nothing on screen.
            super.onSuccess(o);
            Log.e("TAG", "success:"+o.toString());
            try {
                // Keys are read in order, so a missing key throws part way through. For example,
                // if "today" is absent, the three totals have already been updated, but all six
                // day fields keep their old values and changeShow is not called.
                JSONObject job = new JSONObject(o.toString());
                if(job.getString("code").equals("0")){

                    // money, curMonth and lastMonth are shown exactly as the server's strings,
                    // with no formatting.
                    tv_money.setText(job.getString("money"));
                    tv_this_money.setText(job.getString("curMonth"));
                    tv_up_money.setText(job.getString("lastMonth"));

                    JSONObject today_job = job.getJSONObject("today");
                    today_income = today_job.getString("income");
                    today_payNum =  today_job.getString("payNums");
                    today_trade = today_job.getString("trade");


                    JSONObject yesterday_job = job.getJSONObject("yesterday");
                    yesterday_income = yesterday_job.getString("income");
                    yesterday_payNum =  yesterday_job.getString("payNums");
                    yesterday_trade = yesterday_job.getString("trade");

                    // Puts the fresh figures for the currently chosen tab into the detail views.
                    changeShow(selectedDay);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A failed request is only logged; everything on screen stays as it was.
            Log.e("TAG", "fail:"+strMsg);
        }
    };
}
