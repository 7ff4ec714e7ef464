/*
 * Binds MineFragment's user id, three money texts, grid, round avatar and pull-to-refresh layout.
 * Six click sources go to target.onViewClicked: the withdraw button, the orders row, three
 * order-status texts and the settings icon. Unlike the activity bindings it has only the
 * constructor that takes a root view, so the fragment must pass its own inflated view. unbind()
 * nulls the seven fields, detaches the six listeners, and throws on a second call.
 */
package com.soltatra.android.duoligou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.weiget.CircleImageView;

/**
 * Hand-written Butter Knife binding for MineFragment.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * None of these six views is a field on the target; these references are the only way unbind()
   * can remove their listeners.
   */
  private View viewBtnTixian;
  private View viewLlItemMineDingdan;
  private View viewTvClickDaifukuan;
  private View viewTvClickDaifahuo;
  private View viewTvClickDaishouhuo;
  private View viewIvSettings;

  /**
   * source is the root handed in by the fragment; every id below is looked up within it, and a
   * missing one throws IllegalStateException.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.mTvZhanghuyueMony = Utils.findRequiredViewAsType(source, R.id.tv_zhanghuyue_mony, "field 'mTvZhanghuyueMony'", TextView.class);
    target.mTvYifanliMony = Utils.findRequiredViewAsType(source, R.id.tv_yifanli_mony, "field 'mTvYifanliMony'", TextView.class);
    target.mTvZongshouruMony = Utils.findRequiredViewAsType(source, R.id.tv_zongshouru_mony, "field 'mTvZongshouruMony'", TextView.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", GridView.class);
    // The avatar must be an instance of the CircleImageView class imported here, or the type check
    // fails at binding time.
    target.iv_user_curcle = Utils.findRequiredViewAsType(source, R.id.iv_user_curcle, "field 'iv_user_curcle'", CircleImageView.class);
    target.mFgMineSrfl = Utils.findRequiredViewAsType(source, R.id.fg_mine_srfl, "field 'mFgMineSrfl'", SwipeRefreshLayout.class);
    // Bound by method only: a missing id throws quoting "method 'onViewClicked'", and nothing is
    // written to the target.
    view = Utils.findRequiredView(source, R.id.btn_tixian, "method 'onViewClicked'");
    viewBtnTixian = view;
    // Debounced, so repeat taps before the main thread has handled the first are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_mine_dingdan, "method 'onViewClicked'");
    viewLlItemMineDingdan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three status texts share one handler with the rest, so onViewClicked must tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_click_daifukuan, "method 'onViewClicked'");
    viewTvClickDaifukuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_daifahuo, "method 'onViewClicked'");
    viewTvClickDaifahuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_daishouhuo, "method 'onViewClicked'");
    viewTvClickDaishouhuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onViewClicked'");
    viewIvSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() throws here instead of reaching the kept views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_id = null;
    target.mTvZhanghuyueMony = null;
    target.mTvYifanliMony = null;
    target.mTvZongshouruMony = null;
    target.mGridview = null;
    target.iv_user_curcle = null;
    target.mFgMineSrfl = null;

    // Listeners are removed through the kept views because none of these six views has a field on
    // the target.
    viewBtnTixian.setOnClickListener(null);
    viewBtnTixian = null;
    viewLlItemMineDingdan.setOnClickListener(null);
    viewLlItemMineDingdan = null;
    viewTvClickDaifukuan.setOnClickListener(null);
    viewTvClickDaifukuan = null;
    viewTvClickDaifahuo.setOnClickListener(null);
    viewTvClickDaifahuo = null;
    viewTvClickDaishouhuo.setOnClickListener(null);
    viewTvClickDaishouhuo = null;
    viewIvSettings.setOnClickListener(null);
    viewIvSettings = null;
  }
}
