package com.branelix.gaoyongcuntao.VersionUpdate.autoupdateproject;

/**
 * The update description that the update check reads from the server.
 */
public class UpdateModel {

    private int versionCode;
    private String versionName;
    private String updateLog;
    private String downurl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getDownurl() {
        return downurl;
    }
}
