package com.prirator.xyz.external.wlistview.header;

import java.util.HashMap;

/**
 * 状态容器类
 */
public class StatusVector {

	/**
	 * 内部使用HashMap存储状态
	 */
	private HashMap<String, ViewStatus>vector = new HashMap<String, ViewStatus>();

	/**
	 * 构造函数，初始化状态
	 * @param headerLayout
	 */
	public StatusVector(HeaderLayout headerLayout) {
		putStatus(Status.NORMAL, new StatusNormal(headerLayout));
		putStatus(Status.READY, new StatusReady(headerLayout));
		putStatus(Status.LOADING, new StatusLoading(headerLayout));
	}

	/**
	 * 根据状态名称获取状态对象
	 * @param status 状态枚举对象
	 * @return ViewStatus对象
	 */
	public ViewStatus getStatus(Status status) {
		// Keyed by enum name. The same three instances are reused on every transition. A null
		// status throws NullPointerException.
		return vector.get(status.name());
	}

	/**
	 * 存储状态到容器中
	 * @param status 状态对象
	 * @param viewStatus 状态
	 */
	private void putStatus(Status status, ViewStatus viewStatus) {
		vector.put(status.name(), viewStatus);
	}
}
