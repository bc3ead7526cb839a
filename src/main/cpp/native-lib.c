/*
 * native-lib: the request signature of AutographNative.getSig.
 *
 * sig = md5 hex (lower case) of the request's parameters and appKey and ts, as "key=value"
 * pairs sorted by key (byte order) and joined with "&", followed by appSecret.
 * The parameters that the signer puts itself (see NodeAutograph) are not signed: sig, v,
 * deviceId, token, platform, appv, sensorDistinctId; appKey and ts are taken from the arguments.
 * The server computes the same (stubs/server/SigningApi.java).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* ---- MD5 (RFC 1321) ---- */
typedef struct {
    uint32_t state[4];
    uint64_t length;
    unsigned char buffer[64];
    size_t used;
} md5_ctx;

static const uint32_t md5_k[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391
};

static const int md5_r[64] = {
    7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
    5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
    4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
    6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21
};

static void md5_block(md5_ctx *ctx, const unsigned char *block) {
    uint32_t w[16], a = ctx->state[0], b = ctx->state[1], c = ctx->state[2], d = ctx->state[3];
    for (int i = 0; i < 16; i++)
        w[i] = (uint32_t) block[i * 4] | ((uint32_t) block[i * 4 + 1] << 8)
               | ((uint32_t) block[i * 4 + 2] << 16) | ((uint32_t) block[i * 4 + 3] << 24);
    for (int i = 0; i < 64; i++) {
        uint32_t f;
        int g;
        if (i < 16) {
            f = (b & c) | (~b & d);
            g = i;
        } else if (i < 32) {
            f = (d & b) | (~d & c);
            g = (5 * i + 1) % 16;
        } else if (i < 48) {
            f = b ^ c ^ d;
            g = (3 * i + 5) % 16;
        } else {
            f = c ^ (b | ~d);
            g = (7 * i) % 16;
        }
        uint32_t t = d;
        d = c;
        c = b;
        uint32_t x = a + f + md5_k[i] + w[g];
        b = b + ((x << md5_r[i]) | (x >> (32 - md5_r[i])));
        a = t;
    }
    ctx->state[0] += a;
    ctx->state[1] += b;
    ctx->state[2] += c;
    ctx->state[3] += d;
}

static void md5_init(md5_ctx *ctx) {
    ctx->state[0] = 0x67452301;
    ctx->state[1] = 0xefcdab89;
    ctx->state[2] = 0x98badcfe;
    ctx->state[3] = 0x10325476;
    ctx->length = 0;
    ctx->used = 0;
}

static void md5_update(md5_ctx *ctx, const unsigned char *data, size_t len) {
    ctx->length += len;
    while (len > 0) {
        size_t n = 64 - ctx->used < len ? 64 - ctx->used : len;
        memcpy(ctx->buffer + ctx->used, data, n);
        ctx->used += n;
        data += n;
        len -= n;
        if (ctx->used == 64) {
            md5_block(ctx, ctx->buffer);
            ctx->used = 0;
        }
    }
}

static void md5_final(md5_ctx *ctx, unsigned char digest[16]) {
    uint64_t bits = ctx->length * 8;
    unsigned char pad = 0x80, zero = 0, size[8];
    md5_update(ctx, &pad, 1);
    while (ctx->used != 56)
        md5_update(ctx, &zero, 1);
    for (int i = 0; i < 8; i++)
        size[i] = (unsigned char) (bits >> (8 * i));
    md5_update(ctx, size, 8);
    for (int i = 0; i < 4; i++)
        for (int j = 0; j < 4; j++)
            digest[i * 4 + j] = (unsigned char) (ctx->state[i] >> (8 * j));
}

/* ---- parameters ---- */
typedef struct {
    char *key;
    char *value;
} param;

static const char *const unsigned_keys[] = {
    "appKey", "ts", "sig", "v", "deviceId", "token", "platform", "appv", "sensorDistinctId"
};

/* The UTF-8 bytes of a Java string, as a new C string ("" for null). */
static char *utf8(JNIEnv *env, jstring text) {
    if (text == NULL)
        return strdup("");
    jclass stringClass = (*env)->GetObjectClass(env, text);
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, text, getBytes, charset);
    jsize len = (*env)->GetArrayLength(env, bytes);
    char *result = malloc((size_t) len + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) result);
    result[len] = '\0';
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, stringClass);
    return result;
}

