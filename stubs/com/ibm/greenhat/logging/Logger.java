/*
 * Stand-in for the outside logging library com.ibm.greenhat.logging, which can't be had: only the
 * members that this library calls, handing on to java.util.logging.
 */
package com.ibm.greenhat.logging;

import java.util.logging.LogRecord;

/**
 * Logs a message with its failure to a java.util.logging logger.
 */
public final class Logger {

    private final java.util.logging.Logger delegate;

    Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    /**
     * @param level the severity.
     * @param t the failure, whose stack trace is logged.
     * @param message a {@link java.text.MessageFormat} pattern; without one the failure's own text is logged.
     * @param params the pattern's arguments.
     */
    public void log(Level level, Throwable t, String message, Object[] params) {
        LogRecord record = new LogRecord(level.toJulLevel(), message != null ? message : String.valueOf(t));
        record.setThrown(t);
        record.setParameters(params);
        record.setLoggerName(delegate.getName());
        delegate.log(record);
    }
}
