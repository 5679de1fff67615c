package com.talnoro.utils.genericGUI;

/**
 * The images that the {@link ImageRegistry} shares.
 */
public enum SharedImages {
    COPY("com/talnoro/utils/genericGUI/copy.gif"); //$NON-NLS-1$

    private final String path;

    SharedImages(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }
}
