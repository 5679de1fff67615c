package com.talnoro.common.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the modal dialogs that a save action shows, from the test's thread.
 */
final class Dialogs {

    private Dialogs() {
    }

    /** Waits for a showing window holding a component of the given type, and returns that component. */
    static <T extends Component> T await(Class<T> type) throws InterruptedException {
        while (true) {
            for (Window window : Window.getWindows()) {
                T found = window.isShowing() ? find(window, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
    }

    private static <T extends Component> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the file in the showing save dialog. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = await(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        waitUntilHidden(chooser);
    }

    /** Answers the showing prompt, and returns its message. */
    static String answer(int option) throws Exception {
        JOptionPane pane = await(JOptionPane.class);
        String message = String.valueOf(pane.getMessage());
        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
        waitUntilHidden(pane);
        return message;
    }

    private static void waitUntilHidden(Component component) throws InterruptedException {
        while (component.isShowing()) {
            Thread.sleep(20);
        }
    }
}
