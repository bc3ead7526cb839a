/*
 * A View that owns its own ViewModelStore, so ViewModels can be scoped to the view. Detaching from
 * the window clears the store, which calls onCleared on each ViewModel and cancels its
 * viewModelScope.
 */
package com.zennoza.captcha.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 自身持有ViewModel的View, 离开窗口时清除
 */
open class ViewModelStoreOwnerView : View, ViewModelStoreOwner {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val viewModelStore = ViewModelStore()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModelStore.clear()
    }
}
