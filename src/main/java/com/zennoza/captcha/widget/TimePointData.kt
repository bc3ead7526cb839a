package com.zennoza.captcha.widget

/**
 * 轨迹点: [x,y] 坐标与对应时间
 */
data class TimePointData(val x: Float, val y: Float, val time: Long)
