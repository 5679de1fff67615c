package com.talnoro.common.gui;

/**
 * A panel that renders HTML content. The library's caller implements it.
 */
public interface BrowserPanel {

    /**
     * Prints the rendered content.
     */
    void print();

    /**
     * @param listener told when content is rendered or removed.
     */
    void addContentListener(ContentListener listener);

    /**
     * Told of the panel's content.
     */
    interface ContentListener {
        void contentRendered();

        void contentRemoved();
    }
}
