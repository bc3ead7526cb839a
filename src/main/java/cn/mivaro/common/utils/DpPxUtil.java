/*
 * Converts dp to pixels using the screen density. For example, 110 dp at density 2.75 gives 302.5,
 * and adding 0.5 before truncation gives 303.
 */
package cn.mivaro.common.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DpPxUtil {

	/**
	 * dp转px，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
