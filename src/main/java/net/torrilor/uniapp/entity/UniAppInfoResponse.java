package net.torrilor.uniapp.entity;

import java.util.List;

/**
 * Answer of the mini-program version query: one entry per app asked about.
 */
public class UniAppInfoResponse {
    private int code;
    private String msg;
    private List<UniAppInfoEntity> data;

    public List<UniAppInfoEntity> getData() {
        return data;
    }
}
