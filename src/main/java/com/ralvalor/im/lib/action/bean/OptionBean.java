package com.ralvalor.im.lib.action.bean;

/**
 * One action of the chat's action panel (album, camera, file, location, calls, custom ones).
 */
public class OptionBean {
    private int id;
    private String title;
    private int icon;

    /**
     * icon must be a drawable resource id, because it goes to setImageResource. id is separate
     * from the item's place in the list.
     */
    public OptionBean(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
