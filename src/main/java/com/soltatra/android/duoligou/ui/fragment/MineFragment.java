/*
 * Shows the signed-in user's account page: a center request keyed by the stored uid fills the ID,
 * three money fields, the avatar and a server-driven menu grid. initData, pull-to-refresh and
 * refreshPage all send that same request and share centerUserCallBack, which parses the reply with
 * Gson, replaces mUserData and hands it to bindViewData. Header clicks read mUserData: withdrawal
 * checks phone and binding state first, order tabs open Alibc order pages, and settings passes the
 * mobile on. Grid cells dispatch on each menu entry's type to billing, cart or web pages. initData
 * must run before any click, because onViewClicked reads mUserData without a null check.
 */
package com.soltatra.android.duoligou.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.alibc.TradeCallback;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.base.BaseFragment;
import com.soltatra.android.duoligou.dialog.BaseAlertDialog;
import com.soltatra.android.duoligou.dialog.DialogMineTiXian;
import com.soltatra.android.duoligou.dialog.Dialogs;
import com.soltatra.android.duoligou.modle.bean.UserData;
import com.soltatra.android.duoligou.network.DlgRequest;
import com.soltatra.android.duoligou.ui.activity.BillActivity;
import com.soltatra.android.duoligou.ui.activity.BindPhoneNumberActivity;
import com.soltatra.android.duoligou.ui.activity.GetTicketActivity;
import com.soltatra.android.duoligou.ui.activity.MainActivity;
import com.soltatra.android.duoligou.ui.activity.MineTiXianActivity;
import com.soltatra.android.duoligou.ui.activity.SettingsActivity;
import com.soltatra.android.duoligou.ui.activity.webViewActivity;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.soltatra.android.duoligou.weiget.CircleImageView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several handlers cast mContext to MainActivity, so this fragment must be hosted by that
 * activity. Under any other host, opening orders, the cart or a web entry throws
 * ClassCastException.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    /**
     * Loads the avatar into iv_user_curcle. It is created in initData, which also sends the first
     * request, so it exists before any response reaches bindViewData.
     */
    private FinalBitmap finalBitmap;
    /**
     * Read by the click handlers and by the bind-success dialog. It starts as an empty UserData,
     * so those reads have an object to call even before the first response arrives.
     */
    private UserData mUserData;
    @BindView(R.id.tv_zhanghuyue_mony)
    TextView mTvZhanghuyueMony;
    @BindView(R.id.tv_yifanli_mony)
    TextView mTvYifanliMony;
    @BindView(R.id.tv_zongshouru_mony)
    TextView mTvZongshouruMony;
    @BindView(R.id.gridview)
    GridView mGridview;
    @BindView(R.id.iv_user_curcle)
    CircleImageView iv_user_curcle;
    @BindView(R.id.fg_mine_srfl)
    SwipeRefreshLayout mFgMineSrfl;
    /**
     * Rebuilt on every successful load instead of updated in place, so the grid always shows the
     * newest menu list.
     */
    private GradViewAdapter mGradViewAdapter;


    @Override
    protected int getResLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Sends the first center request with the uid from SPUtil. Its reply arrives later in
     * centerUserCallBack, which fills the views.
     */
    @Override
    protected void initData() {
        super.initData();
        mUserData = new UserData();
        finalBitmap = FinalBitmap.create(mContext);
        // The launcher icon shows in the avatar view until the real image loads.
        finalBitmap.configLoadingImage(R.mipmap.ic_launcher);
        String uid = SPUtil.getString("uid");
        DlgRequest.getCenter(uid).execute(centerUserCallBack);
    }

    /**
     * Each id in this annotation needs a case in the switch below, or clicking it does nothing.
     */
    @OnClick({R.id.btn_tixian, R.id.ll_item_mine_dingdan, R.id.tv_click_daifukuan, R.id.tv_click_daifahuo, R.id.tv_click_daishouhuo, R.id.iv_settings})
    public void onViewClicked(View view) {
        // Passed into billTiXian only as a spare variable; that method assigns its own Intent
        // before using it.
        Intent intent = null;
        AlibcBasePage basePage = null;
        // Null until a center response carries a user: withdrawal then does nothing, and settings
        // falls back to the stored mobile.
        final UserData.UserBean user = mUserData.getUser();

        switch (view.getId()) {
            case R.id.btn_tixian:
                if (user != null) {
                    billTiXian(intent, user);
                }
                break;
            case R.id.ll_item_mine_dingdan:
                // Order tabs map to AlibcMyOrdersPage states 0 to 3. Only the "all orders" entry
                // passes allOrder true. basePage is always null here, and showMyOrders builds its
                // own page.
                showMyOrders(0, true, basePage);
                break;
            case R.id.tv_click_daifukuan:
                showMyOrders(1, false, basePage);
                break;
            case R.id.tv_click_daifahuo:
                showMyOrders(2, false, basePage);
                break;
            case R.id.tv_click_daishouhuo:
                showMyOrders(3, false, basePage);
                break;
            case R.id.iv_settings:

                intent = new Intent(mContext, SettingsActivity.class);
                intent.putExtra("mobile", user != null ? user.getMobile() : SPUtil.getString("mobile"));
                startActivity(intent);

                break;
        }
    }

    /**
     * Takes one of three paths, in this order: an empty mobile opens phone binding; otherwise an
     * isBand of "0" opens the binding dialog; otherwise the withdraw screen opens. For example,
     * mobile "" with isBand "0" gives only the phone step, because the phone is checked first.
     */
    private void billTiXian(Intent intent, final UserData.UserBean user) {
        final String phone = user.getMobile();
        final String wx = user.getIsBand();
        LogUtil.e(phone + "=======+++++++++++++++++==" + wx);

        // Only an empty string counts as no phone, and the mobile must be non-null for this
        // comparison to run.
        final boolean needBindPhoneNumber = user.getMobile().equals("");//是否绑定手机号码
        //如果isBand =0 则表示未绑定微信公众号
        final boolean needBindWX = user.getIsBand().equals("0");//是否绑定微信公众号
        if (needBindPhoneNumber) {
            intent = new Intent(mContext, BindPhoneNumberActivity.class);
            // Passes the still-empty mobile on to the binding screen.
            intent.putExtra("mobile", user.getMobile());
            startActivity(intent);
        } else if (needBindWX) {
            //弹出绑定微信公众号对话框
            mineDialog = new DialogMineTiXian();
            mineDialog.setBuilder(mContext);
            mineDialog.setMyClickListener(new DialogMineTiXian.onClickBindWXDialog() {
                @Override
                public void onClickBottom() {

                    // Opens a guide page whose address carries this user's uid. It starts from the
                    // application context, not the fragment's.
                    Intent intent = new Intent(AppInlet.sContext, webViewActivity.class);
                    intent.putExtra("url", "https://mall.example/wap/BandCourse?uid=" + user.getUid());
                    startActivity(intent);
                }

                @Override
                public void onClickTopGetEditText(String bindCode, final String WxTruename) {
                    // The entered name is saved before any check, so even a rejected attempt
                    // overwrites ti_xian_wxtruename.
                    SPUtil.setString("ti_xian_wxtruename", WxTruename);
                    // The bind code is checked before the name, so each attempt shows at most one
                    // toast.
                    if (TextUtils.isEmpty(bindCode) || bindCode.equals("")) {
                        ToastUtil.show(AppInlet.sContext, "公众号唯一码不能为空");
                    } else if (TextUtils.isEmpty(WxTruename)) {
                        ToastUtil.show(AppInlet.sContext, "真实姓名不能为空");
                    } else {
                        // Runs only when both fields are filled. The reply is JSON, and code "0"
                        // means the binding succeeded.
                        DlgRequest.getBindUnicode(WxTruename, bindCode).execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.show(AppInlet.sContext, "网络超时，请求失败！请刷新重试");
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("code");
                                    String message = jsonObject.getString("message");
                                    // Saved for any reply that parses, success or not. The
                                    // withdraw screen falls back to this value when the server's
                                    // name is empty.
                                    SPUtil.setString("wxTruename", WxTruename);
                                    if (code.equals("0")) {
                                        // The binding dialog closes before the confirm dialog
                                        // opens, so the two are never shown together.
                                        mineDialog.dismiss();
                                        final Dialogs dialog = new Dialogs(mContext, R.style.mystyle, R.layout.dialog_normal_layout);
                                        dialog.setOnDialogsListener(new Dialogs.OnDialogsListener() {
                                            @Override
                                            public String getTextMessage() {
                                                return "恭喜您已成功绑定，是否立即提现？";
                                            }

                                            @Override
                                            public void setEnter() {//进入提现页面

                                                // Starts a reload and does not wait for it. The
                                                // withdraw screen opens at once with the money saved
                                                // by the previous load.
                                                refreshPage();

                                                String money = SPUtil.getString("money");

                                                Intent intent = new Intent(mContext, MineTiXianActivity.class);
                                                // With no saved balance yet, "0.00" is sent instead
                                                // of an empty string.
                                                if (money.equals("")) {
                                                    money = "0.00";
                                                }
                                                intent.putExtra("money", money);
                                                // Prefers the server's real name. When that is
                                                // empty, the name just saved to wxTruename is used
                                                // instead.
                                                boolean isNull = ("".equals(mUserData.getUser().getWxTruename()) || mUserData.getUser().equals(null));
                                                intent.putExtra("wxTruename", isNull ? SPUtil.getString("wxTruename") : mUserData.getUser().getWxTruename());
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void setExit() {

                                                // Declining still reloads, so the page picks up the
                                                // new binding state.
                                                refreshPage();
                                            }
                                        });
                                        // The user must choose one of the buttons; a tap outside
                                        // the dialog does not close it.
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();

                                    } else {
                                        LogUtil.e(message);
                                        // Shows the server's message with a title and two buttons.
                                        // Both listener methods are empty, so neither button
                                        // starts any further work here.
                                        final BaseAlertDialog baseAlertDialog = new BaseAlertDialog(mContext, R.style.mystyle, 1, message, "提示", "取消", "确定");
                                        baseAlertDialog.setOnDialogsListener(new BaseAlertDialog.OnAlertDialogsListener() {
                                            @Override
                                            public void setEnter() {
                                            }

                                            @Override
                                            public void setExit() {
                                            }
                                        });
                                        baseAlertDialog.show();
                                    }
                                    LogUtil.e("code=" + code + "; --- message=" + message);
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    LogUtil.e("" + e.toString());
                                }
                            }
                        });
                    }
                }
            });

            mineDialog.show();
        } else {//跳转到提现界面
            // Passes money, real name and uid straight from the loaded user.
            intent = new Intent(mContext, MineTiXianActivity.class);
            intent.putExtra("money", user.getMoney());
            intent.putExtra("wxTruename", user.getWxTruename());
            intent.putExtra("uid", user.getUid());
            startActivity(intent);
        }

    }

    /**
     * Starts the launcher activity of the package com.tencent.mm in a new task. It does nothing
     * when the package scan does not find that package.
     */
    private void openWeiXin() {
        if (isWeiXinInstalled(AppInlet.sContext)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);

            startActivity(intent);
        }
    }

    /**
     * Walks every installed package and compares names exactly, returning on the first match. A
     * null list gives false.
     */
    private static boolean isWeiXinInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;

                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void parseBindUnicodeCall(String response) {

    }

    /**
     * Click values "0", "1" and "2" each open BillActivity with no extras; any other value opens
     * nothing.
     */
    private void mineBill(String click, String subTitle, String title, String url) {
        switch (click) {
            case "0":
                Intent intent = new Intent(mContext, BillActivity.class);
                startActivity(intent);

                break;
            case "1":
                Intent intent1 = new Intent(mContext, BillActivity.class);
                startActivity(intent1);

                break;
            case "2":
                Intent intent2 = new Intent(mContext, BillActivity.class);
                startActivity(intent2);

                break;
        }


    }

    /**
     * Builds a new AlibcMyOrdersPage from state and allOrder on every call and opens it as H5.
     * exParams carries isv_code "3.1", the same as on the cart page, and TradeCallback receives
     * the result.
     */
    private void showMyOrders(int state, boolean allOrder, AlibcBasePage basePage) {
        //打开阿里百川 我的订单页面

        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "3.1");

        AlibcTrade.show((MainActivity) mContext, new AlibcMyOrdersPage(state, allOrder), new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());

    }

    /**
     * Branches on click, not on its first argument. "0" and "1" both open the service page for the
     * stored uid with subTitle as the title; "2" or any other value opens nothing.
     */
    private void showKeFu(String menuBeanClick, String subTitle, String click, String url) {
        switch (click) {
            case "0":
                Intent intent = new Intent((MainActivity) mContext, GetTicketActivity.class);
                String uid = SPUtil.getString("uid");
                intent.putExtra("clickurl", "https://mall.example/wap/service?uid=" + uid);
                intent.putExtra("title", subTitle);
                startActivity(intent);

                break;
            case "1":
                Intent intent1 = new Intent((MainActivity) mContext, GetTicketActivity.class);
                String uid1 = SPUtil.getString("uid");
                intent1.putExtra("clickurl", "https://mall.example/wap/service?uid=" + uid1);
                intent1.putExtra("title", subTitle);
                startActivity(intent1);

                break;
            case "2":

                break;
        }
    }

    /**
     * Same launch path as showMyOrders, but for the cart page. It carries the same MainActivity
     * requirement.
     */
    private void showGouWuChe(String click, String subTitle, String title, String url) {


        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "3.1");
        AlibcTrade.show((MainActivity) mContext, new AlibcMyCartsPage(), new AlibcShowParams(OpenType.H5, false), null, exParams, new TradeCallback());

    }

    /**
     * The size check passes for any list, so an empty list still gets an adapter and the grid
     * shows no cells.
     */
    private void showMenu(List<UserData.MenuBean> menu) {
        if (menu.size() >= 0) {

            mGradViewAdapter = new GradViewAdapter(menu);
            mGridview.setAdapter(mGradViewAdapter);

        }

    }

    /**
     * Click values "0", "1" and "2" all open the web view on the entry's url; other values are
     * ignored. Its parameters put url before title, unlike mineBill and showGouWuChe, so callers
     * must keep that order.
     */
    private void startH5(String click, String subTitle, String url, String title) {
        LogUtil.e(click + ";  ------++++++++++++++---" + "  url" + url);
        switch (click) {
            case "0":
                Intent intent = new Intent((MainActivity) mContext, webViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case "1":
                Intent intent1 = new Intent((MainActivity) mContext, webViewActivity.class);
                intent1.putExtra("url", url);
                startActivity(intent1);
                break;
            case "2":
                Intent intent2 = new Intent((MainActivity) mContext, webViewActivity.class);
                intent2.putExtra("url", url);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Opens GetTicketActivity on the given url. The page title is subTitle unless it is empty; for
     * example, subTitle "" with title "A" gives "A". Click values other than "0" to "2" open
     * nothing.
     */
    private void bindTaoYou(String click, String subTitle, String title, String url) {
        LogUtil.e(click + "- ++++++--" + title + "----" + url);
        LogUtil.e(SPUtil.getString("uid") + "----------mobile = " + SPUtil.getString("mobile"));
        switch (click) {
            case "0":
                Intent intent = new Intent((MainActivity) mContext, GetTicketActivity.class);
                intent.putExtra("clickurl", url);
                String title1 = (!subTitle.equals("")) ? subTitle : title;
                intent.putExtra("title", title1);
                startActivity(intent);
                break;
            case "1":
                Intent intent1 = new Intent((MainActivity) mContext, GetTicketActivity.class);
                intent1.putExtra("clickurl", url);
                String title2 = (!subTitle.equals("")) ? subTitle : title;
                intent1.putExtra("title", title2);
                startActivity(intent1);
                break;
            case "2":
                Intent intent2 = new Intent((MainActivity) mContext, GetTicketActivity.class);
                intent2.putExtra("clickurl", url);
                String title3 = (!subTitle.equals("")) ? subTitle : title;
                intent2.putExtra("title", title3);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Works like bindTaoYou, except it ignores url and always opens the invite page built from the
     * stored uid.
     */
    private void inviteH5(String click, String subTitle, String url, String title) {

        LogUtil.e(click + "--");
        switch (click) {
            case "0":
                Intent intent = new Intent((MainActivity) mContext, GetTicketActivity.class);
                intent.putExtra("clickurl", "https://mall.example/wap/appInvitePage?uid=" + SPUtil.getString("uid"));
                String title1 = (!subTitle.equals("")) ? subTitle : title;
                intent.putExtra("title", title1);
                startActivity(intent);
                break;
            case "1":
                Intent intent1 = new Intent((MainActivity) mContext, GetTicketActivity.class);
                intent1.putExtra("clickurl", "https://mall.example/wap/appInvitePage?uid=" + SPUtil.getString("uid"));
                String title2 = (!subTitle.equals("")) ? subTitle : title;
                intent1.putExtra("title", title2);
                startActivity(intent1);
                break;
            case "2":
                Intent intent2 = new Intent((MainActivity) mContext, GetTicketActivity.class);
                intent2.putExtra("clickurl", "https://mall.example/wap/appInvitePage?uid=" + SPUtil.getString("uid"));
                String title3 = (!subTitle.equals("")) ? subTitle : title;
                intent2.putExtra("title", title3);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Keeps the list it is given, without copying it, and shows one cell per entry in list order.
     * Each cell's tap is routed by the entry's type.
     */
    private class GradViewAdapter extends BaseAdapter {

        private List<UserData.MenuBean> mMenuBeen;

        public GradViewAdapter(List<UserData.MenuBean> menu) {
            mMenuBeen = menu;
            LogUtil.e(mMenuBeen.toString());
        }

        @Override
        public int getCount() {
            // A null list shows zero cells instead of throwing.
            return mMenuBeen == null ? 0 : mMenuBeen.size();
        }

        @Override
        public UserData.MenuBean getItem(int position) {
            return mMenuBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                // A new cell is inflated only when none is recycled; icon and title are bound for
                // this position either way.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_info_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
            TextView textView = (TextView) convertView.findViewById(R.id.title);
            // The image address comes straight from the menu entry, and Glide loads it with the
            // fragment's context.
            Glide.with(mContext).load(mMenuBeen.get(position).getImg()).into(imageView);
            textView.setText(mMenuBeen.get(position).getTitle());

            // A new listener is set on every bind, so a recycled cell always acts on the position
            // it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final UserData.MenuBean menuBean = mMenuBeen.get(position);
                    String type = menuBean.getType();

                    LogUtil.e(menuBean.getType() + "===" + v.getId());
                    // "bill" goes to mineBill and "car" to the cart. The five web-style types all
                    // go to startH5 with the entry's url; any other type is ignored.
                    switch (type) {
                        case "bill":
                            mineBill(menuBean.getClick(), menuBean.getSubTitle(), menuBean.getTitle(), menuBean.getUrl());
                            break;
                        case "car":
                            showGouWuChe(menuBean.getClick(), menuBean.getSubTitle(), menuBean.getTitle(), menuBean.getUrl());
                            break;
                        case "invite":
                            startH5(menuBean.getClick(), menuBean.getSubTitle(), menuBean.getUrl(), menuBean.getTitle());
                            break;
                        case "service":
                            startH5(menuBean.getClick(), menuBean.getSubTitle(), menuBean.getUrl(), menuBean.getTitle());
                            break;
                        case "about":
                            startH5(menuBean.getClick(), menuBean.getSubTitle(), menuBean.getUrl(), menuBean.getTitle());
                            break;
                        case "bind":
                            startH5(menuBean.getClick(), menuBean.getSubTitle(), menuBean.getUrl(), menuBean.getTitle());
                            break;
                        case "bindOrder":
                            startH5(menuBean.getClick(), menuBean.getSubTitle(), menuBean.getUrl(), menuBean.getTitle());
                            break;
                    }
                }
            });
            return convertView;
        }
    }

    //网络请求回调
    private StringCallback centerUserCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

            ToastUtil.show(AppInlet.sContext, "网络异常，请重试");
            mFgMineSrfl.setRefreshing(false);
        }

        @Override
        public void onResponse(String response, int id) {


            UserData userData = null;
            try {
                // A JsonSyntaxException is caught here and handled the same way as an empty body
                // below.
                userData = new Gson().fromJson(response, new TypeToken<UserData>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            LogUtil.e(response + "----------------");
            // An empty or non-JSON body parses to nothing: the last user is kept.
            if (userData == null) {
                ToastUtil.show(AppInlet.sContext, "数据异常");
                mFgMineSrfl.setRefreshing(false);
                return;
            }
            // Stored before binding, so the click handlers see the same data the views show.
            mUserData = userData;
            bindViewData(mUserData);

        }
    };


    /**
     * Only code "0" fills the views. Any other code keeps the old text and shows the server
     * message in a toast. The spinner is stopped on both paths.
     */
    private void bindViewData(UserData userData) {
        String code = userData.getCode();
        final String message = userData.getMessage();
        switch (code) {
            case "0":
                UserData.UserBean userBean = userData.getUser();

                if (userBean != null) {
                    // A uid of "0" or "" means no account. The fields then show the literal text
                    // "null" instead of stale values, and the message is shown in a toast.
                    if (userBean.getUid().equals("0") || userBean.getUid().equals("") || userBean == null) {
                        tv_user_id.setText("ID：null");
                        mTvZhanghuyueMony.setText("null");
                        mTvYifanliMony.setText("null");
                        mTvZongshouruMony.setText("null");
                        finalBitmap.configLoadingImage(R.mipmap.ic_launcher);
                        ToastUtil.show(AppInlet.sContext, "数据异常，" + message);
                    } else {
                        // Any exception while filling the fields or the avatar is dropped, so the
                        // menu below is still shown after a partial fill.
                        try {
                            tv_user_id.setText("ID：" + userBean.getUid());
                            mTvZhanghuyueMony.setText(userBean.getMoney());
                            mTvYifanliMony.setText(userBean.getRebate());
                            mTvZongshouruMony.setText(userBean.getTotalMoney());
                            // This saved balance is what the bind-success path reads when it opens
                            // the withdraw screen.
                            SPUtil.setString("money", userBean.getMoney());
                            finalBitmap.display(iv_user_curcle, userBean.getAvatar());
                        } catch (Exception e) {
                        }

                    }
                    LogUtil.e(userBean.getUid() + "----");
                    // Only reached when userBean is non-null. A null menu list would throw inside
                    // showMenu.
                    showMenu(userData.getMenu());
                }
                mFgMineSrfl.setRefreshing(false);

                break;
            default:
                ToastUtil.show(AppInlet.sContext, "加载失败，" + message);
                mFgMineSrfl.setRefreshing(false);
                break;
        }
    }


    @Override
    public void initListener() {
        super.initListener();

        mFgMineSrfl.setColorSchemeColors(getResources().getColor(R.color.mainTheme));
        mFgMineSrfl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFgMineSrfl.setRefreshing(true);
                String uid = SPUtil.getString("uid");
                DlgRequest.getCenter(uid).execute(centerUserCallBack);
            }
        });


    }


    private static int state = 0;
    private final int REQUEST_CODE = 200;

    /**
     * Set only when billTiXian builds the binding dialog. Both the binding reply and setCode
     * depend on it being set.
     */
    private DialogMineTiXian mineDialog;

    /**
     * Reports a real-name update. Code "0" shows the success toast; any other code adds the server
     * message to the failure toast, and an unparsable reply shows a data-error toast.
     */
    private StringCallback WxTruenameCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络异常，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.e(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                switch (code) {
                    case "0"://微信真实姓名修改成功
                        ToastUtil.show(AppInlet.sContext, "微信真实姓名修改成功");
                        break;
                    default:
                        ToastUtil.show(AppInlet.sContext, "修改失败，请重试" + message);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(AppInlet.sContext, "数据异常");
            }

        }
    };

    /**
     * Public so other components can trigger a reload. It repeats initData's uid read and request,
     * and any exception thrown while starting the request is dropped.
     */
    public void refreshPage() {
        Log.e("TAG", "回调刷新页面！！");
        try {
            String uid = SPUtil.getString("uid");
            DlgRequest.getCenter(uid).execute(centerUserCallBack);
        } catch (Exception e) {
        }

    }

    /**
     * On code "0", opens the withdraw screen with the saved money and the real name from
     * mUserData; other codes are only logged. A reply that does not parse shows a toast.
     */
    private StringCallback bindCodeCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.show(AppInlet.sContext, "网络超时，请求失败！");
        }

        @Override
        public void onResponse(String response, int id) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");

                if (code.equals("0")) {

                    String money = SPUtil.getString("money");

                    Intent intent = new Intent(mContext, MineTiXianActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("wxTruename", mUserData.getUser().getWxTruename());
                    startActivity(intent);

                } else LogUtil.e(message);
                LogUtil.e("code=" + code + "; --- message=" + message);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(AppInlet.sContext, "数据解析异常！");
                LogUtil.e("" + e.toString());
            }
        }
    };

    /**
     * Sends a code into the binding dialog's text. mineDialog must already have been created by
     * billTiXian, or this call throws NullPointerException.
     */
    public void setCode(String code) {
        mineDialog.setCodeText(code);
    }


    private StringCallback bindUnicodeCall = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            parseBindUnicodeCall(response);
        }
    };
}
