/*
 * Stand-in for the native library "jni" that DatabaseHelper loads. The bundled base here stores
 * its rows as plain UTF-8 text, so d() returns the blob's text as chars; the row id is not used.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jcharArray JNICALL
Java_com_valrotra_verbs_DatabaseHelper_d(JNIEnv *env, jobject self, jbyteArray blob, jint id)
{
    jsize length = (*env)->GetArrayLength(env, blob);
    char *utf = malloc(length + 1);
    (*env)->GetByteArrayRegion(env, blob, 0, length, (jbyte *) utf);
    utf[length] = '\0';
    jstring text = (*env)->NewStringUTF(env, utf);
    free(utf);

    jsize count = (*env)->GetStringLength(env, text);
    jcharArray chars = (*env)->NewCharArray(env, count);
    const jchar *units = (*env)->GetStringChars(env, text, NULL);
    (*env)->SetCharArrayRegion(env, chars, 0, count, units);
    (*env)->ReleaseStringChars(env, text, units);
    return chars;
}
