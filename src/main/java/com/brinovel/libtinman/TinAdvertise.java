/*
 * Each public method builds the exact parameter-type array of the matching static method in
 * com.brinovel.advertise.TinAdvertise. It passes that array and the arguments to one helper, which
 * looks up the class by name and invokes the method with no receiver. Return values are discarded.
 */
package com.brinovel.libtinman;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards each call by reflection to com.brinovel.advertise.TinAdvertise. A missing class or
 * method, or a failure inside the call, is printed and the call has no effect.
 */
public class TinAdvertise {

    public static void initInApplication(Context context, Application application) {
        Class<?>[] argsClass = new Class<?>[]{Context.class, Application.class};
        invokeAdvertiseFun("initInApplication", argsClass, context, application);
    }

    public static void setContext(Activity context, String bannerId, String intersitalId, String welcomeId) {
        Class<?>[] argsClass = new Class<?>[]{Activity.class, String.class, String.class, String.class};
        invokeAdvertiseFun("setContext", argsClass, context, bannerId, intersitalId, welcomeId);
    }

    public static void setContext(Activity context, String appkey) {
        Class<?>[] argsClass = new Class<?>[]{Activity.class, String.class};
        invokeAdvertiseFun("setContext", argsClass, context, appkey);
    }

    public static void showBannerStatic(int direction) {
        Class<?>[] argsClass = new Class<?>[]{int.class};
        invokeAdvertiseFun("showBannerStatic", argsClass, direction);
    }

    public static void hideBannerStatic() {
        invokeAdvertiseFun("hideBannerStatic");
    }

    public static void showInterstitialStatic() {
        invokeAdvertiseFun("showInterstitialStatic");
    }

    public static void hideInterstitialStatic() {
        invokeAdvertiseFun("hideInterstitialStatic");
    }

    public static void showSplashStatic() {
        invokeAdvertiseFun("showSplashStatic");
    }

    public static void close() {
        invokeAdvertiseFun("close");
    }

    /**
     * argsClass must match the target signature exactly, because getMethod does no conversion. For
     * example, showBannerStatic passes int.class, and invoke unboxes the boxed Integer in args.
     */
    private static void invokeAdvertiseFun(String funname, Class<?>[] argsClass, Object... args) {
        invokeStaticMethod("com.brinovel.advertise.TinAdvertise", funname, argsClass, args);
    }

    private static void invokeAdvertiseFun(String funname) {
        // With null type and argument arrays, getMethod looks for a parameterless method and
        // invoke passes no arguments.
        invokeStaticMethod("com.brinovel.advertise.TinAdvertise", funname, null, null);
    }

    /**
     * Returns the invoked method's result, or null when one of the listed reflection exceptions is
     * caught. Exceptions that are not listed, including Errors raised while loading the class,
     * still propagate.
     */
    private static Object invokeStaticMethod(String classname, String funname,
                                             Class<?>[] argsClass, Object[] args) {
        Object obj = null;
        try {
            Class<?> cls = Class.forName(classname);
            Method method = cls.getMethod(funname, argsClass);
            obj = method.invoke(null, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
