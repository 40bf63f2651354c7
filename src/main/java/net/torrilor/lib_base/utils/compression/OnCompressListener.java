package net.torrilor.lib_base.utils.compression;

import java.io.File;

/**
 * Callbacks for one compression run. onStart is documented to fire before the result callbacks.
 */
public interface OnCompressListener {
    /**
     * Fired before compression.
     */
    void onStart();

    /**
     * Fire when the compression is over
     *
     * @param file the file after compression
     */
    void onSuccess(File file);

    /**
     * Fire when an error occurs in compression takes place
     *
     * @param e the throwable
     */
    void onError(Throwable e);
}
