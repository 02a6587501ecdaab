/*
 * Extra passed to the chooser: it carries whether an ad or a request is being made, plus the
 * screen title.
 */
package com.pelmedor.rekidpro.ui.adchoose;

import com.syvanix.core.base.SyvanixParam;

import java.util.Arrays;
import java.util.List;

public class AdChooseParam extends SyvanixParam {

    private Type type;

    private String title;

    public AdChooseParam(Type type, String title) {
        this.type = type;
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public enum Type {
        AD,
        REQUEST
    }

    /**
     * Fixed step prompts shared by every instance. AdChooseActivity indexes them by the number of
     * picks, so the three entries cover 0 to 2 picks.
     */
    private List<String> chooseTitles = Arrays.asList("İLAN TİPİ SEÇİNİZ", "İŞLEM TİPİ SEÇİNİZ", "EMLAK TİPİ SEÇİNİZ");

    public List<String> getChooseTitles() {
        return chooseTitles;
    }
}
