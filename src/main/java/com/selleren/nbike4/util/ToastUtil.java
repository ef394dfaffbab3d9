/*
 * Static helper that shows toasts through one shared slot, so each new message replaces the one on
 * screen.
 */
package com.selleren.nbike4.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 对Toast进行封装处理
 */
public final class ToastUtil
{

    /**
     * The most recent toast; cancelling it before making the next keeps rapid messages from
     * queuing one after another.
     */
    private static Toast toast = null;

    public static int durationShort = Toast.LENGTH_SHORT;
    public static int durationLong = Toast.LENGTH_LONG;

    /**
     * 显示Toast提示框
     * 
     * @param pContext 上下文对象
     * @param pMessage 要显示的提示信息。
     * @param pDuration 显示时间。
     */
    public static void showToast(Context pContext, CharSequence pMessage,
            int pDuration)
    {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(pContext, pMessage, pDuration);
        toast.show();
    }

}
