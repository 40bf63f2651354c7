/*
 * Holds a mini-program info request: a load type, an online flag and a list of per-app parameters.
 */
package net.torrilor.uniapp.entity;

import java.io.Serializable;
import java.util.List;

public class UniAppInfoRequest implements Serializable {

    private int loadType;
    /**
     * Stays 0 unless setOnline or initDefaultOnline sets it, since int fields start at zero.
     */
    private int online;
    private List<UniAppInfoParams> params;

    /**
     * 默认 online 为 1
     */
    public void initDefaultOnline() {
        this.online = 1;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public List<UniAppInfoParams> getParams() {
        return params;
    }

    public void setParams(List<UniAppInfoParams> params) {
        this.params = params;
    }
}
