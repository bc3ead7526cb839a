/*
 * Supplies fixed Chinese label text as compile-time constants rather than Android string
 * resources: pull header states, the last-refresh-time prefix, and load-more footer states.
 */
package com.prirator.xyz.view.droprefresh.res;

public final class Res {
    public static final class string {
        public static final String header_summary_normal = "下拉刷新";
        public static final String header_summary_ready = "松手刷新...";
        public static final String header_summary_loading = "加载中...";
        public static final String header_refresh_time = "上次刷新时间：";

        public static final String footer_summary_loading = "努力加载中...";
        public static final String footer_summary_normal = "查看更多";
        public static final String footer_summary_ready = "松开载入更多";

    }
}
