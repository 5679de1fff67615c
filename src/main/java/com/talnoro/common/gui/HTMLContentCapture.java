package com.talnoro.common.gui;

import java.io.File;

/**
 * Wraps a {@link BrowserPanel} interface.
 *
 */
public interface HTMLContentCapture {
    /**
     * Source copied on save and opened in the default browser.
     */
    File getTempFile();
    BrowserPanel getHtmlPanel();
    void saveFileResources(File file);
}
