// Stand-in for the Fabric crash-reporting platform (io.fabric.sdk.android.Fabric): starting it
// starts nothing and reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    /**
     * The kits are ignored and none is started.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
