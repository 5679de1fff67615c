package com.talnoro.common.gui;

import com.talnoro.common.nls.GHMessages;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.ImageRegistry;
import com.talnoro.utils.genericGUI.SharedImages;
import com.ibm.greenhat.logging.Logger;
import com.ibm.greenhat.logging.LoggerFactory;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * This class creates a suite of actions on any {@link ContentCapture}.
 *
 */
public abstract class ContentCaptureActionFactory<T> {

    /**
     * {@link Logger} for this class.
     */
    protected final Logger LOG = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * Fixed for the factory's lifetime; each action reads it when its button is pressed.
     */
    private final T contentProvider;

    /**
     * Constructs a {@link ContentCaptureActionFactory}.
     *
     * @param contentProvider has the content to interact.
     */
    protected ContentCaptureActionFactory(T contentProvider) {
        this.contentProvider = contentProvider;
    }

    /**
     * @return the contentProvider
     */
    protected T getContentProvider() {
        return contentProvider;
    }

    /**
     * Adds all buttons to the given {@link JComponent}.
     *
     * @param component the {@link JComponent} to add em to.
     */
    public void addButtons(JComponent component) {
        // Buttons are added in a fixed order: save, print, then copy for plain text providers and
        // open for HTML providers. A provider implementing both interfaces gets both extra
        // buttons.
        addSaveButton(component);
        addPrintButton(component);
        // The check is on the provider object, not on T, so the extra buttons follow what the
        // provider actually implements.
        if (contentProvider instanceof PlainTextContentCapture) {
            addCopyButton(component);
        }
        if (contentProvider instanceof HTMLContentCapture) {
            addOpenContent(component);
        }
    }

    private void addCopyButton(JComponent component) {
        ImageIcon icon = ImageRegistry.getImage(SharedImages.COPY);
        String tooltip = GHMessages.ContentCaptureActionFactory_copy;
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                copyContent();
            }

        };
        createButton(component, icon, tooltip, actionListener);
    }

    private void addPrintButton(JComponent component) {
        ImageIcon icon = GeneralGUIUtils.getIcon("com/talnoro/ghTester/images/print.gif");
        String tooltip = GHMessages.ContentCaptureActionFactory_print;
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                printContent();
            }

        };
        createButton(component, icon, tooltip, actionListener);
    }

    private void addSaveButton(JComponent component) {
        ImageIcon icon = GeneralGUIUtils.getIcon("com/talnoro/ghTester/images/Export16.gif");
        String tooltip = GHMessages.ContentCaptureActionFactory_export;
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The event source is the button that was pressed, used as the parent of the save
                // dialog.
                saveContent((Component) e.getSource());
            }

        };
        createButton(component, icon, tooltip, actionListener);
    }

    private void addOpenContent(JComponent component) {
        ImageIcon icon = GeneralGUIUtils.getIcon("com.talnoro.common.gui", "news_view.png");
        String tooltip = GHMessages.ContentCaptureActionFactory_openExternally;
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                openContent();
            }

        };
        createButton(component, icon, tooltip, actionListener);
    }

    /**
     * Creates a new button using the given properties then adds it to the given {@link JComponent}.
     *
     * @param comp the component to add the new button to.
     * @param icon the {@link ImageIcon}.
     * @param tooltip the tool tip to set on the button.
     * @param actionListener the action listener to add to the button.
     */
    private void createButton(JComponent comp, ImageIcon icon, String tooltip, ActionListener actionListener) {
        JideButton button = new JideButton(icon);
        button.setToolTipText(tooltip);
        button.addActionListener(actionListener);
        // Every button starts disabled. Only the listener that the subclass registers in
        // addListenerToEnableButton can enable it.
        button.setEnabled(false);
        comp.add(button);
        // This runs once per button after it is added, so each button gets its own listener on the
        // provider.
        addListenerToEnableButton(button);
    }

    /**
     * Adds a listener to the {@link ContentCapture} to enable the given {@link JideButton}.
     *
     * @param button to enable.
     */
    protected abstract void addListenerToEnableButton(JideButton button);

    /**
     * Copy the content of the {@link ContentCapture} to the clipboard.
     */
    protected abstract void copyContent();

    /**
     * Print the content of the {@link ContentCapture}
     */
    protected abstract void printContent();

    /**
     * Save the content of the {@link ContentCapture}.
     *
     * @param parent component to use for the file chooser dialog.
     */
    protected abstract void saveContent(Component parent);

    /**
     * Open the content of the {@link ContentCapture} in an external program
     */
    protected abstract void openContent();
}
