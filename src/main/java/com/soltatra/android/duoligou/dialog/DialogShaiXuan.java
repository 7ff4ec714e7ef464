/*
 * Wraps an AlertDialog over the dialog_sx_activity layout with three choices, and each choice
 * reports a fixed type string to the registered onShaiXuanItemClick. setBuilder must run before
 * show or dismiss, because it creates the dialog they act on. Picking a choice doesn't close the
 * dialog; the caller decides when to call dismiss.
 */
package com.soltatra.android.duoligou.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;

public class DialogShaiXuan
{

    private AlertDialog mAlertDialog;
    private TextView mTv_all;
    private TextView mTv_weixing;
    private TextView mTv_gouwu;
    private onShaiXuanItemClick mOnShaiXuanItemClick;

    public void setBuilder(Context context)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_sx_activity, null, false);
        mAlertDialog = builder.create();
        mAlertDialog.setView(view);
        mTv_all = (TextView) view.findViewById(R.id.tv_all);
        mTv_weixing = (TextView) view.findViewById(R.id.tv_weixing);
        mTv_gouwu = (TextView) view.findViewById(R.id.tv_gouwu);


        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // With RIGHT | TOP gravity, x and y are pixel offsets from the right and top edges, so the
        // window sits 100 pixels in from the top-right corner. Its width and height are 50 pixels
        // each.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);//设置居右顶部
        wmlp.x = 100;
        wmlp.y = 100;
        wmlp.width = 50;
        wmlp.height = 50;
        window.setAttributes(wmlp);


        // Each view sends a fixed type string: tv_all gives "0", tv_gouwu gives "1" and tv_weixing
        // gives "25". DialogShaiXuanActivity maps the same ids to the same strings.
        mTv_all.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps made before setOnShaiXuanItemClick is called are ignored.
                if (mOnShaiXuanItemClick != null)
                {
                    mOnShaiXuanItemClick.getShaiXuanType("0");
                }
            }
        });
        mTv_gouwu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnShaiXuanItemClick != null)
                {
                    mOnShaiXuanItemClick.getShaiXuanType("1");
                }
            }
        });
        mTv_weixing.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnShaiXuanItemClick != null)
                {
                    mOnShaiXuanItemClick.getShaiXuanType("25");
                }
            }
        });
    }

    public void setOnShaiXuanItemClick(onShaiXuanItemClick onShaiXuanItemClick)
    {
        this.mOnShaiXuanItemClick = onShaiXuanItemClick;
    }

    public void show()
    {
        if (!mAlertDialog.isShowing())
        {
            mAlertDialog.show();
        }
    }
    public void dismiss()
    {
        if (mAlertDialog.isShowing())
        {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Receives the type string of the choice that was tapped.
     */
    public interface onShaiXuanItemClick
    {
        void getShaiXuanType(String type);
    }
}
