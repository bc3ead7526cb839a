/*
 * Stateless helpers for the captcha code. They map server codes to CheckResult, give Base64 output
 * of a symmetric cipher, make a random client id and thin touch-trail point lists toward
 * MAX_POINT_NUM, beside bitmap and number formatting helpers.
 */
package com.zennoza.captcha.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Size
import androidx.core.content.ContextCompat
import com.zennoza.captcha.CheckResult
import com.zennoza.captcha.widget.TimePointData
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 获取矢量图资源的bitmap
 * @param context 上下文
 * @param drawableId 图片id
 * @param size 图片尺寸: null则为矢量图尺寸
 */
internal fun getBitmapFromVectorDrawable(context: Context, drawableId: Int, size: Size? = null): Bitmap {
    // The !! throws if the resource cannot be loaded. With no size, both the bitmap and the bounds
    // use the drawable's intrinsic dimensions.
    val drawable: Drawable = ContextCompat.getDrawable(context, drawableId)!!
    val bitmap = Bitmap.createBitmap(
        size?.width ?: drawable.intrinsicWidth,
        size?.height ?: drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap).apply {
        size?.also {
            drawable.setBounds(0, 0, it.width, it.height)
        } ?: drawable.setBounds(0, 0, width, height)
    }
    drawable.draw(canvas)
    return bitmap
}

/**
 * 获取百分比 不超过2位
 */
fun getNoMoreThanTwoDigits(number: Float): Float {
    // Locale.ROOT keeps '.' as the decimal separator so that toFloat can parse the text. FLOOR
    // truncates, so 12.349 becomes "12.34" and -1.231 becomes -1.24.
    val decimalFormat = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT))
    decimalFormat.roundingMode = RoundingMode.FLOOR
    return decimalFormat.format(number).toFloat()
}

/**
 * aes 加密
 */
fun aesEncrypt(
    data: ByteArray, key: ByteArray,
    transformation: String = "AES/ECB/PKCS5Padding",
    iv: ByteArray = byteArrayOf()
): String? {
    return symmetricEncrypt(data, key, "AES", transformation, iv, true)
}

/**
 * 对称加密
 */
fun symmetricEncrypt(
    data: ByteArray, key: ByteArray,
    algorithm: String, transformation: String,
    iv: ByteArray, isEncrypt: Boolean
): String? {
    // Returns null for empty data or key, and for any cipher failure such as a key length that AES
    // rejects.
    if (data.isEmpty() || key.isEmpty()) {
        return null
    }
    return try {
        val secretKeySpec = SecretKeySpec(key, algorithm)
        val cipher = Cipher.getInstance(transformation)
        val encryptMode = if (isEncrypt) {
            Cipher.ENCRYPT_MODE
        } else {
            Cipher.DECRYPT_MODE
        }
        // An empty iv initialises the cipher without an IV parameter, since the default ECB
        // transformation takes none.
        if (iv.isEmpty()) {
            cipher.init(encryptMode, secretKeySpec)
        } else {
            val IVSpec = IvParameterSpec(iv)
            cipher.init(encryptMode, secretKeySpec, IVSpec)
        }
        val encryptText = cipher.doFinal(data)
        // Output is Base64 without line breaks, even for decrypted bytes when isEncrypt is false.
        Base64.encodeToString(encryptText, Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}

/**
 * 检查网络code 对应的结果
 */
fun checkResponseCode2CheckResult(repCode: String): CheckResult {
    // Any code not listed, including an empty one, maps to UNKNOWN_ERROR.
    return when (repCode) {
        "0000" -> CheckResult.SUCCESS
        "0011" -> CheckResult.PARAM_NULL_ERROR
        "6110" -> CheckResult.LOSE_CODE_ERROR
        "6111" -> CheckResult.CAPTCHA_ERROR
        "6112" -> CheckResult.CAPTCHA_CODE_ERROR
        "9999" -> CheckResult.SERVICE_ERROR
        else -> CheckResult.UNKNOWN_ERROR
    }
}

const val MAX_POINT_NUM = 400 //轨迹点最多400个
/**
 * 32 hex characters: a random UUID with its hyphens removed.
 */
internal fun getClientUid(): String = UUID.randomUUID().toString().replace("-", "")

/**
 * Lists shorter than MAX_POINT_NUM come back unchanged. Otherwise the even indices are kept, and
 * halving repeats while more than MAX_POINT_NUM remain: 1000 points become 500 then 250, 800
 * become 400, and exactly 400 become 200.
 */
internal fun filterList(list: List<TimePointData>): List<TimePointData> {
    if (list.size < MAX_POINT_NUM) {
        return list
    }
    val newList = list.filterIndexed { index, _ ->
        (index % 2 == 0)
    }
    if (newList.size > MAX_POINT_NUM) {
        return filterList(newList)
    } else {
        return newList
    }
}
