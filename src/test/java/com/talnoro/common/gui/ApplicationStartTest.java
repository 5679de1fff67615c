/*
 * Checks that both application base classes pass start's context to startPortable, return its
 * result unchanged and run it on the thread that called start. The subclasses record what they
 * were given through started, and assertStartedHere compares those records with what the test
 * passed and got back.
 */
package com.talnoro.common.gui;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.junit.Test;

public class ApplicationStartTest {

    /**
     * A proxy that answers every call with null; the tests only check that this exact object is
     * passed through.
     */
    private final IApplicationContext context = (IApplicationContext) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] { IApplicationContext.class }, (proxy, method, args) -> null);
    private final Object result = new Object();
    private IApplicationContext startedWith;
    private Thread startedOn;

    private Object started(IApplicationContext givenContext) {
        startedWith = givenContext;
        startedOn = Thread.currentThread();
        return result;
    }

    /**
     * assertSame, not assertEquals, because the result and context must be the very objects given
     * and returned.
     */
    private void assertStartedHere(IApplication application) throws Exception {
        assertSame(result, application.start(context));
        assertSame(context, startedWith);
        assertSame(Thread.currentThread(), startedOn);
    }

    @Test(timeout = 20000)
    public void mainThreadEventPumpApplicationStartsThePortableApplication() throws Exception {
        assertStartedHere(new MainThreadEventPumpApplication() {
            @Override
            protected Object startPortable(IApplicationContext givenContext) {
                return started(givenContext);
            }
        });
    }

    @Test(timeout = 20000)
    public void portableSwingApplicationStartsThePortableApplication() throws Exception {
        assertStartedHere(new PortableSwingApplication() {
            @Override
            protected Object startPortable(IApplicationContext givenContext) {
                return started(givenContext);
            }
        });
    }
}
