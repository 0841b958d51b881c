package com.ralralor.hdtpro.mvp.module;

/**
 * 配送方式. SystemName is sent to the server, FriendlyName and Description are shown; checked
 * marks the way chosen in the picker.
 */
public class PeiSongWayItem {

    private String SystemName;
    private String FriendlyName;
    private String Description;
    private boolean checked;

    public String getSystemName() {
        return SystemName;
    }

    public String getFriendlyName() {
        return FriendlyName;
    }

    public String getDescription() {
        return Description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
