// Stand-in for Capacitor's bridge activity, which hosts the web UI in a WebView. Capacitor ships
// only as Android libraries that need Android's Gradle build; MainActivity uses Activity alone.
package com.getcapacitor;

public class BridgeActivity extends android.app.Activity {}
