package com.soltatra.android.duoligou.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * ClassName: WXEntryActivity
 * Description: 中转页面
 */

public class WXEntryActivity extends WXCallbackActivity {

}
