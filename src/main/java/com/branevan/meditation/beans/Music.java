package com.branevan.meditation.beans;

/**
 * A built-in track: its name and the raw resource id it plays from.
 */
public class Music {

    private String name;
    private int id;

    public Music(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
