/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib.v2), which no registry here serves:
 * called when the user refuses a forced update.
 */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
