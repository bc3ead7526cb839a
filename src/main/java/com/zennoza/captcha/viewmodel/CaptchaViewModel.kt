/*
 * Runs one slider captcha round trip in viewModelScope: it fetches a captcha, encrypts
 * secretMetaJson with the fetched secret key, submits the check, and sets the outcome on a
 * LiveData made for that call. A failure from either step becomes CaptchaModel.Failure, and any
 * exception other than cancellation becomes SERVICE_ERROR with its message.
 */
package com.zennoza.captcha.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennoza.captcha.CheckResult
import com.zennoza.captcha.data.remote.CaptchaGetResult
import com.zennoza.captcha.data.remote.CaptchaModel
import com.zennoza.captcha.repository.CaptchaRepository
import com.zennoza.captcha.util.aesEncrypt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class CaptchaViewModel : ViewModel() {

    private val captchaRepository = CaptchaRepository()

    /**
     * 获取验证码, 用其密钥加密轨迹后校验
     */
    fun checkCaptcha(secretMetaJson: String, clientUid: String, captchaId: String): LiveData<CaptchaModel> {
        // The LiveData is returned before the coroutine runs its requests, so observers get the
        // value later; each call has its own LiveData.
        val result = MutableLiveData<CaptchaModel>()
        viewModelScope.launch {
            try {
                captchaRepository.captchaGet(CAPTCHA_TYPE, clientUid, System.currentTimeMillis(), VERSION, captchaId)
                    .collect { getResult ->
                        when (getResult) {
                            is CaptchaGetResult.Failure ->
                                result.value = CaptchaModel.Failure(getResult.checkResult, getResult.message)
                            is CaptchaGetResult.Success -> captchaRepository.captchaCheck(
                                CAPTCHA_TYPE,
                                clientUid,
                                System.currentTimeMillis(),
                                getResult.data.token,
                                VERSION,
                                aesEncrypt(secretMetaJson.toByteArray(), getResult.data.secretKey.toByteArray()) ?: "",
                                captchaId
                            ).collect {
                                // Only SUCCESS gives SuccessRemote, with the check's message used
                                // as the key.
                                result.value = if (it.checkResult == CheckResult.SUCCESS) {
                                    CaptchaModel.SuccessRemote(it.message)
                                } else {
                                    CaptchaModel.Failure(it.checkResult, it.message)
                                }
                            }
                        }
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A null exception message becomes an empty string.
                result.value = CaptchaModel.Failure(CheckResult.SERVICE_ERROR, e.message ?: "")
            }
        }
        return result
    }

    companion object {
        private const val CAPTCHA_TYPE = "slider"
        private const val VERSION = "1.0"
    }
}
