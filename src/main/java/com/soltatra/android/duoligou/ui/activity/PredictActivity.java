/*
 * Shows a list of estimated-income entries fetched from the server. init sends
 * DlgRequest.predictReq for page 1 with callBack, then looks up the views and wires the back
 * button and click listeners. callBack parses the JSON reply: with code "0", an empty "list" swaps
 * the content layout for the empty-state layout, and otherwise each item becomes a predictBean
 * holding time, payNums and trade. The list adapter is then rebuilt from the collected data.
 * Tapping btn_findFriends broadcasts "resetHome" with type 2 and closes the screen.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.adapter.PredictListAdapter;
import com.soltatra.android.duoligou.modle.bean.predictBean;
import com.soltatra.android.duoligou.network.DlgRequest;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PredictActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private DlgRequest request;
    private Intent intent;
    private ListView listView;
    private PredictListAdapter adapter;
    /**
     * Rows for the adapter; items from each successful reply are appended, never replaced.
     */
    private List<predictBean> data;
    /**
     * Page number sent with the request; it stays 1 because nothing here changes it.
     */
    private int page=1;
    private TextView toolbar_title;
    private RelativeLayout layout_noFriends;
    private ImageView btn_back;
    private TextView btn_findFriends;
    private LinearLayout layout_content;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predict);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.search_title));
        init();
    }
    private void init() {
        intent = getIntent();
        data = new ArrayList<>();
        request = new DlgRequest();
        // The request goes out before the views below are looked up, and its reply is handled by
        // callBack.
        request.predictReq(page+"", callBack);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(R.id.list_friends);
        btn_findFriends = (TextView) findViewById(R.id.btn_findFriends);
        layout_noFriends = (RelativeLayout) findViewById(R.id.layout_noFriends);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toolbar's own title is set empty; the visible heading is the separate toolbar_title
        // view.
        mToolbar.setTitle("");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("预估收入");
        setSupportActionBar(mToolbar);
        layout_noFriends.setOnClickListener(this);
        btn_findFriends.setOnClickListener(this);
    }
    AjaxCallBack callBack = new AjaxCallBack() {
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            Log.e("TAG","成功:"+o.toString());
            try {
                JSONObject object = new JSONObject(o.toString());
                // Only code "0" changes the layouts; any other code adds no rows and leaves
                // visibility as the layout file sets it.
                if (object.getString("code").equals("0")) {
                    JSONArray array = object.getJSONArray("list");
                    // An empty list, e.g. {"code":"0","list":[]}, shows layout_noFriends and hides
                    // layout_content.
                    if (array.length()==0) {
                        layout_content.setVisibility(View.GONE);
                        layout_noFriends.setVisibility(View.VISIBLE);
                    } else {
                        layout_content.setVisibility(View.VISIBLE);
                        layout_noFriends.setVisibility(View.GONE);
                        for(int i=0;i<array.length();i++){
                            JSONObject obj = array.getJSONObject(i);
                            predictBean predict = new predictBean();
                            // All three fields are read as strings; a missing key throws, which
                            // stops the loop but keeps the rows already added.
                            predict.setTime(obj.getString("time"));
                            predict.setPayNums(obj.getString("payNums"));
                            predict.setTrade(obj.getString("trade"));
                            data.add(predict);
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The adapter is rebuilt and set after every success, including a non-"0" code or a
            // parse failure, so the list shows whatever data holds at that point.
            adapter = new PredictListAdapter(data,PredictActivity.this);
            listView.setAdapter(adapter);
        }
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Log.e("TAG","失败："+strMsg);
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findFriends:
                Log.e("TAG","noFriends");
                // Sends "resetHome" with type 2 as an int extra and then closes; receivers of that
                // action decide what type 2 means.
                Intent resetHome = new Intent("resetHome");
                resetHome.putExtra("type",2);
                sendBroadcast(resetHome);
                finish();
                break;
        }
    }
}
