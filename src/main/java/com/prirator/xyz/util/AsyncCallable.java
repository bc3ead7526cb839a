package com.prirator.xyz.util;

/**
 * 异步执行类
 *
 * @param <T>
 */
public interface AsyncCallable<T> {
	/**
	 * 首先运行 (主线程)
	 */
	public void onCallEarliest() throws Exception;

	/**
	 * 在子线程中运行
	 * 
	 * @throws Exception
	 */
	public T call() throws Exception;

	/**
	 * 执行结束后运行 (主线程)
	 * 
	 * @param result
	 */
	public void onCallback(T result);

}
