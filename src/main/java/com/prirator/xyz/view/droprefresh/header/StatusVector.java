/*
 * Creates one handler per state, all bound to the same HeaderLayout, and returns that shared
 * instance for a Status by its enum name.
 */
package com.prirator.xyz.view.droprefresh.header;

import java.util.HashMap;

public class StatusVector {
	private HashMap<String, ViewStatus> vector = new HashMap<String, ViewStatus>();
	
	public StatusVector(HeaderLayout headerLayout){
		putStatus(Status.NORMAL, new StatusNormal(headerLayout));
		putStatus(Status.READY, new StatusReady(headerLayout));
		putStatus(Status.LOADING, new StatusLoading(headerLayout));
	}
	
	public ViewStatus getStatus(Status status){
		// Every enum value has an entry; a null status throws at name().
		return vector.get(status.name());
	}
	
	private void putStatus(Status status, ViewStatus viewStatus){
		vector.put(status.name(), viewStatus);
	}
}
