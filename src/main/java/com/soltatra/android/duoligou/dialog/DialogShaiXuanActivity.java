/*
 * Shows the dialog_sx_activity layout as a full activity with the same three choices as
 * DialogShaiXuan, and maps each choice to the same type string. onCreate sets the layout, binds
 * the views with ButterKnife and then reads a saved JSON report. Clicks go to the
 * onShaiXuanItemClick set through setOnShaiXuanItemClick and are dropped while none is set.
 */
package com.soltatra.android.duoligou.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.modle.bean.MineReportBean;
import com.soltatra.android.duoligou.utils.SPUtil;

public class DialogShaiXuanActivity extends AppCompatActivity
{

    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_weixing)
    TextView mTvWeixing;
    @BindView(R.id.tv_gouwu)
    TextView mTvGouwu;
    private final int TV0 = 0;
    private final int TV1 = 1;
    private final int TV2 = 2;
    private final int TV3 = 3;
    private onShaiXuanItemClick mOnShaiXuanItemClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sx_activity);
        // ButterKnife looks the views up in the content just set, so this call has to come after
        // setContentView.
        ButterKnife.bind(this);
        initDatas(savedInstanceState);
    }

    private void initDatas(Bundle savedInstanceState)
    {
        // Nothing stored under the key "cast" yet parses to null.
        String jsonString = SPUtil.getString("cast");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries MineReportBean as the target type. Gson throws
        // a JsonSyntaxException if the stored string isn't valid JSON for that type.
        MineReportBean mineReportBean = gson.fromJson(jsonString,
                new TypeToken<MineReportBean>()
                {
                }.getType());

        // This null check keeps the getCats call from running when nothing was stored.
        if (mineReportBean != null)
        {
            mineReportBean.getCats();
        }
    }

    public void setOnShaiXuanItemClick(onShaiXuanItemClick onShaiXuanItemClick)
    {
        this.mOnShaiXuanItemClick = onShaiXuanItemClick;
    }

    @OnClick({R.id.tv_all, R.id.tv_weixing, R.id.tv_gouwu})
    public void onViewClicked(View view)
    {
        if (mOnShaiXuanItemClick != null)
        {
            // The mapping matches DialogShaiXuan: tv_all gives "0", tv_weixing gives "25" and
            // tv_gouwu gives "1". Any other id passes through the switch without a call.
            switch (view.getId())
            {
                case R.id.tv_all:
                    mOnShaiXuanItemClick.getShaiXuanType("0");
                    break;
                case R.id.tv_weixing:
                    mOnShaiXuanItemClick.getShaiXuanType("25");
                    break;
                case R.id.tv_gouwu:
                    mOnShaiXuanItemClick.getShaiXuanType("1");
                    break;

            }
        }
    }

    public interface onShaiXuanItemClick
    {
        void getShaiXuanType(String type);
    }
}
