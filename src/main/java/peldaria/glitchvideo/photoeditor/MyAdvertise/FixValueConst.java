/*
 * Global ad settings that retrieveIDs overwrites from the server.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

public class FixValueConst {
    public static String typeAdd = "";
    public static Boolean showAdd = true;
    public static String urlAppCore = "http://appcore.example";
}
