// Stand-in for Crashlytics crash reporting (a service, not rebuilt here): a kit that reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
