package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the Toasty library (not served in a usable version): the one call the app makes,
 * a plain short toast.
 */
public class Toasty {
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
