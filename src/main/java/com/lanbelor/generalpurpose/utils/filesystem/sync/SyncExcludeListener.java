/*
 * Callback contract with two per-file boolean questions, for syncing and for deletion.
 */
package com.lanbelor.generalpurpose.utils.filesystem.sync;

import java.io.File;

public interface SyncExcludeListener {

	public boolean shouldSyncExclude(File f);
	public boolean shouldDeleteExclude(File f);

}
