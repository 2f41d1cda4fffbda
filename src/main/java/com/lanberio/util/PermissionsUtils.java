/*
 * Checks runtime permissions and requests them through the support-library ContextCompat and
 * ActivityCompat helpers. Below API 23 (Android 6.0), permissions are granted at install, so a
 * valid check returns true there without asking.
 */
package com.lanberio.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionsUtils {

    /**
     * 检测权限设置
     * @param permission Manifest.permission.XXX
     */
    public static boolean checkSelfPermission(Context context , String permission){
        // A null context or an empty name returns false even below API 23. The array form below
        // treats those cases as granted instead.
        if (context != null && !TextUtils.isEmpty(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }else {
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean checkSelfPermissions(Context context, String[] permission) {
        boolean isOK = true;
        // A null array, a null context and empty entries all count as granted. The loop stops at
        // the first denied permission.
        if (permission == null)
            return isOK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null) {
                for (String per : permission) {
                    if (!TextUtils.isEmpty(per)){
                        if(ContextCompat.checkSelfPermission(context, per) != PackageManager.PERMISSION_GRANTED){
                            isOK = false;
                            break;
                        }
                    }
                }
            }
        }

        return isOK;
    }

    /**
     * 请求权限
     */
    public static void reqeustPermission(Activity activity , String[] permission , int requestcode){
        if ( activity != null){
            // The request does not wait for the user. The outcome arrives later in the activity's
            // onRequestPermissionsResult with the same requestcode.
            ActivityCompat.requestPermissions(activity , permission , requestcode );
        }
    }

}
