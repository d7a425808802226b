package com.brilarix.pdascan.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Talks to the handheld's built-in scan head through broadcasts. Each decoded code comes back as a
 * broadcast with action SCAN_ACTION and the code in the extra SCAN_DATA, which
 * BaseBroadcastActivity receives while a scanning screen is in front.
 */
public class ScannerUtils {
    /**
     * Action of the broadcast that carries a decoded code.
     */
    public static final String SCAN_ACTION = "com.brilarix.pdascan.SCAN_RESULT";
    /**
     * Extra of SCAN_ACTION holding the decoded code.
     */
    public static final String SCAN_DATA = "scannerdata";
    /**
     * Broadcast that makes the scan head start one scan.
     */
    public static final String START_SCAN_ACTION = "com.brilarix.pdascan.START_SCAN";
    /**
     * Broadcast that sets the scan head's output: the action and the extra name its results are
     * sent with.
     */
    public static final String SCANNER_SETTINGS_ACTION = "com.brilarix.pdascan.SCANNER_SETTINGS";

    /**
     * Tells the scan head to deliver results as SCAN_ACTION broadcasts with the code in SCAN_DATA.
     */
    public static void init(Context context) {
        Intent intent = new Intent(SCANNER_SETTINGS_ACTION);
        // The receiver listens for SCAN_ACTION and reads SCAN_DATA, so these two extras must carry
        // exactly these constants or results go unnoticed.
        intent.putExtra("action", SCAN_ACTION);
        intent.putExtra("extra", SCAN_DATA);
        context.sendBroadcast(intent);
    }

    /**
     * Triggers one scan, as the scan key does.
     */
    public static void startScan(Context context) {
        // Nothing is returned here; the code arrives later as a SCAN_ACTION broadcast.
        context.sendBroadcast(new Intent(START_SCAN_ACTION));
    }
}
