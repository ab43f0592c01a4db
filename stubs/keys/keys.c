/*
 * Stand-in for the app's native "keys" library (libkeys.so), which the project does not ship. Both Const
 * classes load it; utils.Const.getNativeKey1() is its only native method and returns the Base64 form of
 * the tone-list server's address, which utils.Const decodes itself. Here that address is a setting: the
 * JVM system property "tipalo.tones.url", by default the content stand-in's tone list on this machine.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_TONES_URL "http://127.0.0.1:8765/tonelist"

static char *base64(const char *in) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    size_t n = strlen(in), i, o = 0;
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    for (i = 0; i < n; i += 3) {
        unsigned v = (unsigned char) in[i] << 16 | (i + 1 < n ? (unsigned char) in[i + 1] << 8 : 0) | (i + 2 < n ? (unsigned char) in[i + 2] : 0);
        out[o++] = table[v >> 18 & 63];
        out[o++] = table[v >> 12 & 63];
        out[o++] = i + 1 < n ? table[v >> 6 & 63] : '=';
        out[o++] = i + 2 < n ? table[v & 63] : '=';
    }
    out[o] = 0;
    return out;
}

JNIEXPORT jstring JNICALL
Java_com_welrirel_jiotune_jiomusic_callertune_yeejsavmus_tipalo_utils_Const_getNativeKey1(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring url = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "tipalo.tones.url"), (*env)->NewStringUTF(env, DEFAULT_TONES_URL));
    const char *chars = (*env)->GetStringUTFChars(env, url, NULL);
    char *encoded = base64(chars);
    (*env)->ReleaseStringUTFChars(env, url, chars);
    jstring result = (*env)->NewStringUTF(env, encoded);
    free(encoded);
    return result;
}
