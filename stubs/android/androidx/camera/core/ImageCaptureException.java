/* Stand-in for CameraX (androidx.camera; no registry serves it here): why a picture was not taken */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public static final int ERROR_INVALID_CAMERA = 4;

    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }
}
