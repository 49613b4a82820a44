/*
 * Maps the pay type to an app-based payment: "wechat" and "alipay" each get their own class. Any
 * other value throws IllegalArgumentException, including null, because the constant is the
 * receiver of equals.
 */
package com.brinovel.paylib.factory;

import android.app.Activity;

import com.brinovel.paylib.IPayConfigImp;
import com.brinovel.paylib.TinAliPayNative;
import com.brinovel.paylib.TinPay;
import com.brinovel.paylib.TinWechatNativePay;

public class TinNativePayFactory {
    public static TinPay createNativePay(Activity context, String payType, IPayConfigImp config) {
        TinPay tinPay = null;
        if ("wechat".equals(payType)) {
            tinPay = new TinWechatNativePay(context, config);
        } else if ("alipay".equals(payType)) {
            tinPay = new TinAliPayNative(context, config);
        } else {
            throw new IllegalArgumentException("confirm argument \"type\" is correct");
        }
        return tinPay;
    }
}
