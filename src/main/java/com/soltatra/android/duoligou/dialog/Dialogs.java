/*
 * A confirm/cancel AlertDialog whose layout id comes from the constructor and whose message text
 * is taken from the listener. onCreate sets that layout, finds confirm_btn, cancel_btn and
 * text_mesage in it, colors and wires the two buttons, and fills in the message. A tap calls
 * setEnter or setExit and then dismisses the dialog.
 */
package com.soltatra.android.duoligou.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;

public class Dialogs extends AlertDialog implements View.OnClickListener
{
    Context context;
    int layoutRes;
    private OnDialogsListener mOnDialogsListener;

    private Button confirmBtn;
    private Button cancelBtn;

    private TextView mTextView;

    public Dialogs(Context context)
    {
        super(context);
        this.context = context;
    }

    public Dialogs(Context context, int resLayout)
    {
        super(context);
        this.context = context;
        this.layoutRes = resLayout;
    }

    public Dialogs( Context context, int theme, int resLayout)
    {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain all three ids; otherwise the lookups below return null and the
        // calls that follow them fail.
        setContentView(layoutRes);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        mTextView = (TextView) findViewById(R.id.text_mesage);

        //设置按钮字体颜色
        confirmBtn.setTextColor(0xff1E90FF);
        cancelBtn.setTextColor(0xff1E90FF);

        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // onCreate runs when the dialog is first created, normally on the first show, so
        // setOnDialogsListener must be called before then. The message is not refreshed after
        // that.
        mTextView.setText(getMessageText());
    }

    private String getMessageText()
    {
        return mOnDialogsListener.getTextMessage();
    }

    public void setOnDialogsListener(OnDialogsListener onDialogsListener)
    {
        this.mOnDialogsListener = onDialogsListener;
    }

    @Override
    public void onClick(View v)
    {
        // The listener runs before dismiss, while the dialog is still showing.
        switch (v.getId()) {
            case R.id.confirm_btn:
                mOnDialogsListener.setEnter();
                this.dismiss();
                break;
            case R.id.cancel_btn:
                mOnDialogsListener.setExit();
                this.dismiss();
                break;
        }
    }

    public interface OnDialogsListener
    {
        void setEnter();//确定
        void setExit();//取消
        String getTextMessage();
    }
}
