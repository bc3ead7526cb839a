/*
 * Runs work on one shared cached thread pool, which reuses idle threads and starts new ones when
 * every thread is busy.
 */
package cn.mivaro.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，执行不宜放在UI线程的工作（如压缩图片）
 */
public class ThreadUtils {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}
