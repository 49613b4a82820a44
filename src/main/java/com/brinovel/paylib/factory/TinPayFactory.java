/*
 * Selects the payment family by payWay: "APP" goes to the native-app factory and "NATIVE" goes to
 * the QR-code factory, each receiving payChannel as the pay type. Other values throw
 * IllegalArgumentException, and a null payWay throws NullPointerException.
 */
package com.brinovel.paylib.factory;

import android.app.Activity;

import com.brinovel.paylib.IPayConfigImp;
import com.brinovel.paylib.TinPay;

public class TinPayFactory {
    public static TinPay createPay(Activity context, String payChannel, String payWay, IPayConfigImp config) {
        TinPay tinPay = null;
        if (payWay.equals("APP")) {
            tinPay = TinNativePayFactory.createNativePay(context, payChannel, config);
        } else if (payWay.equals("NATIVE")) {
            tinPay = TinQRPayFactory.createQRPay(context, payChannel, config);
        } else {
            throw new IllegalArgumentException("confirm argument \"type\" is correct");
        }
        return tinPay;
    }
}
