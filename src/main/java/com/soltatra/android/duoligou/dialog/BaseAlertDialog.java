/*
 * Shows a confirm/cancel alert built from the dialog_base_alert layout, with a title, a message
 * and two button labels passed in through the full constructor. onCreate inflates that layout,
 * binds the four views through ButterKnife, colors and labels the buttons, and sends both button
 * clicks to this class. onClick passes the tap to the registered OnAlertDialogsListener and then
 * dismisses the dialog, so the caller learns which button was chosen only through setEnter or
 * setExit.
 */
package com.soltatra.android.duoligou.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.utils.LogUtil;

public class BaseAlertDialog extends AlertDialog implements View.OnClickListener
{

    /**
     * Set through setOnDialogsListener. onClick calls it with no null check, so it must be set
     * before either button can be tapped.
     */
    private OnAlertDialogsListener mOnAlertDialogsListener;

    @BindView(R.id.text_tishi)
    TextView mTextTishi;

    @BindView(R.id.text_message)
    TextView mTextMessage;

    @BindView(R.id.cancel_btn)
    Button mCancelBtn;

    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;

    private Context mContext;
    private int mLayoutResID;
    /**
     * These texts are applied in onCreate. Only the seven-argument constructor sets them, so with
     * the shorter constructors they are still null when handed to setText.
     */
    private String mTiShi;
    private String mMesage;
    private String mCancel;
    private String mEnter;

    public BaseAlertDialog(Context context)
    {
        super(context);
        mContext = context;
    }

    public BaseAlertDialog(Context context, int layOutId)
    {
        super(context);
        mContext = context;
        mLayoutResID = layOutId;
    }

    public BaseAlertDialog( Context context, @StyleRes int themeResId, int layoutResID, String mesage, String tiShi, String cancel, String enter)
    {
        super(context, themeResId);
        mLayoutResID = layoutResID;
        this.mContext = context;
        this.mMesage = mesage;
        this.mTiShi = tiShi;
        this.mCancel = cancel;
        this.mEnter = enter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_base_alert, null);
        setContentView(view);
        // The @BindView fields stay null until this call, so it has to come after setContentView
        // and before any of the views are used below.
        ButterKnife.bind(this, view);


        //设置按钮字体颜色
        mConfirmBtn.setTextColor(0xff1E90FF);
        mCancelBtn.setTextColor(0xff1E90FF);

        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        // The texts are applied once, here, and no other method in this class updates these views
        // afterwards.
        mTextTishi.setText(mTiShi);
        mTextMessage.setText(mMesage);
        mCancelBtn.setText(mCancel);
        mConfirmBtn.setText(mEnter);
    }



    public void setOnDialogsListener(OnAlertDialogsListener onAlertDialogsListener)
    {
        this.mOnAlertDialogsListener = onAlertDialogsListener;
    }

    @Override
    public void onClick(View v)
    {
        // Both branches call the listener first and dismiss after, so the callback runs while the
        // dialog is still showing.
        switch (v.getId()) {
            case R.id.confirm_btn:
                mOnAlertDialogsListener.setEnter();
                LogUtil.e("-----确定");
                this.dismiss();
                break;
            case R.id.cancel_btn:
                mOnAlertDialogsListener.setExit();
                LogUtil.e("-----取消");
                this.dismiss();
                break;
        }
    }

    /**
     * Receives the button choice: setEnter for confirm_btn and setExit for cancel_btn.
     */
    public interface OnAlertDialogsListener
    {
        void setEnter();
        void setExit();
    }
}
