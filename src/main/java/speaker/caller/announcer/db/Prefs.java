/*
 * Keeps the app's toggles and two integer settings in memory and mirrors them to a private
 * SharedPreferences file. The single instance is created when the class loads; callers read and
 * write its public fields directly. loadPref fills the fields from storage and savePref writes all
 * six back, so fields hold only their defaults until loadPref has run.
 */
package speaker.caller.announcer.db;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    final String MYPREF = "myPrefs";
    final String CALL_BLOCK = "callblock";
    final String SMS_BLOCK = "smsblock";
    final String NOTIFICATION = "notification";
    final String IMAGEPOSITION = "imageposition";
    final String CHECK_NOTI = "check_noti";
    final String SEEK_VAUE="seek";

    public boolean callblock = false;
    public boolean smsblock = false;
    public boolean notification = false;
    public boolean check_noti=false;
    public int imageposition =1;
    /**
     * -1 is the value used until a saved seek value exists.
     */
    public int seek=-1;

    static Prefs _instance = new Prefs();

    public static Prefs getInstanse() {
        return _instance;
    }

    /**
     * Each read falls back to the field's current value, so on a first run with nothing stored the
     * defaults above are kept, for example imageposition stays 1.
     */
    public void loadPref(Context ctx) {
        SharedPreferences sharedpreference = ctx
                .getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        callblock = sharedpreference.getBoolean(CALL_BLOCK, callblock);
        smsblock = sharedpreference.getBoolean(SMS_BLOCK, smsblock);
        notification = sharedpreference.getBoolean(NOTIFICATION, notification);
        check_noti = sharedpreference.getBoolean(CHECK_NOTI, check_noti);
        imageposition = sharedpreference.getInt(IMAGEPOSITION, imageposition);
        seek = sharedpreference.getInt(SEEK_VAUE, seek);
    }

    /**
     * commit writes synchronously and returns true only when the values were stored.
     */
    public boolean savePref(Context ctx) {
        SharedPreferences sharedpreference = ctx
                .getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreference.edit();
        editor.putBoolean(CALL_BLOCK, callblock);
        editor.putBoolean(SMS_BLOCK, smsblock);
        editor.putBoolean(NOTIFICATION, notification);
        editor.putBoolean(CHECK_NOTI, check_noti);
        editor.putInt(IMAGEPOSITION, imageposition);
        editor.putInt(SEEK_VAUE,seek);
        return editor.commit();
    }

}
