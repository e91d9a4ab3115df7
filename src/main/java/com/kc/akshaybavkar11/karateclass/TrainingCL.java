package com.kc.akshaybavkar11.karateclass;

/**
 * A training or diet item: its title, tag and icon URL.
 */
public class TrainingCL {

    private String title;
    private String tag;
    private String icon;

    public TrainingCL() {
    }

    public TrainingCL(String title, String tag, String icon) {
        this.title = title;
        this.tag = tag;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getIcon() {
        return icon;
    }
}
