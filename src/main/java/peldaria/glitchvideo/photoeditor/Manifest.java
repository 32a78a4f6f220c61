/*
 * Holds the app-scoped permission name as a compile-time constant.
 */
package peldaria.glitchvideo.photoeditor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "peldaria.glitchvideo.photoeditor.permission.C2D_MESSAGE";
  }
}
