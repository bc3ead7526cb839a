/*
 * Supplies the ordered cell labels that SignCalendarView lays out seven per row.
 */
package com.teldeno.xyz.view.signcalendar;

import java.util.List;

/**
 * @see SignCalendarData
 * @Desc:自定义日历数据的提供
 */

public interface ISignCalendarData {
	public List<String> getData();
}
