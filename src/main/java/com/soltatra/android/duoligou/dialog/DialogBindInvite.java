/*
 * Wraps an AlertDialog that asks for an invite code, using the dialog_bindyaoqingid layout.
 * setBuilder must run first, because it creates the dialog and wires its buttons, and show and
 * dismiss both act on the dialog it made. Submitting trims the typed text, hands it to the
 * OnYaoQingId callback and closes the dialog.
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

import com.soltatra.android.duoligou.R;

public class DialogBindInvite
{


    private AlertDialog mAlertDialog;
    private EditText etId;
    private Button tvQx;
    private Button tvTj;
    private OnYaoQingId mOnYaoQingId;

    public void setBuilder(Context context)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bindyaoqingid, null);
        mAlertDialog = builder.create();
        mAlertDialog.setView(view);

        etId = (EditText) view.findViewById(R.id.et_id);
        tvQx = (Button) view.findViewById(R.id.tv_qx);
        tvTj = (Button) view.findViewById(R.id.tv_tj);
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);//设置居中
        // The window is centered and sized in raw pixel values, 220 wide by 280 tall.
        wmlp.width = 220;
        wmlp.height = 280;
        window.setAttributes(wmlp);
        tvQx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAlertDialog.dismiss();
            }
        });
        tvTj.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no callback set, a submit tap does nothing and the dialog stays open. An
                // empty or all-space entry is still passed on, as an empty string.
                if (mOnYaoQingId != null)
                {
                    mOnYaoQingId.onGetEtText(etId.getText()
                            .toString()
                            .trim());
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    /**
     * 拿到提交输入的邀请码
     */
    public void setOnBindInvite(OnYaoQingId onBindInvite)
    {
        mOnYaoQingId = onBindInvite;
    }

    public void show()
    {
        // The isShowing guard makes repeated calls to show have no effect.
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

    public interface OnYaoQingId
    {
        void onGetEtText(String inviteUid);
    }
}
