/*
 * Holds two strings, img and photo_id, through plain getters and setters; both stay null until
 * set.
 */
package com.branelix.gaoyongcuntao.Bean;

public class PhotoBean {
    private String img;
    private String photo_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }
}
