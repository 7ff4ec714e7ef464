// Stand-in for afinal (AjaxCallBack): callers override onSuccess / onFailure and call super.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
