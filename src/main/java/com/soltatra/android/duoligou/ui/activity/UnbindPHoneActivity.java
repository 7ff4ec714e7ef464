/*
 * Shows whether a phone number is bound, based on the stored mobile preference, and offers one
 * button that opens BindPhoneNumberActivity in bind or unbind mode. init runs once in onCreate
 * after ButterKnife binding and fills the views from that preference. The click handler finishes
 * this screen before starting the next, so going back from there skips this screen.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.SPUtil;

public class UnbindPHoneActivity extends AppCompatActivity {

    @BindView(R.id.unbind_title)
    Button mTitle;
    @BindView(R.id.tv_iv_sibind)
    TextView mTvIvSibind;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.bangding)
    TextView mBangding;

    private Unbinder mBind;
    private boolean mIsBind;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbindphone);
        //修改状态栏颜色
        StatusBarUtil.setColor(UnbindPHoneActivity.this,getResources().getColor(R.color.search_title));

        mBind = ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The isBand extra is only logged; the bound state is decided from the stored mobile
        // below.
        boolean isBind = getIntent().getBooleanExtra("isBand", false);
        String mobile = SPUtil.getString("mobile");
        LogUtil.e(mobile + "-----" + isBind);
        // Bound means the stored mobile string is non-empty.
        mIsBind = !TextUtils.isEmpty(mobile) || !mobile.equals("");

        if (mIsBind){
            mTvIvSibind.setText("当前绑定手机号");
            Drawable drawableTop=getResources().getDrawable(R.mipmap.record);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            mTvIvSibind.setCompoundDrawables(null,drawableTop,null,null);
            // Masks the middle by keeping the first three characters and everything from index 7
            // on, so "12345678901" shows as "123****8901". A stored value shorter than seven
            // characters makes substring throw.
            mTvDetail.setText(mobile.substring(0,3) + "****" + mobile.substring(7,mobile.length()));
            mBangding.setText("解绑手机号");
        }else{
            mTvIvSibind.setText("您还未绑定手机号");
            Drawable drawableTop=getResources().getDrawable(R.mipmap.record);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            mTvIvSibind.setCompoundDrawables(null,drawableTop,null,null);
            mTvDetail.setText("当绑定手机号之后就可以提现啦，并且提升多利购的安全性");
            mBangding.setText("绑定手机号");
        }
    }


    @OnClick({R.id.iv_title_back, R.id.bangding})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.bangding:
                //已绑定
                if (mIsBind){
                    finish();
                    Intent intent = new Intent(UnbindPHoneActivity.this,BindPhoneNumberActivity.class);
                    // The state string matches the button text, and the next screen receives it as
                    // its mode.
                    intent.putExtra("state","解绑手机号");
                    startActivity(intent);
                //未绑定
                }else{
                    finish();
                    Intent intent = new Intent(UnbindPHoneActivity.this,BindPhoneNumberActivity.class);
                    intent.putExtra("state","绑定手机号");
                    startActivity(intent);
                }
                break;
            default:
                break;

        }

    }
}
