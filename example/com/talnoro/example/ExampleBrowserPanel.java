package com.talnoro.example;

import com.talnoro.common.gui.BrowserPanel;

import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JEditorPane;

/**
 * The example's {@link BrowserPanel}: renders an HTML file in a {@link JEditorPane}.
 */
public class ExampleBrowserPanel implements BrowserPanel {

    private final JEditorPane editorPane = new JEditorPane();
    private final List<ContentListener> listeners = new CopyOnWriteArrayList<ContentListener>();

    public ExampleBrowserPanel() {
        editorPane.setEditable(false);
        // The page loads in the background; "page" fires once it is shown.
        editorPane.addPropertyChangeListener("page", e -> { //$NON-NLS-1$
            for (ContentListener listener : listeners) {
                listener.contentRendered();
            }
        });
    }

    public JEditorPane getEditorPane() {
        return editorPane;
    }

    /**
     * Shows the given HTML file.
     */
    public void render(File file) {
        try {
            editorPane.setPage(file.toURI().toURL());
        } catch (IOException e) {
            throw new IllegalArgumentException("Can't show " + file, e);
        }
    }

    @Override
    public void print() {
        try {
            editorPane.print();
        } catch (PrinterException e) {
            throw new IllegalStateException("Printing failed", e);
        }
    }

    @Override
    public void addContentListener(ContentListener listener) {
        listeners.add(listener);
    }
}
