// Stand-in for WVersionManager (com.winsontan520.wversionmanager.library), which Maven Central
// does not serve. Called members only: it keeps the URLs and labels it is given; checkVersion()
// asks nothing and shows nothing (the update server it names is not to be had here).
package com.winsontan520.wversionmanager.library;

import android.app.Activity;

public class WVersionManager {

    private final Activity activity;
    private String versionContentUrl;
    private String updateUrl;
    private String updateNowLabel;
    private String ignoreThisVersionLabel;
    private String remindMeLaterLabel;

    public WVersionManager(Activity activity) {
        this.activity = activity;
    }

    public void setVersionContentUrl(String url) {
        this.versionContentUrl = url;
    }

    public void setUpdateUrl(String url) {
        this.updateUrl = url;
    }

    public void setUpdateNowLabel(String label) {
        this.updateNowLabel = label;
    }

    public void setIgnoreThisVersionLabel(String label) {
        this.ignoreThisVersionLabel = label;
    }

    public void setRemindMeLaterLabel(String label) {
        this.remindMeLaterLabel = label;
    }

    public void checkVersion() {
    }
}
