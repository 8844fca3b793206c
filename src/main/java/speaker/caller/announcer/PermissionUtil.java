package speaker.caller.announcer;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtil {

	/**
	 * True when every one of the permissions is granted.
	 */
	public static boolean hasSelfPermission(Activity activity, String[] permissions) {
		// An empty array returns true. Callers check for API 23 before calling this.
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
