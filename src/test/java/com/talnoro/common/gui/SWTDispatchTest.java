package com.talnoro.common.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class SWTDispatchTest {

    @Test(timeout = 20000)
    public void theDisplayIsPumpedOnItsOwnDaemonThread() {
        Display display = SWTDispatch.DISPLAY;
        assertFalse(display.isDisposed());
        Thread thread = display.getThread();
        assertEquals("SWT Dispatch Thread", thread.getName());
        assertTrue(thread.isDaemon());

        AtomicReference<Thread> ranOn = new AtomicReference<Thread>();
        display.syncExec(() -> ranOn.set(Thread.currentThread()));
        assertSame(thread, ranOn.get());
    }
}
