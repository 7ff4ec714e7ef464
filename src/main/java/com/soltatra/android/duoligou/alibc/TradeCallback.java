/*
 * Receives the outcome of a trade page from the Alibaba Baichuan SDK. On a payment it joins the
 * paid order ids and sends them through DlgRequest.getUpOrder; other success types are ignored and
 * failures are only logged.
 */
package com.soltatra.android.duoligou.alibc;

import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Handed to every AlibcTrade.show. A paid trade reports its order ids to the server, joined by ",".
 */
public class TradeCallback implements AlibcTradeCallback {

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        // Only a payment result carries order ids to report; any other result type does nothing.
        if (tradeResult.resultType == AlibcResultType.TYPEPAY) {
            // For example, ids 101 and 102 give "101,102".
            String orders = TextUtils.join(",", tradeResult.payResult.paySuccessOrders);
            // The reply and any error are only logged, and the request is not retried.
            DlgRequest.getUpOrder(orders).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e("upOrder 失败：" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.e("upOrder：" + response);
                }
            });
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtil.e("交易失败：" + code + " " + msg);
    }
}
