package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

/**
 * Replacement for LitePal 1.x (not served): takes the app's context, from which the database named
 * in assets/litepal.xml is opened.
 */
public class LitePal {

    public static void initialize(Context context) {
        Connector.init(context.getApplicationContext());
    }
}
