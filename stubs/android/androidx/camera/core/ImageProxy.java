/* Stand-in for CameraX (androidx.camera; no registry serves it here): one camera frame (none are produced here) */
package androidx.camera.core;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    Bitmap toBitmap();

    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
