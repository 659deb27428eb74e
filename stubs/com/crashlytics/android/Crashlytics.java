// Stand-in for Fabric's crash-report kit (com.crashlytics.android.Crashlytics); it sends nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
