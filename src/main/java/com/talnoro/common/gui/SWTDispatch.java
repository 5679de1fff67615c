package com.talnoro.common.gui;

import com.talnoro.utils.PairValue;
import com.google.common.base.Throwables;

import java.util.concurrent.SynchronousQueue;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;

/**
 * Holds one SWT Display that is created and pumped on its own thread.
 */
public class SWTDispatch {

	public static final Display DISPLAY;

	static {
		// Hands the new display, or its creation failure, to the static initializer, which blocks
		// until the thread delivers it.
		final SynchronousQueue<PairValue<Display, SWTException>> queue = new SynchronousQueue<PairValue<Display,SWTException>>();

		Runnable swtRunnable = new Runnable() {
			@Override
			public void run() {
				Display display = null;
				try {
					display = new Display();
					queue.offer(PairValue.of(display, null));
				} catch (SWTException e) {
					queue.offer(PairValue.of(null, e));
				}

				while (!display.isDisposed()) {
					try {
						if (!display.readAndDispatch()) {
							display.sleep();
						}
					} catch (Exception e) {
						if ( display.isDisposed() ){
							break;
						}
					}
				}
			}
		};

		Thread t = new Thread(swtRunnable);
		// A daemon thread, so the pump does not keep the JVM alive.
		t.setDaemon(true);
		t.setName("SWT Dispatch Thread");
		t.start();

		PairValue<Display, SWTException> d = null;
		try {
			d = queue.take();
		} catch (InterruptedException e1) {
			Thread.currentThread().interrupt();
		}
		if ( d.getSecond() != null ) {
			// A display creation failure is rethrown from class initialization.
			Throwables.propagate(d.getSecond());
		}
		DISPLAY = d.getFirst();
	}

	private SWTDispatch() {
	}
}
