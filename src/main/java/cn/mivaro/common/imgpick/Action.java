/*
 * Intent actions that select multiple-image or single-image picking mode.
 */
package cn.mivaro.common.imgpick;

public class Action {

	public static final String ACTION_MULTIPLE_PICK = "cn.mivaro.ACTION_MULTIPLE_PICK_XYZ";

	public static final String ACTION_PICK = "cn.mivaro.ACTION_PICK_XYZ";
}
