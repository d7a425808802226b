/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib.v2), which no registry here serves:
 * the entry point. It builds download missions and keeps the ones pending, so that a screen can
 * end them all when it goes away.
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private final List<DownloadBuilder> pending = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /** A mission that shows the update dialog for the given data and downloads on consent. */
    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(this, uiData);
    }

    /** Dismisses every dialog still shown and stops every download still running. */
    public void cancelAllMission() {
        for (DownloadBuilder builder : new ArrayList<>(pending)) {
            builder.cancel();
        }
        pending.clear();
    }

    /** Called by a mission when its dialog shows and when it ends. */
    public void onMissionStarted(DownloadBuilder builder) {
        pending.add(builder);
    }

    public void onMissionFinished(DownloadBuilder builder) {
        pending.remove(builder);
    }
}
