/*
 * Callback contract for WatchFile: watcherChanged receives a changed entry path and its event, and
 * changed receives the watched file itself.
 */
package com.lanbelor.generalpurpose.utils.filesystem.watch;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.WatchEvent;

public interface WatchFileListener {
	
	public void watcherChanged(final Path filename, final WatchEvent<?> watchEvent);
	
	public void changed(final File file);

}
