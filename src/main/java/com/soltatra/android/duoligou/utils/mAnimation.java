/*
 * Builds view animations for showing and hiding a floating button, a toolbar, an overlay and a
 * message view. Each call returns a new, unstarted animation for the caller to apply. None sets
 * fill-after, so once an animation ends the view goes back to its laid-out position unless the
 * caller changes that.
 */
package com.soltatra.android.duoligou.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class mAnimation {
    //悬浮按钮从View原位置移动到底部的动画效果
    public TranslateAnimation moveToViewBottom() {
        // RELATIVE_TO_SELF values are fractions of the view's own size: Y goes from 0 to 1,
        // meaning down by its full height, over 500 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                1);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    //悬浮按钮从View底部移动到原位置的动画效果
    public TranslateAnimation moveToViewLocation() {
        // Reverse of moveToViewBottom: starts one own height below and slides back to 0.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                1,
                Animation.RELATIVE_TO_SELF,
                0);
        mShowAction.setDuration(500);
        return mShowAction;
    }

    //工具栏从顶部移入动画（显示）
    public TranslateAnimation toolBar_show(int toolBar_height) {
        // Absolute pixel deltas: with toolBar_height 120 the view starts at y = -120, above its
        // place, and slides to 0.
        TranslateAnimation mShowAction = new TranslateAnimation(
                0,
                0,
                0 - toolBar_height,
                0);
        mShowAction.setDuration(500);
        return mShowAction;
    }

    //工具栏从顶部移出动画（隐藏）
    public TranslateAnimation toolBar_hide(int toolBar_height) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                0,
                0,
                0,
                0 - toolBar_height);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    public AlphaAnimation MiWu_show() {
        AlphaAnimation show = new AlphaAnimation(0f, 1f);
        show.setDuration(300);
        return show;
    }

    public AlphaAnimation MiWu_hide() {
        AlphaAnimation hide = new AlphaAnimation(1f, 0f);
        hide.setDuration(300);
        return hide;
    }

    public AnimationSet Message_show(int pos) {
        // true makes both children share the set's interpolator, so the slide from -pos to 0 and
        // the fade-in move together over 500 ms.
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation show = new TranslateAnimation(0, 0, 0 - pos, 0);//位置动画
        AlphaAnimation show_a = new AlphaAnimation(0, 1f);
        show.setDuration(500);
        show_a.setDuration(500);
        as.addAnimation(show);
        as.addAnimation(show_a);
        return as;
    }

    public AnimationSet Message_hide(int pos) {
        AnimationSet as = new AnimationSet(true);
        // Hiding continues downward to +pos while fading out, instead of going back up to -pos.
        TranslateAnimation hide = new TranslateAnimation(0, 0, 0, pos);
        AlphaAnimation hide_a = new AlphaAnimation(1f, 0);
        hide.setDuration(500);
        hide_a.setDuration(500);
        as.addAnimation(hide);
        as.addAnimation(hide_a);
        return as;
    }


}
