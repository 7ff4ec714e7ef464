// Stand-in for the Alibaba Baichuan trade SDK (AlibcLogin): Taobao sign-in as a local flag;
// showLogin and logout set it and answer onSuccess.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {

    private static final AlibcLogin sInstance = new AlibcLogin();
    private boolean mLogin;

    public static AlibcLogin getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return mLogin;
    }

    public void showLogin(AlibcLoginCallback callback) {
        mLogin = true;
        callback.onSuccess(0);
    }

    public void logout(AlibcLoginCallback callback) {
        mLogin = false;
        callback.onSuccess(0);
    }
}
