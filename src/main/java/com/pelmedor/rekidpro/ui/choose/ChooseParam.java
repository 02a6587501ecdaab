/*
 * Options for the choose screen, read in ChooseActivity through the view model's extra. chooseType
 * is compared there with "locations", "companies" and "expertises". Each constructor sets a
 * different subset of the fields and leaves the rest at their defaults.
 */
package com.pelmedor.rekidpro.ui.choose;

import com.syvanix.core.base.SyvanixParam;

import java.util.Arrays;
import java.util.List;

public class ChooseParam extends SyvanixParam {
    private String chooseType;
    /**
     * -1 stays whenever a constructor without a limit argument is used.
     */
    private int chooseLimit = -1;
    private List<String> chooseTitles = Arrays.asList("İL SEÇİNİZ", "İLÇE SEÇİNİZ", "MAHALLE SEÇİNİZ");
    private boolean useDefaultChooseList;
    private boolean partiallySelectable;
    private boolean showImage;

    public ChooseParam(String chooseType) {
        this.chooseType = chooseType;
    }

    public ChooseParam(String chooseType, int chooseLimit) {
        this.chooseType = chooseType;
        this.chooseLimit = chooseLimit;
    }

    /**
     * The only constructor that can turn showImage on.
     */
    public ChooseParam(String chooseType, int chooseLimit, boolean partiallySelectable, boolean showImage) {
        this.chooseType = chooseType;
        this.chooseLimit = chooseLimit;
        this.partiallySelectable = partiallySelectable;
        this.showImage = showImage;
    }

    public ChooseParam(String chooseType, boolean partiallySelectable) {
        this.chooseType = chooseType;
        this.partiallySelectable = partiallySelectable;
    }

    public String getChooseType() {
        return chooseType;
    }

    public int getChooseLimit() {
        return chooseLimit;
    }

    public boolean isPartiallySelectable() {
        return partiallySelectable;
    }

    public boolean isShowImage() {
        return showImage;
    }
}
