package com.talnoro.utils.genericGUI;

import javax.swing.ImageIcon;

/**
 * Helpers for Swing user interfaces.
 */
public final class GeneralGUIUtils {

    private GeneralGUIUtils() {
    }

    /**
     * @param path the class-path resource of the image, such as "com/talnoro/ghTester/images/print.gif".
     * @return the image as an icon.
     */
    public static ImageIcon getIcon(String path) {
        return new ImageIcon(GeneralGUIUtils.class.getClassLoader().getResource(path));
    }

    /**
     * @param bundleId the bundle, named after the package whose folder holds the image.
     * @param name the image's file name in that folder.
     * @return the image as an icon.
     */
    public static ImageIcon getIcon(String bundleId, String name) {
        return getIcon(bundleId.replace('.', '/') + '/' + name);
    }
}
