package com.umeng.socialize.media;

/**
 * Stands in for Umeng's UMWeb: a link to share, with its title and description.
 */
public class UMWeb {

    /**
     * Drops the thumb, which Umeng's UMWeb keeps.
     */
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Android's share intent carries no separate thumbnail.
     */
    public void setThumb(UMImage thumb) {
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
