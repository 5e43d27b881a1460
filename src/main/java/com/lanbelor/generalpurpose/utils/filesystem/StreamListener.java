/*
 * Callback interface that receives a number of bytes read on each call.
 */
package com.lanbelor.generalpurpose.utils.filesystem;

public interface StreamListener {
	void stream(int bytesRead);
}
