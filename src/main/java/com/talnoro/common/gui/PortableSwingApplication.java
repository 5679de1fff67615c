/*
 * Lets an Equinox application run its real startup away from the launching thread on macOS, where
 * that thread instead pumps the SWT event loop until the work finishes; on other systems start
 * calls startPortable directly. Subclasses supply startPortable, and its result or thrown
 * exception reaches the caller only after the display is disposed.
 */
package com.talnoro.common.gui;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;

public abstract class PortableSwingApplication implements IApplication {

	/**
	 * Logs an SWTException from disposal at FINE and swallows it, so cleanup cannot replace the
	 * work's result or failure.
	 */
	private static void disposeQuietly(Display display) {
		try {
			if (!display.isDisposed()) {
				display.dispose();
			}
		}
		catch (SWTException e) {
			Logger.getLogger(PortableSwingApplication.class.getName()).log(Level.FINE, e.toString(), e);
		}
	}

	private static Object pumpCocoaEventLoop(Callable<Object> work) throws Exception {
		final Display display = new Display();
		final FutureTask<Object> blockingThread = new FutureTask<Object>(work) {
			@Override
			protected void done() {
				// wakes the event loop so it can notice the work has finished
				display.syncExec(null);
			}
		};
		try {
			new Thread(blockingThread, "main-pseudo").start();
			// When osgi.noShutdown is true, the loop keeps running after the work ends, stopping
			// only once the display is disposed.
			final boolean noExit = Boolean.getBoolean("osgi.noShutdown");
			while (!display.isDisposed() && (noExit || !blockingThread.isDone())) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		}
		finally {
			disposeQuietly(display);
		}
		try {
			return blockingThread.get();
		}
		catch (ExecutionException e) {
			// Rethrows the work's own failure unwrapped; an Error is thrown as itself and any
			// other cause is cast to Exception.
			final Throwable t = e.getCause();
			if( t instanceof Error )
			{
				throw (Error)t;
			}
			throw (Exception)t;
		}
	}

	protected abstract Object startPortable(IApplicationContext context) throws Exception;

	@Override
	public final Object start(final IApplicationContext context) throws Exception {
		// On macOS the calling thread pumps the SWT event loop while the application runs on a separate thread
		if ("macosx".equals(Platform.getOS())) {
			return pumpCocoaEventLoop(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					return startPortable(context);
				}
			});
		}

		return startPortable(context);
	}

	@Override
	public void stop() {
	}
}
