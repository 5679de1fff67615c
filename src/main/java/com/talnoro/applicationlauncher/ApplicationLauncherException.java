package com.talnoro.applicationlauncher;

/**
 * Thrown when an application can't be launched.
 */
public class ApplicationLauncherException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApplicationLauncherException(String message, Throwable cause) {
        super(message, cause);
    }
}
