/*
 * Reports whether a permission is granted: below API 23 (M) permissions are granted at install, so
 * the result is true; otherwise the result is checkSelfPermission compared with
 * PERMISSION_GRANTED.
 */
package welvelix.Utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
* 检测权限信息
* @param permissionName 权限名称
* @return 是否已授权
*/
public class PermissionCheck
{
    public static boolean check(Context context, String permissionName) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.M){
            return true;
        }else {
            int hasPermission = ContextCompat.checkSelfPermission(context, permissionName);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
			else{
				return true;
			}
		}
    }
}
