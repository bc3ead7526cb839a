/*
 * Holds the fixed Chinese texts for a refreshable list's header and footer in their normal,
 * ready-to-release and loading states, plus the last-refresh-time label.
 */
package com.prirator.xyz.external.wlistview.res;

/**
 * 资源类
 */
public final class Res {

	public static final class string {
		public static final String header_refresh_time  = "上次刷新时间：";
		public static final String header_summary_ready = "松手刷新...";
		public static final String header_summary_normal = "下拉刷新";
		public static final String header_summary_loading = "加载中...";
		public static final String footer_summary_ready  = "松开载入更多";
		public static final String footer_summary_normal = "查看更多";
		public static final String footer_summary_loading = "努力加载中...";

    }
 
}
