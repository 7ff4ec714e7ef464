/*
 * Shows orders across five pager pages, one per order status (see the field comment), with five
 * tab labels above. init sets up the toolbar and tags the labels 1 to 5. It then backs the
 * ViewPager with a FragmentPagerAdapter over mFragments, holding orderFragment_1 to
 * orderFragment_5 in that order. Tab clicks and swipes both end in changeTag, which highlights one
 * label. A click passes the label's tag and moves the pager to tag minus one, while a swipe passes
 * position plus one. A click that changes the page therefore restyles twice with the same tag.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_1;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_2;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_3;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_4;
import com.soltatra.android.duoligou.ui.fragment.orderFragment_5;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class orderDetailActivity extends AppCompatActivity implements View.OnClickListener{


    private Toolbar mToolbar;
    private TextView toolbar_title;
    private ImageView btn_back;

    private ViewPager order_viewPager;
    private FragmentPagerAdapter adapter;
    //五种不同状态的订单
    private orderFragment_1 order1;
    private orderFragment_2 order2;
    private orderFragment_3 order3;
    private orderFragment_4 order4;
    private orderFragment_5 order5;
    /**
     * The order of this list is the page order: index 0 is order1, through index 4, which is
     * order5.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    //上方切换标识
    private TextView order_1, order_2, order_3, order_4, order_5;

    /**
     * Holds the last clicked label's tag; it is read right after being set and used nowhere else.
     */
    private int clickTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        StatusBarUtil.setColor(this, Color.WHITE);

        init();

    }

    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setTitle("");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("订单明细");
        setSupportActionBar(mToolbar);

        order_viewPager= (ViewPager) findViewById(R.id.order_viewPager);
        // With five pages (0 to 4), any page has at most four neighbours on a side, which is below
        // the limit of 5. All five fragments therefore stay alive once created, instead of being
        // torn down on swipes.
        order_viewPager.setOffscreenPageLimit(5);

        order_1= (TextView) findViewById(R.id.order_1);
        order_2= (TextView) findViewById(R.id.order_2);
        order_3= (TextView) findViewById(R.id.order_3);
        order_4= (TextView) findViewById(R.id.order_4);
        order_5= (TextView) findViewById(R.id.order_5);
        // Tags are one-based to match the cases in changeTag, while pager indexes are zero-based,
        // so tag 3 corresponds to page 2.
        order_1.setTag(1);
        order_2.setTag(2);
        order_3.setTag(3);
        order_4.setTag(4);
        order_5.setTag(5);
        order_1.setOnClickListener(this);
        order_2.setOnClickListener(this);
        order_3.setOnClickListener(this);
        order_4.setOnClickListener(this);
        order_5.setOnClickListener(this);

        order1=new orderFragment_1();
        order2=new orderFragment_2();
        order3=new orderFragment_3();
        order4=new orderFragment_4();
        order5=new orderFragment_5();
        mFragments.add(order1);
        mFragments.add(order2);
        mFragments.add(order3);
        mFragments.add(order4);
        mFragments.add(order5);

        // The count and the items come straight from mFragments. A sixth fragment would also need
        // a label, a tag, an onClick case and a changeTag case.
        adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        order_viewPager.setAdapter(adapter);
        order_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTag(position+1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * Each case unboxes the label's Integer tag, restyles the labels and selects the page at tag
     * minus one. Tapping order_4, for example, gives tag 4, changeTag(4) and setCurrentItem(3). If
     * the page actually changes, onPageSelected(3) then calls changeTag(4) again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_1:
                clickTag= (int) order_1.getTag();
                changeTag(clickTag);
                order_viewPager.setCurrentItem(0);
                break;
            case R.id.order_2:
                clickTag= (int) order_2.getTag();
                changeTag(clickTag);
                order_viewPager.setCurrentItem(1);
                break;
            case R.id.order_3:
                clickTag= (int) order_3.getTag();
                changeTag(clickTag);
                order_viewPager.setCurrentItem(2);
                break;
            case R.id.order_4:
                clickTag= (int) order_4.getTag();
                changeTag(clickTag);
                order_viewPager.setCurrentItem(3);
                break;
            case R.id.order_5:
                clickTag= (int) order_5.getTag();
                changeTag(clickTag);
                order_viewPager.setCurrentItem(4);
                break;

        }
    }

    //根据标识改变按钮样式
    private void changeTag(int tag){
        // The chosen label gets 17sp text in mainTheme, and the other four get 14sp in text_hui. A
        // tag outside 1 to 5 changes nothing.
        switch (tag){
            case 1:
                order_1.setTextSize(17f);
                order_2.setTextSize(14f);
                order_3.setTextSize(14f);
                order_4.setTextSize(14f);
                order_5.setTextSize(14f);
                order_1.setTextColor(getResources().getColor(R.color.mainTheme));
                order_2.setTextColor(getResources().getColor(R.color.text_hui));
                order_3.setTextColor(getResources().getColor(R.color.text_hui));
                order_4.setTextColor(getResources().getColor(R.color.text_hui));
                order_5.setTextColor(getResources().getColor(R.color.text_hui));
                break;
            case 2:
                order_1.setTextSize(14f);
                order_2.setTextSize(17f);
                order_3.setTextSize(14f);
                order_4.setTextSize(14f);
                order_5.setTextSize(14f);
                order_1.setTextColor(getResources().getColor(R.color.text_hui));
                order_2.setTextColor(getResources().getColor(R.color.mainTheme));
                order_3.setTextColor(getResources().getColor(R.color.text_hui));
                order_4.setTextColor(getResources().getColor(R.color.text_hui));
                order_5.setTextColor(getResources().getColor(R.color.text_hui));
                break;
            case 3:
                order_1.setTextSize(14f);
                order_2.setTextSize(14f);
                order_3.setTextSize(17f);
                order_4.setTextSize(14f);
                order_5.setTextSize(14f);
                order_1.setTextColor(getResources().getColor(R.color.text_hui));
                order_2.setTextColor(getResources().getColor(R.color.text_hui));
                order_3.setTextColor(getResources().getColor(R.color.mainTheme));
                order_4.setTextColor(getResources().getColor(R.color.text_hui));
                order_5.setTextColor(getResources().getColor(R.color.text_hui));
                break;
            case 4:
                order_1.setTextSize(14f);
                order_2.setTextSize(14f);
                order_3.setTextSize(14f);
                order_4.setTextSize(17f);
                order_5.setTextSize(14f);
                order_1.setTextColor(getResources().getColor(R.color.text_hui));
                order_2.setTextColor(getResources().getColor(R.color.text_hui));
                order_3.setTextColor(getResources().getColor(R.color.text_hui));
                order_4.setTextColor(getResources().getColor(R.color.mainTheme));
                order_5.setTextColor(getResources().getColor(R.color.text_hui));
                break;
            case 5:
                order_1.setTextSize(14f);
                order_2.setTextSize(14f);
                order_3.setTextSize(14f);
                order_4.setTextSize(14f);
                order_5.setTextSize(17f);
                order_1.setTextColor(getResources().getColor(R.color.text_hui));
                order_2.setTextColor(getResources().getColor(R.color.text_hui));
                order_3.setTextColor(getResources().getColor(R.color.text_hui));
                order_4.setTextColor(getResources().getColor(R.color.text_hui));
                order_5.setTextColor(getResources().getColor(R.color.mainTheme));
                break;
        }
    }

    /**
     * Looks up a setStatusBarIconDark(boolean) method on the runtime Window class and invokes it.
     * getDeclaredMethod only finds methods declared on that exact class. Every exception,
     * including the method being absent, is swallowed, so in that case the call has no effect.
     */
    private void setStatusBarIconDark(boolean dark) {
        try {
            Window win = getWindow();
            Class<?> cls = win.getClass();
            Method method = cls.getDeclaredMethod("setStatusBarIconDark", boolean.class);
            method.invoke(win, dark);
        } catch (Exception e) {
        }
    }

}
