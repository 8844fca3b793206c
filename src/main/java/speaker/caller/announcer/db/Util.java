/*
 * Holds app-wide static values shared between components, plus a connectivity check. The static
 * flags and strings carry state between callers without persistence.
 */
package speaker.caller.announcer.db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class Util {

	public static boolean isAdded = false;
    // announcement modes
    public static String[] modeArray = {"Announce all Calls & SMS", "Announce from Announce List", "Unknown Numbers"};

    public static boolean isrecievecall = false;
    public static String incommingNumber;

    public static final List<String> permissionsList = new ArrayList<>();


    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String fullScreenLiveID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";



}
