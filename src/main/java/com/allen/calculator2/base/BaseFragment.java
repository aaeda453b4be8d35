/*
 * Gives fragments a fixed setup order and navigation helpers. onCreateView inflates the layout id
 * the subclass returns, then onViewCreated stores the host activity in mContext and runs initView,
 * initData and initEvent in that order before passing the call to the superclass. The readyGo
 * helpers build explicit intents from mContext, so they work only after onViewCreated has run.
 * setBarPadding pads a view's top by the system status bar height.
 */
package com.allen.calculator2.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 封装Fragment基类
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Host activity, set in onViewCreated and null before then; every navigation helper and
     * setBarPadding depend on it.
     */
    protected Activity mContext;

    /**
     * 三部曲之启动
     *
     * @param savedInstanceState 储存状态
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assigned before the three hooks run so that subclasses can already use mContext inside
        // them.
        mContext = getActivity();
        initView(view);
        initData();
        initEvent();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 三部曲之xml加载
     *
     * @param inflater 布局渲染器
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //不需要传递值
    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    //传递值
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        // A null bundle leaves the intent without extras.
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    //不需要传递值
    protected void readyGoThenKill(Class<?> cls) {
        readyGoThenKill(cls, null);
    }

    //传递值
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // Finishes the host activity right after starting the new one, so pressing back does not
        // return to it.
        mContext.finish();
    }

    //不需要传递值
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        // The result comes back to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    //传递值
    protected void readyGoForResult(Class<?> clazz, int requestCode,
                                    Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取布局layoutId
     *
     * @return layoutId
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 获取外部参数
     *
     * @param bundle 参数封装
     */
    protected void getBundleExtras(Bundle bundle) {

    }

    /**
     * 初始化View
     *
     * @param view 渲染后的View
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听事件
     */
    protected abstract void initEvent();

    /**
     * 设置padding
     */
    public void setBarPadding(View view) {
        // Keeps the left, right and bottom padding and replaces only the top with the status bar
        // height.
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight(mContext), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimension, which leaves result at
        // 0 and gives no top padding.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }



}
