package com.pelmedor.rekidpro.ui.detail;

import com.syvanix.core.base.SyvanixParam;

import java.util.List;

/**
 * The post to show and the ids of the list it was opened from, which the up and down items walk.
 */
public class DetailParam extends SyvanixParam {

    public enum Type { AD, REQUEST, SOLD }

    private Type type;
    private String id;
    private List<String> idList;

    public DetailParam(Type type, String id, List<String> idList) {
        this.type = type;
        this.id = id;
        this.idList = idList;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getIdList() {
        return idList;
    }
}
