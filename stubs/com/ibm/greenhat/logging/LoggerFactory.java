/*
 * Stand-in for the outside logging library com.ibm.greenhat.logging, which can't be had: only the
 * members that this library calls, handing on to java.util.logging.
 */
package com.ibm.greenhat.logging;

/**
 * Gives the {@link Logger} of a name.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return new Logger(java.util.logging.Logger.getLogger(name));
    }
}
