package com.talnoro.swing.ui;

import javax.swing.JTextPane;

/**
 * The text pane whose content the library's actions capture.
 */
public class GHTextPane extends JTextPane {

    private static final long serialVersionUID = 1L;
}
