/*
 * Reports whether the device has an active network that is both available and connected, served
 * through one shared instance.
 */
package peldaria.glitchvideo.photoeditor.OnlineStatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class CheckStatus {
	private static CheckStatus instance = new CheckStatus();
	static Context checkContext;
	ConnectivityManager connManager;

	/**
	 * Stores ctx in the static field, but checkOnline uses the context passed to it instead.
	 */
	public static CheckStatus getInstance(Context ctx) {
		checkContext = ctx;
		return instance;
	}
	
	/**
	 * Keeps the last result, so after an exception the previous value is returned.
	 */
	boolean boolConn = false;
	public boolean checkOnline(Context context) {
		try {
			connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInformation = connManager.getActiveNetworkInfo();
			if (networkInformation != null && networkInformation.isAvailable() && networkInformation.isConnected())
				boolConn = true;
			else
				boolConn = false;
		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}

		return boolConn;
	}
}
