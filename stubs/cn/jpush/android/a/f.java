// Stand-in for the push SDK's debug output: shows the debug text as a toast.
package cn.jpush.android.a;

import android.content.Context;
import android.widget.Toast;

public final class f {
    public static void a(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
