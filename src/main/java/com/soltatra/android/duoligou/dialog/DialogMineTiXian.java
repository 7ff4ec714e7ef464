/*
 * Wraps an AlertDialog for entering a code and a name, with a submit button, a get-code button and
 * a close icon. setBuilder builds the dialog and wires the clicks, and it must run before show,
 * dismiss or setCodeText, which all use the views and dialog it sets up. Taps reach the caller
 * through the listener passed to setMyClickListener. Submit passes both trimmed entries on and
 * leaves the dialog open, and setCodeText lets the caller fill the code field from outside.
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

/**
 * Uses the same dialog_bind_wx layout and listener shape as DialogBindWX. A button gets its click
 * listener only if the layout has it, and a tap does nothing while no listener is set.
 */
public class DialogMineTiXian
{

    private AlertDialog mAlertDialog;
    private EditText mEtWeiyima;
    private EditText mEtWxname;
    private Button mBtnTijao;
    private Button mBtnGetweiyima;
    private onClickBindWXDialog onClickBindWXListener;
    private ImageView mImageView;


    public void setBuilder(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Passing a null root with false only inflates the view; setView then attaches it to the
        // dialog.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_bind_wx, null, false);
        mAlertDialog = builder.create();
        mAlertDialog.setView(view);

        mImageView = (ImageView) view.findViewById(R.id.iv_exit);

        mEtWeiyima = (EditText) view.findViewById(R.id.et_weiyima);
        mEtWxname = (EditText) view.findViewById(R.id.et_wxname);
        mBtnTijao = (Button) view.findViewById(R.id.btn_tijao);
        mBtnGetweiyima = (Button) view.findViewById(R.id.btn_getweiyima);

        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);//设置居中


        // The window is centered and sized in raw pixels, 220 wide by 280 tall.
        wmlp.width = 220;
        wmlp.height = 280;


        window.setAttributes(wmlp);


        if (null != mBtnTijao)
        {
            mBtnTijao.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Both entries are read and trimmed when the button is tapped, so a blank
                    // field is delivered as an empty string.
                    if (onClickBindWXListener != null)
                    {
                        onClickBindWXListener.onClickTopGetEditText(mEtWeiyima.getText()
                                .toString()
                                .trim(), mEtWxname.getText()
                                .toString()
                                .trim());
                    }
                }
            });
        }

        if (null != mBtnGetweiyima)
        {
            mBtnGetweiyima.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (onClickBindWXListener != null)
                    {
                        onClickBindWXListener.onClickBottom();
                    }
                }
            });
        }

        if (null != mImageView)
        {
            mImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The close icon dismisses the dialog only when a listener has been set.
                    // Without one, a tap on it leaves the dialog open.
                    if (onClickBindWXListener != null)
                    {
                        if (mAlertDialog.isShowing())
                            mAlertDialog.dismiss();
                    }
                }
            });
        }
        // Taps outside the window don't close the dialog.
        mAlertDialog.setCanceledOnTouchOutside(false);
    }
    public void setMyClickListener(onClickBindWXDialog listener)
    {
        this.onClickBindWXListener = listener;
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

    /**
     * Replaces whatever the user typed in the code field. mEtWeiyima exists only after setBuilder
     * has run.
     */
    public void setCodeText(String s)
    {
        mEtWeiyima.setText(s);
    }

    /**
     * It has the same shape as DialogBindWX.onClickBindWXDialog but is a separate type, so one
     * implementation fits both classes only if it implements both interfaces.
     */
    public interface onClickBindWXDialog
    {
        void onClickTopGetEditText(String bindCode, String wxTruename);

        void onClickBottom();
    }
}
