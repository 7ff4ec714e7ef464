/*
 * Wraps an AlertDialog over the dialog_bind_wx layout, which has fields for a code and a name, a
 * submit button, a get-code button and a close icon. setBuilder builds the dialog and wires the
 * clicks, so it must run before show or dismiss. The listener from setMyClickListener must be set
 * before any button is tapped, because both button handlers call it without a null check. Submit
 * passes the two trimmed entries on but leaves the dialog open, so closing it is left to the
 * caller or the close icon.
 */
package com.soltatra.android.duoligou.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.utils.ToastUtil;

public class DialogBindWX
{


    private AlertDialog mAlertDialog;
    private EditText etWXN;
    private EditText etWY;
    private Button mTijao, mGetwyma;
    private ImageView mImageButton;
    private onClickBindWXDialog mOnClickBindWXDialog;

    public void setBuilder(Context context)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_wx, null);
        mAlertDialog = builder.create();
        mAlertDialog.setView(view);

        mImageButton = (ImageView) view.findViewById(R.id.iv_exit);
        etWY = (EditText) view.findViewById(R.id.et_weiyima);
        etWXN = (EditText) view.findViewById(R.id.et_wxname);
        mTijao = (Button) view.findViewById(R.id.btn_tijao);
        mGetwyma = (Button) view.findViewById(R.id.btn_getweiyima);
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);//设置居中
        // The window is centered at 220 by 280 pixels, the same size used in DialogBindInvite.
        wmlp.width = 220;
        wmlp.height = 280;
        window.setAttributes(wmlp);
        mImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAlertDialog.dismiss();
            }
        });

        mTijao.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both fields are read and trimmed at tap time, so an empty field arrives as an
                // empty string.
                String bindCode = etWY.getText()
                        .toString()
                        .trim();
                String wxTrueName = etWXN.getText()
                        .toString()
                        .trim();
                mOnClickBindWXDialog.onClickTopGetEditText(bindCode, wxTrueName);
            }
        });
        mGetwyma.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A toast is shown on the application context before the listener is called.
                ToastUtil.show(AppInlet.sContext, "被点击了");
                mOnClickBindWXDialog.onClickBottom();
            }
        });
        // Taps outside the dialog window don't close it.
        mAlertDialog.setCanceledOnTouchOutside(false);

    }

    public void setMyClickListener(onClickBindWXDialog listener)
    {
        mOnClickBindWXDialog = listener;
    }

    public void show()
    {
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }
    public void dismiss()
    {
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    public interface onClickBindWXDialog
    {
        void onClickTopGetEditText(String bindCode, String wxTruename);
        void onClickBottom();
    }
}
