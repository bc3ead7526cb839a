/*
 * Abstract base whose subclasses implement a boolean validate check.
 */
package com.prirator.baseandroid.net.params;

public abstract class Result {
	public abstract boolean validate();
}
