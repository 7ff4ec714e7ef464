// Stand-in for the Alibaba Baichuan trade SDK (AlibcLoginCallback): the outcome of a sign-in or
// sign-out.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

    void onSuccess(int loginResult);

    void onFailure(int code, String msg);
}
