// Stand-in for the Tingyun APM agent (com.networkbench): hands decoding on to BitmapFactory.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes without timing anything, unlike the agent, which traces each decode.
 */
public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeResource(Resources res, int id) { return BitmapFactory.decodeResource(res, id); }

    public static Bitmap decodeFile(String path, BitmapFactory.Options opts) { return BitmapFactory.decodeFile(path, opts); }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) { return BitmapFactory.decodeByteArray(data, offset, length); }
}
