package com.tornetix.jiudouyu.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 功能：自定义Holder需要实现的接口
 */
public interface Holder<T> {

    /**
     * 创建view
     * 
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * item 的更新数据的回调
     * 
     * @param context
     * @param position
     * @param data
     */
    void UpdateUI(Context context, int position, T data);
}
