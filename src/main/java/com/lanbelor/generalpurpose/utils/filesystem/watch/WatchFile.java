/*
 * Watches a directory through the default WatchService and reports changes to a WatchFileListener
 * from a background thread that the constructor starts. The constructor registers for create,
 * delete and modify events and can first report the entries already present. The thread then
 * blocks for each signaled key. It calls changed with the watched File once per key, then
 * watcherChanged once per event. stop interrupts the thread, which leaves the loop and closes the
 * watcher itself.
 */
package com.lanbelor.generalpurpose.utils.filesystem.watch;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

public class WatchFile
{
	private Thread watchThread;
	
	public WatchFile(final File f2Watch, final WatchFileListener listener, boolean notifyOnInit) throws IOException
	{
		final WatchService watcher = FileSystems.getDefault().newWatchService();
		final Path path = Paths.get(f2Watch.getAbsolutePath());
		
		System.out.println("watch file :" + path.toFile().getAbsolutePath());
		path.register(watcher, StandardWatchEventKinds.ENTRY_CREATE,
				StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
		// Initial notifications run on the caller's thread, before the watch thread starts, and
		// carry a null event. A path that is not a directory gets none.
		if (notifyOnInit)
		{
			if (f2Watch.isDirectory())
			{
				// report every existing entry once; the filter itself accepts nothing
				f2Watch.listFiles(new FileFilter()
				{
					
					@Override
					public boolean accept(File f)
					{
						// Passes an absolute path here, while the event loop passes the event
						// context, which is relative to the watched directory.
						listener.watcherChanged(Paths.get(f.getAbsolutePath()), null);
		    			return false;
					}
				});
			}
		}
		watchThread = new Thread()
		{
			@Override
			public void run()
			{
				while (true)
				{
					// wait for key to be signaled
					WatchKey key = null;
					try
					{
		    			try
		    			{
		    				// Blocks until a key is signaled. An interrupt from stop lands here
		    				// and breaks out of the loop, so the watcher is closed below.
		    				key = watcher.take();
		    			}
		    			catch (InterruptedException x)
		    			{
		    				System.out.println("WatchFile (" + getClass().getName() + "@" + Integer.toHexString(this.hashCode()) + " || " + f2Watch.getAbsolutePath() + ") - RETURN (InterruptedException)");
		    				break;
		    			}
		
		    			// Called once per signaled key, before that key's individual events, even
		    			// when every event in the batch is an overflow.
		    			listener.changed(f2Watch);
		    			
		    			for (WatchEvent<?> event : key.pollEvents())
		    			{
		    				WatchEvent.Kind<?> kind = event.kind();
		
		    				// Overflow events carry no entry path, so they are skipped instead of
		    				// being forwarded.
		    				if (kind == StandardWatchEventKinds.OVERFLOW)
		    				{
		    					continue;
		    				}
		
		    				WatchEvent<Path> ev = (WatchEvent<Path>) event;
		    				Path filename = ev.context();
		    				listener.watcherChanged(filename, event);
		    			}
					}
					finally
					{
	    				if (key != null)
						{
	    					// The key must be reset before it can deliver further events. An
	    					// invalid key, such as after the watched directory becomes
	    					// inaccessible, ends the loop.
	    					boolean valid = key.reset();
				            if (!valid)
				            {
				                break;
				            }
						}
					}
				}
				try
				{
					watcher.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		};
		watchThread.start();
	}
	
	/**
	 * Only requests termination and does not wait for it. The thread closes the watcher itself
	 * once its blocking take is interrupted, or at the next take if the interrupt arrives during a
	 * listener call.
	 */
	public void stop()
	{
		if (watchThread != null)
		{
			watchThread.interrupt();
		}
	}
	

}
