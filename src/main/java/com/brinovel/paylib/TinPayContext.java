/*
 * Creates the payment object chosen by payWay and payChannel, starts its prepayment for the
 * commodity with the callback, and returns the object so the caller can keep using it.
 */
package com.brinovel.paylib;

import android.app.Activity;

import com.brinovel.paylib.entity.TinPayCommodity;
import com.brinovel.paylib.factory.TinPayFactory;

public class TinPayContext {
    public static TinPay payment(Activity context, TinPayCommodity commodity, String payChannel, String payWay, IPayConfigImp payconfig, IPayResultCallback callback){
        TinPay tinPay = TinPayFactory.createPay(context, payChannel, payWay, payconfig);
        tinPay.prepay(commodity, callback);
        return tinPay;
    }
}
