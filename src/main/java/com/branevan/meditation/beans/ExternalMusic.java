package com.branevan.meditation.beans;

import com.orm.SugarRecord;

/**
 * A track the user added from the device, stored by Sugar ORM.
 */
public class ExternalMusic extends SugarRecord {

    private String name;
    private String uri;

    public ExternalMusic() {
    }

    public ExternalMusic(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}
