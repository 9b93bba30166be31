// Stand-in for a permission helper library (not served): asks for permissions and calls the
// activity's method marked @e (all granted) or @c (any denied) for the request code.
package b.a.a.a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.lang.reflect.Method;

public class d {
    public static void a(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void a(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        for (Method method : activity.getClass().getMethods()) {
            e onGranted = method.getAnnotation(e.class);
            c onDenied = method.getAnnotation(c.class);
            if (granted ? onGranted != null && onGranted.a() == requestCode : onDenied != null && onDenied.a() == requestCode) {
                try {
                    method.invoke(activity);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
    }
}
