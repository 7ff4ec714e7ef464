/*
 * Lists the user's friends and handles the ways out of the screen. init sends the friends request
 * with callBack and looks up views, and onCreate then wires the clicks and the toolbar. callBack
 * fills data with friendBean entries and attaches a friendListAdapter. Tapping a row opens
 * friendDetailActivity with request code 1, passing that row's name and uid. The find-friends
 * button here, or the one in the detail screen through result -10, sends a "resetHome" broadcast
 * with type 2 and finishes.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.adapter.friendListAdapter;
import com.soltatra.android.duoligou.modle.bean.friendBean;
import com.soltatra.android.duoligou.network.DlgRequest;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class friendsActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar mToolbar;
    private TextView toolbar_title;
    private ImageView btn_back;
    private TextView btn_findFriends;
    private ListView friendList;
    private RelativeLayout noFriends;
    private DlgRequest request;
    private List<friendBean> data;
    private friendListAdapter adapter;

    /**
     * Turned into the string "1" by page+"" in init; nothing shown here changes it.
     */
    private int page=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.search_title));

        // init must run before the listener calls below, because it assigns btn_findFriends,
        // btn_back and friendList; calling them earlier would throw NullPointerException.
        init();
        btn_findFriends.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        //好友列表item点击
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent goDetail=new Intent(friendsActivity.this,friendDetailActivity.class);
                goDetail.putExtra("name",data.get(position).getName());
                goDetail.putExtra("uid",data.get(position).getUid());
                // Request code 1 is matched in onActivityResult together with result -10.
                startActivityForResult(goDetail,1);
            }
        });

        mToolbar.setTitle("");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("我的淘友");
        setSupportActionBar(mToolbar);
    }

    private void init() {
        request=new DlgRequest();
        data=new ArrayList<>();
        request.friendsReq(page+"",callBack);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_findFriends = (TextView) findViewById(R.id.btn_findFriends);
        friendList = (ListView) findViewById(R.id.list_friends);
        noFriends = (RelativeLayout) findViewById(R.id.layout_noFriends);
    }

    /**
     * Reads the status_bar_height dimension by reflection on com.android.internal.R$dimen. The
     * static int field's value is the resource id, which is then resolved to pixels. If anything
     * fails, such as a missing class or field, the exception is printed and -1 is returned.
     */
    public static int getStatusHeight(Context context) {

        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resId = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    AjaxCallBack callBack=new AjaxCallBack() {
        // The empty case is decided by "total" being "0", not by the array's length. The adapter
        // is set after the try in every case, so a non-"0" code or a parse error still attaches a
        // list over whatever data holds.
        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            Log.e("TAG","成功："+o.toString());
            try {
                JSONObject object=new JSONObject(o.toString());
                if(object.getString("code").equals("0")){
                    if(object.getString("total").equals("0")){
                        noFriends.setVisibility(View.VISIBLE);
                        friendList.setVisibility(View.GONE);
                    }else{
                        noFriends.setVisibility(View.GONE);
                        friendList.setVisibility(View.VISIBLE);
                        JSONArray array=object.getJSONArray("list");
                        // Each entry needs "avatar", "name", "time", "payNums", "money" and "uid".
                        // A missing key throws JSONException, and the rows added before it stay in
                        // data.
                        for(int i=0;i<array.length();i++){
                            JSONObject obj= (JSONObject) array.get(i);
                            friendBean friend=new friendBean();
                            friend.setAvatar(obj.getString("avatar"));
                            friend.setName(obj.getString("name"));
                            friend.setTime(obj.getString("time"));
                            friend.setPayNums(obj.getString("payNums"));
                            friend.setMoney(obj.getString("money"));
                            friend.setUid(obj.getString("uid"));
                            data.add(friend);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter=new friendListAdapter(data,friendsActivity.this);
            friendList.setAdapter(adapter);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Log.e("TAG","失败:"+strMsg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_findFriends:
                Log.e("TAG","noFriends");
                // Sent by action name "resetHome" with extra type 2; onActivityResult builds the
                // same broadcast, so both routes behave alike.
                Intent resetHome=new Intent("resetHome");
                resetHome.putExtra("type",2);
                sendBroadcast(resetHome);
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Only request code 1 with result -10, set by friendDetailActivity's find-friends button,
     * triggers anything; all other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1&&resultCode==-10){
            Intent reSetHome=new Intent("resetHome");
            reSetHome.putExtra("type",2);
            sendBroadcast(reSetHome);
            finish();
        }
    }
}
