/*
 * Process-wide static store: both lists receive the same parsed app models from MainPage,
 * policyApps and moreAppsLink come from that same reply, and the ad unit ID strings are read when
 * ads are built.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import java.util.ArrayList;

public class MyIDApps {


    public static ArrayList<ModelAppsPKG> pkgModels = new ArrayList<>();
    public static ArrayList<ModelAppsPKG> modelAppsPKGS = new ArrayList<>();

    public static String ad_inter1="",ad_inter2="",ad_inter3="",ad_banner1="",
            ad_banner2="",ad_banner3="",ad_appid="";
    public static String intAddFBook1="",intAddFBook2="",intAddFBook3="",intAddFBook4="",
            banAddFBook1="",banAddFBook2="",banAddFBook3="",natBanAddFBook1="",natBanAddFBook2="";

    public static String moreAppsLink,policyApps;

}
