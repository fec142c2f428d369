/*
 * Callback that receives a background task's result, possibly null, once the task completes.
 */
package com.mellelin.mmap.dynamicmap;

public interface MELLELINDynamicMapLayerTaskCompleted {
	public void onTaskCompleted(Object result);
}
