/*
 * Lets the user bind a phone number to the account or, when one is already stored under the
 * "mobile" preference key, unbind it with an SMS verification code. init reads the stored number
 * once and fixes the mode for the screen's life. The click handler checks the input and sends the
 * code request and the bind or unbind request through DlgRequest; three StringCallback fields turn
 * the server codes into toasts or dialogs. A background CutDownTask counts the shared time field
 * down from 60 and posts to mHandler, which updates the resend button on the UI thread. A
 * successful bind or unbind rewrites the stored number and closes the screen from either dialog
 * listener.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.dialog.BaseAlertDialog;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneNumberActivity extends AppCompatActivity {

    @BindView(R.id.iv_title_back)
    ImageButton mIvTitleBack;
    @BindView(R.id.invite_rl_title)
    RelativeLayout mInviteRlTitle;
    @BindView(R.id.et_phone_numb)
    EditText mEtPhoneNumb;
    @BindView(R.id.btn_bind_phone_number)
    TextView mBtnBindPhoneNumber;
    @BindView(R.id.btn_get_yanzhengma)
    TextView mBtnGetYanzhengma;
    @BindView(R.id.et_yanzhengma)
    EditText mEtYanzhengma;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Seconds left on the resend countdown. The countdown thread decrements it, and mHandler reads
     * it and resets it to 60 on the UI thread, so it is volatile to let each side see the other's
     * writes.
     */
    private volatile int time = 60;

    private Unbinder mBind;

    private static final int TIME_IS_OUT = 1001;
    private static final int TIME_MINUS = 1000;
    private static final int TIME_CLEAR = 500;
    /**
     * True when no number was stored at init, so the screen binds; false means it unbinds. It
     * chooses both the request type and the callback used.
     */
    private boolean mIsBindPhone;
    private Thread thread;
    /**
     * Countdown thread for the latest accepted code request; it is replaced on each such click and
     * interrupted in onDestroy.
     */
    private Thread mThread;
    /**
     * Trimmed phone field text, read again on each code or bind click and saved to preferences
     * after a successful bind.
     */
    private String mNum;
    private CutDownTask cutDownTask;
    private String mMobile;
    private CutDownTask mCutDownTask;

    /**
     * Created on the main thread with no looper given, so it runs on the UI thread and can touch
     * views for messages posted from the countdown thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // The countdown has ended or stopped, so the button is restored for another
                // request and time is reset so the next countdown starts from 60.
                case TIME_IS_OUT:
                    mBtnGetYanzhengma.setText("重新发送");
                    mBtnGetYanzhengma.setEnabled(true);
                    mBtnGetYanzhengma.setBackgroundColor(getResources().getColor(R.color.common));
                    time = 60;
                    break;
                case TIME_MINUS:
                    // Reads time when the message is handled rather than when it was sent, so the
                    // label shows the latest value, e.g. 59秒后重发 after the first tick.
                    mBtnGetYanzhengma.setText(time + "秒后重发");
                    LogUtil.e(Thread.currentThread()+"-----");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView and before init, because init writes to
        // the bound views.
        setContentView(R.layout.activity_bind_phone_number);
        mBind = ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.search_title));
        LogUtil.e("手机绑定界面");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown, so the thread and handler no longer hold this screen.
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    private void init() {
        mMobile = SPUtil.getString("mobile");
        LogUtil.e(mMobile + "-------------");
        // An empty stored number selects bind mode and anything else selects unbind mode; the
        // title, button text and mIsBindPhone all follow this same test.
        mTitle.setText(mMobile.equals("") || mMobile.equals(null) ? "手机号绑定" : "解绑手机号");
        mBtnBindPhoneNumber.setText(mMobile.equals("") || mMobile.equals(null) ? "绑定手机号" : "解除绑定手机号");
        mIsBindPhone = mMobile.equals("") || mMobile.equals(null);
        // In unbind mode the field is filled with the stored number, so the code goes to the bound
        // number unless the user edits it.
        mEtPhoneNumb.setText(mIsBindPhone?"":mMobile);
    }

    @OnClick({R.id.iv_title_back, R.id.btn_get_yanzhengma, R.id.btn_bind_phone_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_get_yanzhengma:
                Log.e("TAG", "" + mEtPhoneNumb.getText().toString().length());
                mNum = mEtPhoneNumb.getText().toString().trim();
                // Needs exactly 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more digits.
                // For example 13800000000 passes, while 12800000000 or a 10-digit entry shows the
                // toast.
                if (TextUtils.isEmpty(mNum) || !mNum.matches("[1][3578]\\d{9}")) {
                    ToastUtil.show(AppInlet.sContext, "请输入正确的手机号码！");
                } else {
                    LogUtil.e("------"+mNum);
                    // Binding sends 3 and unbinding sends 4, the same pairing the bind and unbind
                    // requests use on the other button.
                    if (mIsBindPhone) {
                        DlgRequest.getMobileCode(mNum, "3").execute(this.mobileCodeCall);
                    } else {
                        DlgRequest.getMobileCode(mNum, "4").execute(this.mobileCodeCall);
                    }
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // reply, so a failed send still locks the button for the full 60 seconds.
                    mBtnGetYanzhengma.setText(time + "秒后重发");
                    // Keeping the button disabled is what stops a second countdown thread from
                    // starting; only TIME_IS_OUT enables it again.
                    mBtnGetYanzhengma.setEnabled(false);
                    mBtnGetYanzhengma.setBackgroundColor(getResources().getColor(R.color.line));

                    mThread = new Thread(new CutDownTask());
                    mThread.start();
                }
                break;
            case R.id.btn_bind_phone_number:
                String yanzhengma = mEtYanzhengma.getText().toString().trim();
                mNum = mEtPhoneNumb.getText().toString().trim();
                // When both fields are empty, the empty-code message is the one shown.
                if (TextUtils.isEmpty(yanzhengma) || TextUtils.isEmpty(mNum)) {
                    ToastUtil.show(AppInlet.sContext, TextUtils.isEmpty(yanzhengma) ? "验证码不能为空" : "手机号不能为空");
                } else {
                    if (mIsBindPhone) {
                        DlgRequest.getBindMobile(mNum, yanzhengma, "3").execute(bindPhoneCallback);
                    } else {
                        DlgRequest.getUnBindMobile(mNum, yanzhengma, "4").execute(unbindPhoneCallback);
                    }
                }
                break;
            default:
                break;
        }
    }

    private StringCallback mobileCodeCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Every transport failure gets this same timeout toast, whatever the exception.
            ToastUtil.show(AppInlet.sContext, "网络超时，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                // getString throws JSONException when code or message is missing, and the catch
                // below only prints it, so the user then sees no message.
                String code = object.getString("code");
                String message = object.getString("message");
                Log.e("TAG", "code:" + code+","+message);
                // Maps the known server codes to 0 through 4. Any other code leaves -1, which
                // shows no toast and is only logged.
                int type = -1;
                switch (code) {
                    case "0":
                        type = 0;
                        break;
                    case "500057":
                        type = 1;
                        break;
                    case "500040":
                        type = 2;
                        break;
                    case "500058":
                        type = 3;
                        break;
                    case "500061":
                        type = 4;
                        break;
                }
                switch (type) {
                    case 0:
                        ToastUtil.show(AppInlet.sContext, "短信发送成功");
                        break;
                    case 1:
                        Toast.makeText(AppInlet.sContext, "用户未注册！", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(AppInlet.sContext, "验证码输入错误！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(AppInlet.sContext, "获取验证码过于频繁！", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(AppInlet.sContext, "获取验证码失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                LogUtil.e(code + "=====" + message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private StringCallback unbindPhoneCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络超时，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.e(mNum +"----+++=====----"+ SPUtil.getString("mobile"));
            try {
                // Both fields are cleared before the reply is parsed, so they end up empty even
                // when parsing fails.
                mEtPhoneNumb.setText("");
                mEtYanzhengma.setText("");
                JSONObject object = new JSONObject(response);
                String code = object.getString("code");
                String message = object.getString("message");
                switch (code) {
                    case "0":
                        // Clearing the stored number puts the screen into bind mode the next time
                        // it opens.
                        SPUtil.setString("mobile", "");
                        BaseAlertDialog baseAlertDialog = new BaseAlertDialog(BindPhoneNumberActivity.this,
                                R.style.mystyle, 1, "手机号解除绑定成功", "提示", "取消", "确定");
                        baseAlertDialog.setOnDialogsListener(new BaseAlertDialog.OnAlertDialogsListener() {
                            @Override
                            public void setEnter() {
                                // After a successful unbind, either listener closes the screen.
                                finish();
                            }

                            @Override
                            public void setExit() {
                                finish();
                            }
                        });
                        // Not shown once the user has left the screen.
                        if (!isFinishing()) {
                            baseAlertDialog.show();
                        }
                        break;
                    default:
                        // On failure the screen stays open. The server message is appended right
                        // after the fixed text, and the listeners do nothing, so the user stays
                        // here to try again.
                        BaseAlertDialog alertDialog = new BaseAlertDialog(BindPhoneNumberActivity.this,
                                R.style.mystyle, 1, "手机号解除绑定失败"+message, "提示", "取消", "确定");
                        alertDialog.setOnDialogsListener(new BaseAlertDialog.OnAlertDialogsListener() {
                            @Override
                            public void setEnter() {
                            }

                            @Override
                            public void setExit() {
                            }
                        });
                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                        break;
                }
                LogUtil.e(code + "=====" + message);

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(e.toString());
            }
        }
    };

    private StringCallback bindPhoneCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络超时，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                String code = object.getString("code");
                String message = object.getString("message");
                // Unlike the unbind callback, this clears the fields only after code and message
                // have been read, so a malformed reply leaves the input in place.
                mEtPhoneNumb.setText("");
                mEtYanzhengma.setText("");
                switch (code) {
                    case "0":
                        // Saves mNum as read at the last click, which makes init choose unbind
                        // mode next time.
                        SPUtil.setString("mobile", mNum);
                        BaseAlertDialog baseAlertDialog = new BaseAlertDialog(BindPhoneNumberActivity.this,
                                R.style.mystyle, 1, "手机号绑定成功", "提示", "取消", "确定");
                        baseAlertDialog.setOnDialogsListener(new BaseAlertDialog.OnAlertDialogsListener() {
                            @Override
                            public void setEnter() {
                                // After a successful bind, either listener closes the screen.
                                finish();
                            }

                            @Override
                            public void setExit() {
                                finish();
                            }
                        });
                        // Not shown once the user has left the screen.
                        if (!isFinishing()) {
                            baseAlertDialog.show();
                        }
                        break;
                    default:
                        BaseAlertDialog alertDialog = new BaseAlertDialog(BindPhoneNumberActivity.this,
                                R.style.mystyle, 1, "手机号绑定失败"+message, "提示", "取消", "确定");
                        alertDialog.setOnDialogsListener(new BaseAlertDialog.OnAlertDialogsListener() {
                            @Override
                            public void setEnter() {
                            }

                            @Override
                            public void setExit() {
                            }
                        });
                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                        break;
                }
                LogUtil.e(code + "=====" + message);

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(e.toString());
            }
        }
    };

    /**
     * Each tick sleeps 999 ms, decrements time and posts TIME_MINUS, so starting from 60 it runs
     * 60 ticks of about a second each. TIME_IS_OUT is posted after the loop whether it reached
     * zero or was interrupted.
     */
    private class CutDownTask implements Runnable {
        @Override
        public void run() {
            if (mHandler != null) {
                // Checking the interrupted flag on each pass lets onDestroy end the loop at the
                // next tick instead of letting it run to zero.
                while (time > 0 && !Thread.currentThread().isInterrupted()) {
                    SystemClock.sleep(999);
                    time--;
                    mHandler.sendEmptyMessage(TIME_MINUS);
                }
                LogUtil.e(Thread.currentThread()+"--------------");
                mHandler.sendEmptyMessage(TIME_IS_OUT);
            }

        }
    }
}
