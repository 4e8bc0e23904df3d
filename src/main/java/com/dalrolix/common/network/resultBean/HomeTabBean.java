package com.dalrolix.common.network.resultBean;

/**
 * A "like" tab of the home page; id is the zone id of its goods.
 */
public class HomeTabBean {
    private String title;
    private String subtitle;
    private String id;
    private boolean check;

    public HomeTabBean(String title, String subtitle, String id) {
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getId() {
        return id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