static int is_unsigned(const char *key) {
    for (size_t i = 0; i < sizeof(unsigned_keys) / sizeof(unsigned_keys[0]); i++)
        if (strcmp(key, unsigned_keys[i]) == 0)
            return 1;
    return 0;
}

static int compare_params(const void *a, const void *b) {
    return strcmp(((const param *) a)->key, ((const param *) b)->key);
}

JNIEXPORT jstring JNICALL
Java_com_teldeno_xyz_function_http_autograph_AutographNative_getSig(JNIEnv *env, jclass clazz,
        jstring appKey, jstring ts, jstring appSecret, jobject params) {
    jint size = 0;
    jobject iterator = NULL;
    jmethodID hasNext = NULL, next = NULL, getKey = NULL, getValue = NULL;
    if (params != NULL) {
        jclass mapClass = (*env)->GetObjectClass(env, params);
        size = (*env)->CallIntMethod(env, params, (*env)->GetMethodID(env, mapClass, "size", "()I"));
        jobject entries = (*env)->CallObjectMethod(env, params,
                (*env)->GetMethodID(env, mapClass, "entrySet", "()Ljava/util/Set;"));
        jclass setClass = (*env)->FindClass(env, "java/util/Set");
        iterator = (*env)->CallObjectMethod(env, entries,
                (*env)->GetMethodID(env, setClass, "iterator", "()Ljava/util/Iterator;"));
        jclass iteratorClass = (*env)->FindClass(env, "java/util/Iterator");
        hasNext = (*env)->GetMethodID(env, iteratorClass, "hasNext", "()Z");
        next = (*env)->GetMethodID(env, iteratorClass, "next", "()Ljava/lang/Object;");
        jclass entryClass = (*env)->FindClass(env, "java/util/Map$Entry");
        getKey = (*env)->GetMethodID(env, entryClass, "getKey", "()Ljava/lang/Object;");
        getValue = (*env)->GetMethodID(env, entryClass, "getValue", "()Ljava/lang/Object;");
    }

    param *list = malloc(sizeof(param) * ((size_t) size + 2));
    size_t count = 0;
    list[count].key = strdup("appKey");
    list[count++].value = utf8(env, appKey);
    list[count].key = strdup("ts");
    list[count++].value = utf8(env, ts);
    while (iterator != NULL && (*env)->CallBooleanMethod(env, iterator, hasNext)) {
        jobject entry = (*env)->CallObjectMethod(env, iterator, next);
        jstring key = (jstring) (*env)->CallObjectMethod(env, entry, getKey);
        jstring value = (jstring) (*env)->CallObjectMethod(env, entry, getValue);
        char *keyText = utf8(env, key);
        if (is_unsigned(keyText)) {
            free(keyText);
        } else {
            list[count].key = keyText;
            list[count++].value = utf8(env, value);
        }
        (*env)->DeleteLocalRef(env, value);
        (*env)->DeleteLocalRef(env, key);
        (*env)->DeleteLocalRef(env, entry);
    }
    qsort(list, count, sizeof(param), compare_params);

    md5_ctx ctx;
    md5_init(&ctx);
    for (size_t i = 0; i < count; i++) {
        if (i > 0)
            md5_update(&ctx, (const unsigned char *) "&", 1);
        md5_update(&ctx, (const unsigned char *) list[i].key, strlen(list[i].key));
        md5_update(&ctx, (const unsigned char *) "=", 1);
        md5_update(&ctx, (const unsigned char *) list[i].value, strlen(list[i].value));
        free(list[i].key);
        free(list[i].value);
    }
    free(list);
    char *secret = utf8(env, appSecret);
    md5_update(&ctx, (const unsigned char *) secret, strlen(secret));
    free(secret);

    unsigned char digest[16];
    char hex[33];
    md5_final(&ctx, digest);
    for (int i = 0; i < 16; i++) {
        hex[i * 2] = "0123456789abcdef"[digest[i] >> 4];
        hex[i * 2 + 1] = "0123456789abcdef"[digest[i] & 15];
    }
    hex[32] = '\0';
    return (*env)->NewStringUTF(env, hex);
}
