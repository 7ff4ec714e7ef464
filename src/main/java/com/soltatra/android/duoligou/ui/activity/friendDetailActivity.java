/*
 * Shows one friend's detail records in a list. init reads the "uid" and "name" extras from the
 * launching intent, sends the detail request with callBack and then finds the views. When the
 * reply's "code" is "0", callBack either shows the empty layout for an empty "list" or fills data
 * with friendDetailBean rows and attaches a new friendDetailListAdapter. The find-friends button
 * closes the screen with result code -10, which friendsActivity answers with a "resetHome"
 * broadcast.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.adapter.friendDetailListAdapter;
import com.soltatra.android.duoligou.modle.bean.friendDetailBean;
import com.soltatra.android.duoligou.network.DlgRequest;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class friendDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar mToolbar;
    private TextView toolbar_title;
    private ListView listView;
    private ImageView btn_back;
    private RelativeLayout layout_noOrder;
    private Intent intent;
    private List<friendDetailBean> data;
    private friendDetailListAdapter adapter;
    private DlgRequest request;
    private TextView btn_findFriends;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frienddetail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        init();
    }

    /**
     * The request goes out before the views are looked up. callBack uses layout_noOrder and
     * listView, so it relies on the reply arriving after init has returned. The "uid" extra is
     * passed straight through, with the fixed second argument "1".
     */
    private void init() {
        intent=getIntent();
        data=new ArrayList<>();
        request=new DlgRequest();
        request.friendsDetailReq(intent.getStringExtra("uid"),"1",callBack);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(R.id.list_friends);
        btn_findFriends = (TextView) findViewById(R.id.btn_findFriends);
        layout_noOrder = (RelativeLayout) findViewById(R.id.layout_noOrder);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clears the Toolbar's own title so that only toolbar_title, filled from the "name" extra,
        // shows any text.
        mToolbar.setTitle("");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(intent.getStringExtra("name"));
        setSupportActionBar(mToolbar);
        btn_findFriends.setOnClickListener(this);

    }

    //好友明细回调
    AjaxCallBack callBack=new AjaxCallBack() {
        // Acts only when "code" is "0"; any other code leaves the views untouched. A JSONException
        // from bad text or a missing key is printed and ends parsing. Rows already added then stay
        // in data, but no adapter is attached.
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            Log.e("TAG","成功:"+o.toString());
            try {
                JSONObject object=new JSONObject(o.toString());
                if(object.getString("code").equals("0")){
                    JSONArray array=object.getJSONArray("list");
                    if(array.length()==0){
                        layout_noOrder.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }else{
                        layout_noOrder.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Each entry must carry "time", "pay" and "money". For a two-entry list,
                        // data gains two beans in array order, and one adapter is then built over
                        // all of them.
                        for(int i=0;i<array.length();i++){
                            JSONObject obj=array.getJSONObject(i);
                            friendDetailBean friendDetail=new friendDetailBean();
                            friendDetail.setTime(obj.getString("time"));
                            friendDetail.setPay(obj.getString("pay"));
                            friendDetail.setMoney(obj.getString("money"));
                            data.add(friendDetail);
                        }
                        adapter=new friendDetailListAdapter(data,friendDetailActivity.this);
                        listView.setAdapter(adapter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // Failure is only logged, so both views keep the visibility given by the layout file.
            super.onFailure(t, errorNo, strMsg);
            Log.e("TAG","失败："+strMsg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_findFriends:
                // friendsActivity checks for result -10 together with request code 1. It then
                // sends its "resetHome" broadcast and finishes, so both screens close.
                setResult(-10);
                finish();
                break;
        }
    }

}
