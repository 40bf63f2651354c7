/*
 * Subclasses FileProvider with a public authority-string constant named TAG.
 */
package net.torrilor.msedu.provider;

import androidx.core.content.FileProvider;

public class CSDNImagePickerProvider extends FileProvider {
    public static final String TAG = "net.torrilor.msedu.provider";
}
