/*
 * Stand-in for the game's native library (missing from the project), built by the Maven build into
 * target/native/libgamenative.so and loaded by the program's start. It does what the Java callers need:
 * - com.config.ConfigReader.gKXKP(key): the config value that the setting (system property) "native.config.<key>"
 *   holds, "" when none;
 * - the report calls of com.alsania.NativeLog, com.bratevel.NativeLogBridge and com.app.bridge.NativeBridge: each
 *   answers through its class's up-call (dispatchLog / dispatchEvent) with the call's name and arguments, as the
 *   native layer answers the game.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void arg_str(JNIEnv *env, char *buf, size_t size, jstring s) {
    size_t used = strlen(buf);
    const char *chars = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    snprintf(buf + used, size - used, "%s%s", used ? "," : "", chars ? chars : "");
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, s, chars);
    }
}

static void arg_num(char *buf, size_t size, double n) {
    size_t used = strlen(buf);
    snprintf(buf + used, size - used, "%s%g", used ? "," : "", n);
}

/* dispatchLog(int, String, String) of the calling class: level 4, the call's name, its arguments */
static void log_up(JNIEnv *env, jclass cls, const char *name, const char *args) {
    jmethodID up = (*env)->GetStaticMethodID(env, cls, "dispatchLog", "(ILjava/lang/String;Ljava/lang/String;)V");
    if (up) {
        (*env)->CallStaticVoidMethod(env, cls, up, 4, (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, args));
    }
}

/* dispatchEvent(String, int, int) of com.app.bridge.NativeBridge: "name:arguments", type, code */
static void event_up(JNIEnv *env, jclass cls, const char *name, const char *args, int type, int code) {
    char topic[1024];
    jmethodID up = (*env)->GetStaticMethodID(env, cls, "dispatchEvent", "(Ljava/lang/String;II)V");
    snprintf(topic, sizeof topic, "%s:%s", name, args);
    if (up) {
        (*env)->CallStaticVoidMethod(env, cls, up, (*env)->NewStringUTF(env, topic), type, code);
    }
}

JNIEXPORT jstring JNICALL Java_com_config_ConfigReader_gKXKP(JNIEnv *env, jclass cls, jstring key) {
    char name[512] = "native.config.";
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    const char *chars = (*env)->GetStringUTFChars(env, key, NULL);
    strncat(name, chars, sizeof name - strlen(name) - 1);
    (*env)->ReleaseStringUTFChars(env, key, chars);
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name),
                                                    (*env)->NewStringUTF(env, ""));
}

#define S(x) arg_str(env, b, sizeof b, x)
#define N(x) arg_num(b, sizeof b, x)

JNIEXPORT void JNICALL Java_com_alsania_NativeLog_hcif(JNIEnv *env, jclass cls, jstring a) {
    char b[1024] = "";
    S(a); log_up(env, cls, "hcif", b);
}

JNIEXPORT void JNICALL Java_com_alsania_NativeLog_DcnCdcDu(JNIEnv *env, jclass cls, jstring a, jstring b2, jstring c) {
    char b[1024] = "";
    S(a); S(b2); S(c); log_up(env, cls, "DcnCdcDu", b);
}

JNIEXPORT void JNICALL Java_com_alsania_NativeLog_joskonfyueMwJmjzHrRF(JNIEnv *env, jclass cls, jstring a, jstring b2, jstring c) {
    char b[1024] = "";
    S(a); S(b2); S(c); log_up(env, cls, "joskonfyueMwJmjzHrRF", b);
}

JNIEXPORT void JNICALL Java_com_alsania_NativeLog_kUysnvrrO(JNIEnv *env, jclass cls, jint l, jint p) {
    char b[1024] = "";
    N(l); N(p); log_up(env, cls, "kUysnvrrO", b);
}

JNIEXPORT void JNICALL Java_com_alsania_NativeLog_CTOzMqlMXfICPXqFuT(JNIEnv *env, jclass cls, jstring a) {
    char b[1024] = "";
    S(a); log_up(env, cls, "CTOzMqlMXfICPXqFuT", b);
}

