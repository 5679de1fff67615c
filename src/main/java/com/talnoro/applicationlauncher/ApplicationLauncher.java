package com.talnoro.applicationlauncher;

import java.io.IOException;
import java.util.Locale;

/**
 * Launches the desktop's own applications.
 */
public final class ApplicationLauncher {

    private ApplicationLauncher() {
    }

    /**
     * Opens the given URL in the desktop's default browser, started as its own process whose output
     * goes to this process's output.
     *
     * @param url the URL to open.
     * @throws ApplicationLauncherException when the browser can't be started.
     */
    public static void launchDefaultBrowser(String url) throws ApplicationLauncherException {
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT); //$NON-NLS-1$
        String[] command;
        if (os.startsWith("windows")) { //$NON-NLS-1$
            command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url }; //$NON-NLS-1$ //$NON-NLS-2$
        } else if (os.startsWith("mac")) { //$NON-NLS-1$
            command = new String[] { "open", url }; //$NON-NLS-1$
        } else {
            command = new String[] { "xdg-open", url }; //$NON-NLS-1$
        }
        try {
            new ProcessBuilder(command).inheritIO().start();
        } catch (IOException e) {
            throw new ApplicationLauncherException("Failed to open '" + url + "' in the default browser.", e);
        }
    }
}
