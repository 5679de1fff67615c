/*
 * Starts a daemon thread that creates an SWT Display and pumps its events, then waits for that
 * thread to report back through a queue, so DISPLAY is set once when the class is loaded. A
 * failure to create the display is rethrown from the class initializer instead.
 */
package com.talnoro.common.gui;

import com.talnoro.utils.PairValue;
import com.google.common.base.Throwables;
import com.ibm.greenhat.logging.Level;
import com.ibm.greenhat.logging.LoggerFactory;

import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.swt.SWTError;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;

public class SWTDispatch {

	public static final Display DISPLAY;

	static {
		final LinkedBlockingQueue<PairValue<Display, Throwable>> queue = new LinkedBlockingQueue<PairValue<Display,Throwable>>();

		Runnable swtRunnable = new Runnable() {
			@Override
			public void run() {
				Display display = null;
				try {
					display = new Display();
					queue.offer(PairValue.of(display, null));
				} catch (SWTException | SWTError e) {
					queue.offer(PairValue.of(null, e));
					return;
				}

				while (!display.isDisposed()) {
					try {
						if (!display.readAndDispatch()) {
							display.sleep();
						}
					} catch (Exception e) {
						// Once the display is disposed, a failure ends the loop; otherwise it is
						// logged and pumping goes on.
						if ( display.isDisposed() ){
							break;
						}
						LoggerFactory.getLogger(SWTDispatch.class.getName()).log(Level.ERROR, e, null, new Object[0]);
					}
				}
			}
		};

		Thread t = new Thread(swtRunnable);
		t.setDaemon(true);
		t.setName("SWT Dispatch Thread");
		t.start();

		PairValue<Display, Throwable> d = null;
		try {
			// Blocks until the thread offers either the new display or the creation error.
			d = queue.take();
		} catch (InterruptedException e1) {
			Thread.currentThread().interrupt();
		}
		if ( d.getSecond() != null ) {
			Throwables.propagate(d.getSecond());
		}
		DISPLAY = d.getFirst();
	}

	private SWTDispatch() {
	}
}
