/*
 * Holds one shared instance that asks the user at runtime for any permission in a fixed list that
 * isn't granted yet. Each RequestPermission call rebuilds the missing set and, if it is not empty,
 * requests all of them in one system dialog.
 */
package welvelix.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager
{
    private static final PermissionManager _instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return _instance;
    }
    
    //危险权限列表
    private List<String> dangerpermissionList = Arrays.asList(
            Manifest.permission.RECORD_AUDIO, //录音权限
            Manifest.permission.READ_PHONE_STATE//获取手机信息
    );
    /**
     * Shared between calls and cleared at the start of each one, so permissions missing from an
     * earlier call don't carry over.
     */
    private List<String> list = new ArrayList<>(); //没有授权的权限

	public void RequestPermission(Context activity)
	{
		list.clear();
		for (String permission : dangerpermissionList){
            if (!PermissionCheck.check(activity, permission)){
                 list.add(permission);
            }
        }
        if (list.size() > 0) {
            //有权限缺失
            String[] permissions = new String[list.size()];
            permissions = list.toArray(permissions);
            if (permissions != null) 
			{
                // The cast needs the context to be an Activity, or it throws ClassCastException.
                // The user's answer arrives in that activity's onRequestPermissionsResult with
                // request code 1.
                ActivityCompat.requestPermissions((Activity) activity, permissions, 1);
            }
        }
	}
    
}
