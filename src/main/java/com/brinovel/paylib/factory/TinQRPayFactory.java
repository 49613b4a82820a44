/*
 * Maps the pay type to a QR-code payment: "wechat" and "alipay" each get their own class. Any
 * other value, including null, throws IllegalArgumentException, because equals is called on the
 * constant.
 */
package com.brinovel.paylib.factory;

import android.app.Activity;

import com.brinovel.paylib.IPayConfigImp;
import com.brinovel.paylib.TinAliPayQR;
import com.brinovel.paylib.TinPay;
import com.brinovel.paylib.TinWechatQRPay;

public class TinQRPayFactory {
    public static TinPay createQRPay(Activity context, String payType, IPayConfigImp config) {
        TinPay tinPay = null;
        if ("wechat".equals(payType)) {
            tinPay = new TinWechatQRPay(context, config);
        } else if ("alipay".equals(payType)) {
            tinPay = new TinAliPayQR(context, config);
        } else {
            throw new IllegalArgumentException("confirm argument \"type\" is correct");
        }
        return tinPay;
    }
}
