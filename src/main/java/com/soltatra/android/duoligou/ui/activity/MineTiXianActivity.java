/*
 * Withdraws a whole-number amount from the user's balance to the WeChat account named in the
 * launch intent. init fills the header from the "money", "wxTruename" and "uid" extras, and the
 * withdraw button runs tixianWX, which checks the typed amount and sends it with
 * DlgRequest.getUserDrawcash. The reply goes through tixianWXCall to parseTiXianWX. Code "0"
 * broadcasts "loginRefresh" and closes the screen; code "500101" opens a dialog asking for a real
 * name, which is sent with the stored uid; any other code shows the server message.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.base.BaseActivity;
import com.soltatra.android.duoligou.dialog.DialogBindInvite;
import com.soltatra.android.duoligou.modle.bean.UserDrawcash;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.soltatra.android.duoligou.weiget.Money;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineTiXianActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView mIvTitleLeft;
    @BindView(R.id.tv_action_center_title)
    TextView mTvActionCenterTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_keyong_yu_e)
    TextView mTvKeyongYuE;
    @BindView(R.id.et_tixian_jine)
    EditText mEtTixianJine;

    /**
     * Balance text from the "money" extra; it is only displayed and is never compared with the
     * amount typed in.
     */
    private String mMoney;
    private String mName;
    /**
     * User id from the "uid" extra, used later when the real-name dialog submits a name.
     */
    private String mUserUid;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_mine_tixian;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mIvTitleLeft.setImageResource(R.mipmap.back);
        mTvActionCenterTitle.setText(R.string.tixian);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.search_title));

        Intent intent = getIntent();
        mMoney = intent.getStringExtra("money");
        mName = intent.getStringExtra("wxTruename");
        mUserUid = intent.getStringExtra("uid");
        mIvIcon.setImageResource(R.mipmap.weixin);
        mTvName.setText(mName);
        mTvKeyongYuE.setText("可用余额：" + mMoney + "元");
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @OnClick({R.id.btn_tixian, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tixian:
                tixianWX();
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    private void tixianWX() {
        // The trimmed text is captured before Money.setPricePoint runs on the field, so the checks
        // below use the text as it was typed.
        String money = mEtTixianJine.getText().toString().trim();
        Money.setPricePoint(mEtTixianJine);
        // isEmpty is tested first so substring(0, 1) never runs on an empty string; a leading "0"
        // rejects both "0" and forms like "05".
        if (!TextUtils.isEmpty(money) && !money.substring(0, 1).equals("0")) {
            try {
                // parseInt accepts only integers: "50" becomes 50 and is sent as "50", while
                // "12.5" or a value past int range throws and ends in the catch toast.
                int mon = Integer.parseInt(money);
                // The fixed "1" is passed along with the amount; the reply arrives in
                // tixianWXCall.
                DlgRequest.getUserDrawcash("1", mon + "").execute(tixianWXCall);

            } catch (Exception e) {
                ToastUtil.show(AppInlet.sContext, "金额异常，提现失败");
            }
        } else {
            ToastUtil.show(AppInlet.sContext, "请求输入正常的金额，且为整数");
        }
    }

    /**
     * A network failure only shows a toast and leaves the screen open.
     */
    StringCallback tixianWXCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络异常，提现失败");
        }

        @Override
        public void onResponse(String response, int id) {
            parseTiXianWX(response);
        }
    };

    private void parseTiXianWX(String response) {
        Gson gson = new Gson();
        UserDrawcash userDrawcash = gson.fromJson(response, new TypeToken<UserDrawcash>() {
        }.getType());
        String code = userDrawcash.getCode();
        String message = userDrawcash.getMessage();
        switch (code) {
            case "0":
                // The "loginRefresh" broadcast goes out before finish so any receiver registered
                // for that action can reload.
                Intent intent = new Intent("loginRefresh");
                sendBroadcast(intent);
                finish();
                break;
            // Code "500101" does not close the screen; it asks for a name through
            // DialogBindInvite, and that name is sent with mUserUid, with the reply handled by
            // setWeChatTruenameCall.
            case "500101":
                DialogBindInvite dialogBindInvite = new DialogBindInvite();
                dialogBindInvite.setBuilder(this);
                dialogBindInvite.setOnBindInvite(new DialogBindInvite.OnYaoQingId() {
                    @Override
                    public void onGetEtText(String truename) {
                        DlgRequest.getWeChatTruename(mUserUid, truename).execute(setWeChatTruenameCall);
                    }
                });
                dialogBindInvite.show();
                break;
            default:
                ToastUtil.show(AppInlet.sContext, "提现失败，" + userDrawcash.getMessage());
                break;
        }

    }

    /**
     * The screen closes whatever code comes back. Any other code than "0", and a parse failure,
     * also show a toast before closing.
     */
    private StringCallback setWeChatTruenameCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络异常，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when "code" or "message" is absent, which the
                // catch turns into a toast and finish.
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                switch (code) {
                    case "0":
                        finish();
                        break;
                    default:
                        ToastUtil.show(AppInlet.sContext, "提现失败，" + message);
                        finish();
                        break;
                }
            } catch (JSONException e) {
                ToastUtil.show(AppInlet.sContext, "数据解析异常");
                finish();
            }
        }
    };
}