JNIEXPORT void JNICALL Java_com_alsania_NativeLog_YCUXvI(JNIEnv *env, jclass cls, jint d) {
    char b[1024] = "";
    N(d); log_up(env, cls, "YCUXvI", b);
}

JNIEXPORT void JNICALL Java_com_alsania_NativeLog_qLuTMryTtRL(JNIEnv *env, jclass cls, jint d, jint c) {
    char b[1024] = "";
    N(d); N(c); log_up(env, cls, "qLuTMryTtRL", b);
}

JNIEXPORT void JNICALL Java_com_alsania_NativeLog_osbuGuBY(JNIEnv *env, jclass cls, jstring a) {
    char b[1024] = "";
    S(a); log_up(env, cls, "osbuGuBY", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_CMDfRpksHbLQDE(JNIEnv *env, jclass cls, jint v) {
    char b[1024] = "";
    N(v); log_up(env, cls, "CMDfRpksHbLQDE", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_HmoplFWzYEfZEWvtfKff(JNIEnv *env, jclass cls, jint x, jint y) {
    char b[1024] = "";
    N(x); N(y); log_up(env, cls, "HmoplFWzYEfZEWvtfKff", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_IcnbqZsMqVhCUYWTwNK(JNIEnv *env, jclass cls, jstring p, jstring q, jstring r, jstring t) {
    char b[1024] = "";
    S(p); S(q); S(r); S(t); log_up(env, cls, "IcnbqZsMqVhCUYWTwNK", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_QppivyzJLd(JNIEnv *env, jclass cls) {
    char b[1024] = "";
    log_up(env, cls, "QppivyzJLd", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_YbBLEWKUqERMg(JNIEnv *env, jclass cls) {
    char b[1024] = "";
    log_up(env, cls, "YbBLEWKUqERMg", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_ZWjRFHs(JNIEnv *env, jclass cls) {
    char b[1024] = "";
    log_up(env, cls, "ZWjRFHs", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_beXyUeIWRnYC(JNIEnv *env, jclass cls) {
    char b[1024] = "";
    log_up(env, cls, "beXyUeIWRnYC", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_wllk(JNIEnv *env, jclass cls) {
    char b[1024] = "";
    log_up(env, cls, "wllk", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_XoxOkz(JNIEnv *env, jclass cls, jint x, jint y) {
    char b[1024] = "";
    N(x); N(y); log_up(env, cls, "XoxOkz", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_hvRhol(JNIEnv *env, jclass cls, jint v) {
    char b[1024] = "";
    N(v); log_up(env, cls, "hvRhol", b);
}

JNIEXPORT void JNICALL Java_com_bratevel_NativeLogBridge_xwgWXR(JNIEnv *env, jclass cls, jint x, jfloat y) {
    char b[1024] = "";
    N(x); N(y); log_up(env, cls, "xwgWXR", b);
}

JNIEXPORT void JNICALL Java_com_app_bridge_NativeBridge_BOCAUBcQo(JNIEnv *env, jclass cls, jint level) {
    char b[1024] = "";
    N(level); event_up(env, cls, "BOCAUBcQo", b, level, 0);
}

JNIEXPORT void JNICALL Java_com_app_bridge_NativeBridge_xDrzhidHK(JNIEnv *env, jclass cls, jint count, jint size) {
    char b[1024] = "";
    N(count); N(size); event_up(env, cls, "xDrzhidHK", b, count, size);
}

JNIEXPORT void JNICALL Java_com_app_bridge_NativeBridge_KNdBbT(JNIEnv *env, jclass cls, jint code, jstring tag, jstring trace, jfloat extra, jint flag) {
    char b[1024] = "";
    N(code); S(tag); S(trace); N(extra); N(flag); event_up(env, cls, "KNdBbT", b, code, flag);
}

JNIEXPORT void JNICALL Java_com_app_bridge_NativeBridge_dYbSyztt(JNIEnv *env, jclass cls, jstring trace, jstring tag) {
    char b[1024] = "";
    S(trace); S(tag); event_up(env, cls, "dYbSyztt", b, 0, 0);
}

JNIEXPORT void JNICALL Java_com_app_bridge_NativeBridge_TGHuKi(JNIEnv *env, jclass cls) {
    char b[1024] = "";
    event_up(env, cls, "TGHuKi", b, 0, 0);
}

/*
 * com.cyvevia.CyveVia (the pay bridge): the order calls create the order (its order no from the code id and the
 * time) and hand it back through CyveVia.dispatchData(HashMap), as the native layer does; the calls that tell the
 * native layer of a result, a channel or a login print what the game would receive.
 */
static void order_put(JNIEnv *env, jobject map, jmethodID put, const char *key, const char *value) {
    (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, value));
}

static void order_put_str(JNIEnv *env, jobject map, jmethodID put, const char *key, jstring value) {
    if (value) {
        (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, key), value);
    }
}

static void order_dispatch(JNIEnv *env, jclass cls, jobject map) {
    jmethodID up = (*env)->GetStaticMethodID(env, cls, "dispatchData", "(Ljava/util/HashMap;)V");
    (*env)->CallStaticVoidMethod(env, cls, up, map);
}

static void game_print(const char *name, const char *args) {
    printf("native %s(%s)\n", name, args);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_cyvevia_CyveVia_KNbzNDVch(JNIEnv *env, jclass cls, jint id, jint price, jint payType, jstring tradeNo, jstring msg) {
    char b[64];
    jclass mapClass = (*env)->FindClass(env, "java/util/HashMap");
    jmethodID put = (*env)->GetMethodID(env, mapClass, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jobject map = (*env)->NewObject(env, mapClass, (*env)->GetMethodID(env, mapClass, "<init>", "()V"));
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jlong now = (*env)->CallStaticLongMethod(env, system, (*env)->GetStaticMethodID(env, system, "currentTimeMillis", "()J"));
    snprintf(b, sizeof b, "%d", id); order_put(env, map, put, "tileIndex", b);
    snprintf(b, sizeof b, "%d", price); order_put(env, map, put, "frameCount", b);
    snprintf(b, sizeof b, "%d", payType); order_put(env, map, put, "quality", b);
    snprintf(b, sizeof b, "%d%lld", id, (long long) now); order_put(env, map, put, "prefix", b);
    order_put_str(env, map, put, "footer", tradeNo);
    order_put_str(env, map, put, "caption", msg);
    order_dispatch(env, cls, map);
}

/* the order as JSON: its members become the order's map (AdConfigHelper.parseJsonMap) */
JNIEXPORT void JNICALL Java_com_cyvevia_CyveVia_lLhuxQ(JNIEnv *env, jclass cls, jstring json) {
    jclass helper = (*env)->FindClass(env, "app/ads/util/runtime/AdConfigHelper");
    jmethodID parse = (*env)->GetStaticMethodID(env, helper, "parseJsonMap", "(Ljava/lang/String;)Ljava/util/HashMap;");
    jobject map = (*env)->CallStaticObjectMethod(env, helper, parse, json);
    if (!(*env)->ExceptionCheck(env) && map) {
        order_dispatch(env, cls, map);
    }
}

JNIEXPORT void JNICALL Java_com_cyvevia_CyveVia_qYHYbk(JNIEnv *env, jclass cls) {
    game_print("qYHYbk", "");
}

JNIEXPORT void JNICALL Java_com_cyvevia_CyveVia_prrSVw(JNIEnv *env, jclass cls, jint chanid, jstring navName) {
    char b[1024] = "";
    N(chanid); S(navName); game_print("prrSVw", b);
}

static void map_print(JNIEnv *env, const char *name, jobject map) {
    char b[1024] = "";
    jclass object = (*env)->FindClass(env, "java/lang/Object");
    jstring text = map ? (jstring) (*env)->CallObjectMethod(env, map,
            (*env)->GetMethodID(env, object, "toString", "()Ljava/lang/String;")) : NULL;
    S(text); game_print(name, b);
}

JNIEXPORT void JNICALL Java_com_cyvevia_CyveVia_eCBrAx(JNIEnv *env, jclass cls, jobject params) {
    map_print(env, "eCBrAx", params);
}

JNIEXPORT void JNICALL Java_com_cyvevia_CyveVia_hGPQYpzTjPPNiqtgUxOz(JNIEnv *env, jclass cls, jobject result) {
    map_print(env, "hGPQYpzTjPPNiqtgUxOz", result);
}
