/*
 * Holds a title and status String pair with getters and setters. It implements Serializable, so
 * instances can be written and read with standard Java serialization.
 */
package com.branelix.gaoyongcuntao.Bean;

import java.io.Serializable;

public class Tablayout_bean implements Serializable {

    private String title;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
