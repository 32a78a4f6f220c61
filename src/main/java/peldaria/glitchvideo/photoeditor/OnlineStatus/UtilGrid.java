/*
 * Static lists of names and packages, with a flag marking them loaded.
 */
package peldaria.glitchvideo.photoeditor.OnlineStatus;

import java.util.ArrayList;

public class UtilGrid {
    public static ArrayList<String> listArrName;
    public static ArrayList<String> listArrPack;

    public static boolean checkPkgisLoad = false;

}
