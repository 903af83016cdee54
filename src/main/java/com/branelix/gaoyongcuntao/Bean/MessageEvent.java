/*
 * Carries a message String that is set once at construction, plus an int ID that can be changed
 * later through setID.
 */
package com.branelix.gaoyongcuntao.Bean;

public class MessageEvent {

    private String msg;
    /**
     * Defaults to 0 until setID is called.
     */
    private int ID;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
