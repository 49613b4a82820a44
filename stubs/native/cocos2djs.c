/* Stand-in for the game's native library (libcocos2djs): implements the native methods that the
 * Java side declares, each printing one line with its arguments. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, jstring a, jstring b) {
    const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : "";
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : "";
    printf("native %s %s %s\n", name, sa, sb);
    fflush(stdout);
    if (a) (*env)->ReleaseStringUTFChars(env, a, sa);
    if (b) (*env)->ReleaseStringUTFChars(env, b, sb);
}

JNIEXPORT void JNICALL Java_com_brinovel_libtinman_TinShare_onSuccess(JNIEnv *env, jclass c) {
    say(env, "TinShare.onSuccess", NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_brinovel_libtinman_TinShare_onFailed(JNIEnv *env, jclass c) {
    say(env, "TinShare.onFailed", NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_zenririo_tinmanserver_appParamService_TinAppParamService_nativeOnGetParamsSuccess(
        JNIEnv *env, jclass c, jstring key, jstring value) {
    say(env, "TinAppParamService.nativeOnGetParamsSuccess", key, value);
}

JNIEXPORT void JNICALL Java_com_zenririo_tinmanserver_appParamService_TinAppParamService_nativeGetParamsFail(
        JNIEnv *env, jclass c, jstring key, jstring describe) {
    say(env, "TinAppParamService.nativeGetParamsFail", key, describe);
}

JNIEXPORT void JNICALL Java_com_zenririo_userCenter_userCenter_nativeRegisterSuccess(JNIEnv *env, jclass c) {
    say(env, "userCenter.nativeRegisterSuccess", NULL, NULL);
}
