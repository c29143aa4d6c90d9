package com.ZensaRel.home.radio.j;

/**
 * One entry of the sliding menu: its image resource and its title.
 */
public class ItemMenu {
    private int imgId;
    private String title;

    public ItemMenu(int imgId, String title) {
        this.imgId = imgId;
        this.title = title;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }
}
