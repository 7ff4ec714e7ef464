// Stand-in for the Alibaba Baichuan trade SDK (AlibcTrade): opens the page's url with an
// ACTION_VIEW intent; an item page (url with an "id" query) then reports one paid order.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcPayResult;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

import java.util.Collections;
import java.util.Map;

public class AlibcTrade {

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            Object taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        Uri uri = Uri.parse(page.getUrl());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, e.getMessage());
            return;
        }
        String itemId = uri.getQueryParameter("id");
        if (itemId != null) {
            AlibcTradeResult result = new AlibcTradeResult();
            result.resultType = AlibcResultType.TYPEPAY;
            result.payResult = new AlibcPayResult();
            // This stub reports one paid order (the item id plus the current time) as soon as an
            // item url opens; the real SDK reports a payment only after the user pays.
            result.payResult.paySuccessOrders = Collections.singletonList(itemId + "_" + System.currentTimeMillis());
            callback.onTradeSuccess(result);
        }
    }
}
