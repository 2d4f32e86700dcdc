/* Stand-in for CameraX (androidx.camera; no registry serves it here): what can be bound to a camera */
package androidx.camera.core;

public abstract class UseCase {
}
