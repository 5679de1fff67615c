/*
 * Checks that SWTDispatch.DISPLAY is a live display pumped on a daemon thread named "SWT Dispatch
 * Thread", and that without a display server creating it makes a fresh JVM exit with an error
 * instead of hanging.
 */
package com.talnoro.common.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;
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
        // syncExec runs the task on the display's thread and waits for it, so ranOn is set when it
        // returns.
        display.syncExec(() -> ranOn.set(Thread.currentThread()));
        assertSame(thread, ranOn.get());
    }

    /** Takes the display in the JVM that the test below starts. */
    public static void main(String[] args) {
        // Reading the field initializes SWTDispatch, which creates the display in this JVM.
        System.out.println(SWTDispatch.DISPLAY);
    }

    @Test(timeout = 20000)
    public void withoutAnXDisplayTheStartFailsInsteadOfHanging() throws Exception {
        // The child JVM uses this JVM's java binary and class path and runs the main method above.
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), SWTDispatchTest.class.getName());
        // With neither variable set there is no X or Wayland display to connect to.
        builder.environment().remove("DISPLAY");
        builder.environment().remove("WAYLAND_DISPLAY");
        Process process = builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Fifteen seconds stays inside the twenty-second timeout, so a hang fails the assertion
        // below rather than the timeout.
        boolean ended = process.waitFor(15, TimeUnit.SECONDS);
        process.destroyForcibly();
        assertTrue(ended);
        // Checked only after ended, since a process still running has no exit value.
        assertNotEquals(0, process.exitValue());
    }
}
