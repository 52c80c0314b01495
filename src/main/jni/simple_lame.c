/* JNI binding of com.velrono.garage.android.lame.SimpleLame over LAME's C API (libmp3lame). */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *encoder = NULL;

JNIEXPORT void JNICALL Java_com_velrono_garage_android_lame_SimpleLame_init(
        JNIEnv *env, jclass cls, jint inSampleRate, jint outChannels, jint outSampleRate, jint outBitrate) {
    if (encoder != NULL) {
        lame_close(encoder);
    }
    encoder = lame_init();
    lame_set_in_samplerate(encoder, inSampleRate);
    lame_set_num_channels(encoder, outChannels);
    lame_set_out_samplerate(encoder, outSampleRate);
    lame_set_brate(encoder, outBitrate);
    lame_init_params(encoder);
}

JNIEXPORT jint JNICALL Java_com_velrono_garage_android_lame_SimpleLame_encode(
        JNIEnv *env, jclass cls, jshortArray bufferLeft, jshortArray bufferRight, jint samples, jbyteArray mp3buf) {
    jshort *left = (*env)->GetShortArrayElements(env, bufferLeft, NULL);
    jshort *right = (*env)->GetShortArrayElements(env, bufferRight, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int written = lame_encode_buffer(encoder, left, right, samples,
            (unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    (*env)->ReleaseShortArrayElements(env, bufferRight, right, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, bufferLeft, left, JNI_ABORT);
    return written;
}

JNIEXPORT jint JNICALL Java_com_velrono_garage_android_lame_SimpleLame_flush(
        JNIEnv *env, jclass cls, jbyteArray mp3buf) {
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int written = lame_encode_flush(encoder, (unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return written;
}

JNIEXPORT void JNICALL Java_com_velrono_garage_android_lame_SimpleLame_close(JNIEnv *env, jclass cls) {
    if (encoder != NULL) {
        lame_close(encoder);
        encoder = NULL;
    }
}
