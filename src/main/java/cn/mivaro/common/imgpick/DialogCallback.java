/*
 * Callbacks for a dialog's confirm (sureClick) and cancel buttons.
 */
package cn.mivaro.common.imgpick;

public interface DialogCallback {
	public void sureClick();

	public void cancelClick();
}
