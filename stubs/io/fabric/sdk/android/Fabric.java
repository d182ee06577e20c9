// Stand-in for Fabric crash reporting (a service, not rebuilt here): it starts nothing and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
