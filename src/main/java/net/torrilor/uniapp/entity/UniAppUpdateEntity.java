/*
 * Bundles a mini-program's info entity with the page path to redirect to and a query object, all
 * set and read through plain accessors.
 */
package net.torrilor.uniapp.entity;

import java.io.Serializable;

public class UniAppUpdateEntity implements Serializable {
    private UniAppInfoEntity infoEntity;
    private String redirectPath;
    /**
     * Typed Object, so any query payload fits; readers must know its actual type to use it.
     */
    private Object query;

    public UniAppInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(UniAppInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    public String getRedirectPath() {
        return redirectPath;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }

    public Object getQuery() {
        return query;
    }

    public void setQuery(Object query) {
        this.query = query;
    }
}
