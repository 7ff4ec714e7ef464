/*
 * Signs a user in either with a phone number and an SMS code or through QQ or WeChat authorization
 * from the Umeng social SDK. Every click goes through one onClick switch: the code button checks
 * the number, starts a 60-second lock on itself and requests a code, the login button posts the
 * number and code, and the two platform buttons show the progress indicator and ask the SDK for
 * the user's platform info. authListener forwards that info to the server through DlgRequest. Each
 * of the three login callbacks reads the reply's code and, on "0", copies the reply's "user"
 * fields into SPUtil, sends the "loginRefresh" broadcast, sets a result on the launching intent
 * and finishes.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.modle.bean.Message;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.mProgress;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The four views below are bound with findViewById in onCreate and stay null until then.
     */
    ImageView mIvTitleLeft;
    EditText mEtPhoneNumb;
    EditText mEtYanzhengma;
    LinearLayout mRlActionBar;
    private ImageButton iv_weixing_denglu;
    private ImageButton iv_qq_denglu;
    private Button btn_get_yanzhengma;
    private DlgRequest mRequest;
    /**
     * Phone number read again from mEtPhoneNumb on each code request and on each login click.
     */
    private String num;
    /**
     * Created once in onCreate and reused for every code request; onTick makes the code button
     * unclickable, so the button cannot start it again until onFinish.
     */
    private MyCountDownTimer myCountDownTimer;
    private Button btn_user_login;
    private AlertDialog myDialog = null;
    private ProgressDialog progressDialog;
    /**
     * The intent that launched this activity; it is also passed to setResult, so any extras
     * written to it go back to the caller.
     */
    private Intent mIntent;
    /**
     * Read from the "checketId" extra, 0 when absent, and only logged.
     */
    private int checkedID;
    /**
     * Broadcast intent with action "loginRefresh", sent after each successful server login.
     */
    private Intent loginRefresh;
    private mProgress progress;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.search_title));
        // 60000 ms in total with a tick every 1000 ms, so the code button shows whole seconds left
        // for about one minute.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        progress = new mProgress(this);
        mIvTitleLeft = (ImageView) findViewById(R.id.iv_title_left);
        mEtPhoneNumb = (EditText) findViewById(R.id.et_phone_numb);
        mEtYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        mRlActionBar = (LinearLayout) findViewById(R.id.rl_action_bar);
        btn_get_yanzhengma = (Button) findViewById(R.id.btn_get_yanzhengma);
        btn_user_login = (Button) findViewById(R.id.btn_user_login);
        iv_qq_denglu = (ImageButton) findViewById(R.id.iv_qq_denglu);
        iv_weixing_denglu = (ImageButton) findViewById(R.id.iv_weixing_denglu);
        mIvTitleLeft.setOnClickListener(this);
        btn_get_yanzhengma.setOnClickListener(this);
        btn_user_login.setOnClickListener(this);
        iv_qq_denglu.setOnClickListener(this);
        iv_weixing_denglu.setOnClickListener(this);
        iv_weixing_denglu.setOnClickListener(this);
        loginRefresh = new Intent("loginRefresh");
        initTitleBar();
        mRequest = new DlgRequest();
        mIntent = getIntent();
        // The caller's extra key is spelled "checketId", and the back arrow writes its result
        // under the same key.
        checkedID = mIntent.getIntExtra("checketId",0);
        LogUtil.e(checkedID+"");
    }

    private void initTitleBar() {
        mIvTitleLeft.setImageResource(R.mipmap.back);
    }

    @Override
    public void onBackPressed() {
        // Returns rb_discover under "defCheckedId" with RESULT_OK before the activity closes.
        if(this instanceof LoginActivity ) {
            mIntent.putExtra("defCheckedId",R.id.rb_discover);
            setResult(RESULT_OK,mIntent);
            finish();
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI, so the SDK can process results from the QQ
        // and WeChat authorization screens that onClick opens and report them to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_title_left:
                // The back arrow returns rb_discover under "checketId" with RESULT_OK.
                mIntent.putExtra("checketId",R.id.rb_discover);
                setResult(RESULT_OK,mIntent);
                finish();
                break;
            case R.id.btn_get_yanzhengma:
                Log.e("TAG", mEtPhoneNumb.getText().toString().length() + "");
                num = mEtPhoneNumb.getText().toString();
                // Only the length is checked: "12345" has 5 characters, so it gets the toast and
                // the method returns before the timer starts or any request is sent, while any
                // input of 11 or more characters passes.
                if (num.length() < 11) {
                    Toast.makeText(this, "请输入正确格式的手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("TAG", "ok--" + num);
                // The timer starts before the request is sent, so the button stays locked for the
                // full minute even if the request fails.
                myCountDownTimer.start();
                mRequest.getLoginMobileCode(num,"1").execute(smsCodeCallback);
                break;
            case R.id.btn_user_login:
                Log.e("TAG", "点击了登录按钮");
                String yanzhengma = mEtYanzhengma.getText().toString();
                num = mEtPhoneNumb.getText().toString();
                Log.e("TAG", num);
                // Number and code go to the server without a local check; phoneLoginCallback turns
                // the server's error codes into toasts.
                mRequest.phoneLogin(num,yanzhengma,phoneLoginCallback);
                break;
            case R.id.iv_qq_denglu:
                Log.e("TAG", "点击了QQ登录");
                // The indicator stays up until authListener reports an error or a cancel, or until
                // qqLoginCallback or wxCallback finishes.
                progress.show();
/*集成友盟第三方QQ登录********************************************************
 * 参数1：Activity编写的上下文
 * 参数2：指定使用qq平台，此处为qq平台
 * 参数3：授权监听器
 *********************************************************************/
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this , SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_weixing_denglu:
                Log.e("TAG", "点击了微信登录");
                progress.show();
/*集成友盟第三方微信登录********************************************************
 * 参数1：Activity编写的上下文
 * 参数2：指定使用微信平台，此处为微信平台
 * 参数3：授权监听器
 *********************************************************************/
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this ,SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    /**
     * Locks and counts down the code button, then unlocks it; it runs on the activity's views, so
     * it must be cancelled when the activity goes away, as onDestroy does.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 42500 ms left gives 42500 / 1000 = 42 and the
            // text "42s".
            btn_get_yanzhengma.setClickable(false);
            btn_get_yanzhengma.setBackgroundColor(getResources().getColor(R.color.colorBottomBarNormal));
            btn_get_yanzhengma.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the original label, makes the button clickable again and switches it back
            // to the theme colour.
            btn_get_yanzhengma.setText("获取验证码");
            btn_get_yanzhengma.setClickable(true);
            btn_get_yanzhengma.setBackgroundColor(getResources().getColor(R.color.mainTheme));
        }
    }
/******************************************************************************
 * 微信授权回调
 *******************************************************************************/
private StringCallback wxCallback = new StringCallback() {
    // A network failure only logs and hides the indicator, and the user stays on this screen.
    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("TAG", "错误：" + e.toString());
        progress.dismiss();
    }

    @Override
    public void onResponse(String response, int id) {
        Log.e("TAG", "wx成功：" + response);
        // The reply is parsed twice: Gson into Message to get the code and message, then org.json
        // to reach the nested "user" object.
        Message messages = new Gson().fromJson(response, new TypeToken<Message>() {
        }.getType());
        LogUtil.e(messages.getCode()+"---"+messages.getMessage());
        // Only code "0" saves anything; any other code shows nothing and just hides the indicator.
        if (messages.getCode().equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject object = jsonObject.getJSONObject("user");
                // Saves the whole reply under "mine_menu", then each user field under a key of the
                // same name; a missing field makes getString throw, which skips the rest,
                // including the broadcast and finish, though keys already written stay written.
                SPUtil.setString("mine_menu", response);
                SPUtil.setString("avatar", object.getString("avatar"));
                SPUtil.setString("invite", object.getString("invite"));
                SPUtil.setString("isBand", object.getString("isBand"));
                SPUtil.setString("mobile", object.getString("mobile"));
                SPUtil.setString("money", object.getString("money"));
                SPUtil.setString("nickname", object.getString("nickname"));
                SPUtil.setString("rebate", object.getString("rebate"));
                SPUtil.setString("totalMoney", object.getString("totalMoney"));
                SPUtil.setString("uid", object.getString("uid"));
                SPUtil.setString("wxTruename", object.getString("wxTruename"));
                SPUtil.setString("login_type", "1");
                Log.e("TAG", "登录成功，数据储存完毕！");
                Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_LONG).show();

                sendBroadcast(loginRefresh);
                // A WeChat login returns rb_mine under "checketId" with RESULT_OK, while phone and
                // QQ logins return RESULT_CANCELED.
                mIntent.putExtra("checketId",R.id.rb_mine);
                setResult(RESULT_OK,mIntent);

                LoginActivity.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs after both the success path and the non-zero code path.
        progress.dismiss();

    }
};

/*****************************************************************************
 * ################手机号码登录#######################
 ****************************************************************************/
AjaxCallBack phoneLoginCallback = new AjaxCallBack() {
    @Override
    public void onSuccess(Object o) {
        // Unlike the StringCallback handlers, the reply arrives as an Object and is turned into
        // text with toString before parsing.
        super.onSuccess(o);
        Log.e("TAG", "成功：" + o.toString());
        Message messages = new Gson().fromJson(o.toString(), new TypeToken<Message>() {
        }.getType());
        LogUtil.e(messages.getCode()+"---"+messages.getMessage());
        // The same user fields are saved as in wxCallback, but this path shows no success toast.
        if (messages.getCode().equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                JSONObject object = jsonObject.getJSONObject("user");
                SPUtil.setString("mine_menu", o.toString());
                SPUtil.setString("avatar", object.getString("avatar"));
                SPUtil.setString("invite", object.getString("invite"));
                SPUtil.setString("isBand", object.getString("isBand"));
                SPUtil.setString("mobile", object.getString("mobile"));
                SPUtil.setString("money", object.getString("money"));
                SPUtil.setString("nickname", object.getString("nickname"));
                SPUtil.setString("rebate", object.getString("rebate"));
                SPUtil.setString("totalMoney", object.getString("totalMoney"));
                SPUtil.setString("uid", object.getString("uid"));
                SPUtil.setString("wxTruename", object.getString("wxTruename"));
                SPUtil.setString("login_type", "1");
                Log.e("TAG", "登录成功，数据储存完毕！");

                sendBroadcast(loginRefresh);
                // The phone path hands back the unchanged launching intent with RESULT_CANCELED.
                setResult(RESULT_CANCELED,mIntent);
                LoginActivity.this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (messages.getCode().equals("500062")) {
            Toast.makeText(LoginActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();


        } else if (messages.getCode().equals("500040")) {
            Toast.makeText(LoginActivity.this, "验证码输入错误！", Toast.LENGTH_SHORT).show();

        } else if (messages.getCode().equals("500041")) {
            Toast.makeText(LoginActivity.this, "手机号码未注册！", Toast.LENGTH_SHORT).show();
        }
        progress.dismiss();

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // A transport failure only logs the message and hides the indicator.
        super.onFailure(t, errorNo, strMsg);
        Log.e("TAG", "手机登录失败：" + strMsg);
        progress.dismiss();
    }
};


/******************************************************************************
 * ################第三方授权登录（QQ / 微信）#############################
 *******************************************************************************/
UMAuthListener authListener = new UMAuthListener() {

    @Override
    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
        // Only logs; the indicator was already shown in onClick.
        Log.e("TAG", "授权onStart");
    }

    /**
     * @param platform 平台名称
     * @param action   行为序号，开发者用不上
     * @param data     用户资料返回
     */
    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Selects the platform by comparing the SHARE_MEDIA value's toString with "QQ" or
        // "WEIXIN"; any other platform ends with no request sent and the indicator still showing.
        Log.e("TAG", "授权 onComplete");

        /**
         *   通过for循环将data里的参数遍历出来,
         *   需要个别值时通过data.get（"")的方式获取
         */
        if (platform.toString().equals("QQ")) {
            Log.i("TAG", "QQ登录成功");

            // The login type is stored as "2" for QQ and "1" for WeChat and phone login, once the
            // server login has succeeded (qqLoginCallback, wxCallback).
            String keys = "";
            // Builds a newline-separated list of the keys the SDK returned, for the log line that
            // follows.
            for (String key : data.keySet()) {
                keys = keys + key + "\n";//只记录返回参数的键，不记录令牌等值
            }
            Log.i("TAG", keys);
            // Sends the SDK's accessToken, openid, name and iconurl to the server. The reply goes
            // to qqLoginCallback.
            mRequest.loginSuccess_QQ(data.get("accessToken"), data.get("openid"), data.get("name"), data.get("iconurl")).execute(qqLoginCallback);
        } else if (platform.toString().equals("WEIXIN")) {
            Log.i("TAG", "微信登录成功");
            String keys = "";
            for (String key : data.keySet()) {
                keys = keys + key + "\n";//只记录返回参数的键，不记录令牌等值
            }
            Log.i("TAG", keys);
            // WeChat also sends "unionid", which the QQ request does not, and its reply goes to
            // wxCallback.
            mRequest.loginSuccess_Wechat(data.get("accessToken"), data.get("openid"), data.get("unionid"), data.get("name"), data.get("iconurl")).execute(wxCallback);
        }

    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Throwable t) {
        // Shows the SDK's error message in a long toast and hides the indicator, and the screen
        // stays open.
        Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        progress.dismiss();
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i) {
        // A cancelled authorization only hides the indicator.
        progress.dismiss();
    }
};


/*****************************************************************************
 *   获取验证码回调
 ****************************************************************************/
private StringCallback smsCodeCallback = new StringCallback() {
    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("TAG", "错误：" + e.toString());
        progress.dismiss();
    }

    @Override
    public void onResponse(String response, int id) {

        try {
            // Only org.json is used here; each known code is compared in its own if, and any other
            // code shows no toast.
            JSONObject object = new JSONObject(response);
            Log.e("TAG", "temp:" + response);
            if (object.getString("code").equals("500057")) {
                Toast.makeText(LoginActivity.this, "用户未注册！", Toast.LENGTH_SHORT).show();
            }
            if (object.getString("code").equals("0")) {
                Toast.makeText(LoginActivity.this, "验证码获取成功！", Toast.LENGTH_SHORT).show();
            }
            if (object.getString("code").equals("500040")) {
                Toast.makeText(LoginActivity.this, "验证码输入错误！", Toast.LENGTH_SHORT).show();
            }
            if (object.getString("code").equals("500058")) {
                Toast.makeText(LoginActivity.this, "获取验证码过于频繁！", Toast.LENGTH_SHORT).show();
            }
            // Sits inside the try, so a reply that is not valid JSON skips this call.
            progress.dismiss();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

};

    /*******************************************************************************
     *################QQ登录回调###########################
     *******************************************************************************/
    private StringCallback qqLoginCallback = new StringCallback() {
        // Network errors on the QQ server login only log and hide the indicator.
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e("TAG", "错误：" + e.toString());
            progress.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("TAG", "成功：" + response);
            // Follows the same steps as wxCallback, but sets login_type to "2" and returns
            // RESULT_CANCELED, not rb_mine.
            Message messages = new Gson().fromJson(response, new TypeToken<Message>() {
            }.getType());
            LogUtil.e(messages.getCode()+"---"+messages.getMessage());
            if (messages.getCode().equals("0")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("user");
                    SPUtil.setString("mine_menu", response);
                    SPUtil.setString("avatar", object.getString("avatar"));
                    SPUtil.setString("invite", object.getString("invite"));
                    SPUtil.setString("isBand", object.getString("isBand"));
                    SPUtil.setString("mobile", object.getString("mobile"));
                    SPUtil.setString("money", object.getString("money"));
                    SPUtil.setString("nickname", object.getString("nickname"));
                    SPUtil.setString("rebate", object.getString("rebate"));
                    SPUtil.setString("totalMoney", object.getString("totalMoney"));
                    SPUtil.setString("uid", object.getString("uid"));
                    SPUtil.setString("wxTruename", object.getString("wxTruename"));
                    SPUtil.setString("login_type", "2");
                    Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_LONG).show();

                    sendBroadcast(loginRefresh);
                    Log.e("TAG", "登录成功，数据储存完毕！");
                    setResult(RESULT_CANCELED,mIntent);
                    LoginActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached for any parsed reply, whether or not the login succeeded.
            progress.dismiss();
        }
    };

    /**
     * Shows a titled dialog with message s: the positive button closes the activity and the
     * negative one only writes a log line.
     */
    private void showDialog(String s) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(s)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        LoginActivity.this.finish();
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int i) {
                Log.i("alertdialog", " 请保存数据！");
            }
        }).show();

    }

/*******************************************************************************
 *################友盟统计########################
 *******************************************************************************/
    /**
     * 友盟统计相关
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so Umeng analytics can time each visit to
        // this screen; each call should keep its partner.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume; dropping either call leaves the analytics session for this screen
        // unbalanced.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown ends with the screen.
        myCountDownTimer.cancel();
    }
}
