/*
 * Callbacks that let a caller handle update-check outcomes instead of the built-in dialog.
 */
package com.prirator.xyz.external.version;

public interface IVersionChecker {
	void onUpdate(CheckResponse response);

	void onNewese(CheckResponse response);
	
	void onError();
}
