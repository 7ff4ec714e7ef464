// Stand-in for the Umeng WeChat SDK (WXCallbackActivity): the base of the app's WeChat entry
// screen, a plain Activity.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
