/*
 * Callback contract with two per-file boolean questions, for syncing and for deletion.
 */
package com.lanbelor.generalpurpose.utils.filesystem.sync;

import java.io.File;

public interface SyncIncludeListener {

	public boolean shouldSyncInclude(File f);
	public boolean shouldDeleteInclude(File f);

}
