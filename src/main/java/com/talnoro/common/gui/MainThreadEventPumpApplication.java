package com.talnoro.common.gui;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This variation of {@link IApplication} is for the some of the SWT-Cocoa implementations that require the main thread
 * to be pumping SWT execution events.
 */
public abstract class MainThreadEventPumpApplication implements IApplication {
    /**
     * Dispose the given display in a fail quiet manner.
     *
     * @param display the display to dispose.
     */
    private static void disposeQuietly(Display display) {
        try {
            // An already disposed display is left alone. SWT errors during dispose are logged at
            // FINE only.
            if (!display.isDisposed()) {
                display.dispose();
            }
        } catch (SWTException e) {
            Logger.getLogger(MainThreadEventPumpApplication.class.getName()).log(Level.FINE, e.toString(), e);
        }
    }

    /**
     * Pump's the event loop then interrupts it after the given work is complete.
     *
     * @param work that needs to run in a thread other that the main-thread.
     * @throws Exception from work or the main-thread-pump failed.
     */
    private static Object pumpCocoaEventLoop(Callable<Object> work) throws Exception {
        // Created on the calling thread, which then owns it and pumps its events.
        Display display = new Display();
        // Veto close requests on the display
        display.addListener(SWT.Close, new Listener() {

            @Override
            public void handleEvent(Event e) {
                // Close requests are vetoed so the display is not closed while the work is still
                // running.
                e.doit = false;
            }
        });
        // done() runs whether the work finishes or fails. syncExec(null) wakes the display from
        // sleep so the loop re-checks isDone.
        FutureTask<Object> blockingThread = new FutureTask<Object>(work) {
            @Override
            protected void done() {
                // wake the event loop so it notices the work is finished
                display.syncExec(null);
            }
        };

        try {
            new Thread(blockingThread, "main-pseudo").start(); //$NON-NLS-1$
            // When osgi.noShutdown is set, pumping continues after the work finishes, until the
            // display is disposed.
            boolean noExit = Boolean.getBoolean("osgi.noShutdown");  //$NON-NLS-1$
            while (!display.isDisposed() && (noExit || !blockingThread.isDone())) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        } finally {
            disposeQuietly(display);
        }
        // The result is read only after the display is disposed. An Error from the work is
        // rethrown as is, and any other cause is rethrown as an Exception.
        try {
            return blockingThread.get();
        } catch (ExecutionException e) {
            Throwable t = e.getCause();
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw (Exception) t;
        }
    }

    /**
     * This method is the same as {@link IApplication#start(IApplicationContext)}. It is for the starting of your
     * application without the Cocoa-OSX patch.
     */
    protected abstract Object startPortable(IApplicationContext context) throws Exception;


    @Override
    public Object start(final IApplicationContext context) throws Exception {
        // Only on macosx does startPortable move to the "main-pseudo" thread; elsewhere it runs
        // directly on the calling thread.
        if ("macosx".equals(Platform.getOS())) {
            return pumpCocoaEventLoop(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return startPortable(context);
                }
            });
        } else {
            return startPortable(context);
        }
    }

    @Override
    public void stop() {
    }
}
