/*
 * Wraps a message string fixed at construction, plus a count text and an id that start as null and
 * are filled in later through their setters.
 */
package com.branelix.gaoyongcuntao.Bean;

public class AreaMessage {

    private String mMsg;
    private String countMsg;
    private String aID;

    public AreaMessage(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getmMsg() {
        return mMsg;
    }

    public String getCountMsg() {
        return countMsg;
    }

    public void setCountMsg(String countMsg) {
        this.countMsg = countMsg;
    }

    public String getaID() {
        return aID;
    }

    public void setaID(String aID) {
        this.aID = aID;
    }
}
