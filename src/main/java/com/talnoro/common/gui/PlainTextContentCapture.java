package com.talnoro.common.gui;

import com.talnoro.swing.ui.GHTextPane;

/**
 * Provides a {@link GHTextPane} whose content can be captured.
 *
 */
public interface PlainTextContentCapture {
    /**
     * Text pane whose text is copied, printed and saved by the factory.
     */
    GHTextPane getTextPane();
}
