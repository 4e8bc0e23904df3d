/*
 * Plain holder of four text fields describing a jump target. RHomeMainBean.Info extends it, so
 * every home entry carries these fields too. Accessors only read and write, with no checks.
 */
package com.dalrolix.common.network.resultBean;

public class LinkBean {
    private String jumpForm;
    private String linked;
    private String jumpUrl;
    private String zoneName;

    public String getJumpForm() {
        return jumpForm;
    }

    public void setJumpForm(String jumpForm) {
        this.jumpForm = jumpForm;
    }

    public String getLinked() {
        return linked;
    }

    public void setLinked(String linked) {
        this.linked = linked;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
