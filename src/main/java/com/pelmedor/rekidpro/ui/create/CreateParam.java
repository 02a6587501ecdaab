/*
 * Holds the arguments that open the create screen: a title, whether the post is an ad or a
 * request, a choice id, and optionally an edit id and an import URL. Each constructor sets the
 * fields once and the getters only read them.
 */
package com.pelmedor.rekidpro.ui.create;

import com.syvanix.core.base.SyvanixParam;

public class CreateParam extends SyvanixParam {
    public enum Type {
        AD, REQUEST
    }

    /* Fields */
    private String title;
    private Type type;
    private String choiceId;
    /**
     * "0" is the value CreateViewModel treats as a new post rather than an edit, and the two
     * shorter constructors keep this default.
     */
    private String editId = "0";
    private String importUrl = "";

    /* Constructor */
    public CreateParam(String title, Type type, String choiceId) {
        this.title = title;
        this.type = type;
        this.choiceId = choiceId;
    }

    public CreateParam(String title, Type type, String choiceId, String editId) {
        this.title = title;
        this.type = type;
        this.choiceId = choiceId;
        this.editId = editId;
    }

    public CreateParam(String title, Type type, String choiceId, String editId, String importUrl) {
        this.title = title;
        this.type = type;
        this.choiceId = choiceId;
        this.editId = editId;
        this.importUrl = importUrl;
    }

    /* Getter methods */
    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public String getChoiceId() {
        return choiceId;
    }

    public String getEditId() {
        return editId;
    }

    public String getImportUrl() {
        return importUrl;
    }
}
