/*
 * Builds and keeps two editable forms for a calculator screen, one for credit and one for
 * commission, each a list of sections holding rows. Each form comes from parallel tables indexed
 * first by section, then by row, and is turned into Section and Row objects on the first view
 * start. list holds the form on screen. Switching copies the shown list into its form's field
 * before swapping, so edits carry across toggles. Rows are looked up and replaced by their title.
 */
package com.pelmedor.rekidpro.ui.calculate;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.viewholder.SyvanixPairRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalculateViewModel extends SyvanixListViewModel {

    /**
     * Holds the form on screen and is set only by selectCredit or selectComission.
     * updateInputByTag and getRowByTag search only this list, and it has no value before
     * viewFirstStart.
     */
    public MutableLiveData<List<Section>> list = new MutableLiveData<>();

    public List<Section> creditList = new ArrayList<>();
    public List<Section> comissionList = new ArrayList<>();

    /**
     * The built forms. creditList and comissionList start as copies of these lists that hold the
     * same Section objects, so a row replaced through list is also seen here.
     */
    public List<Section> initialCreditList = new ArrayList<>();
    public List<Section> initialComissionList = new ArrayList<>();

    public Credit credit = new Credit();
    public Comission comission = new Comission();

    /**
     * Every per-section table needs one outer entry per section type, and for each section one
     * inner entry per title in creditTitles.
     */
    private List<Section.Type> creditSectionTypes = Arrays.asList(Section.Type.INPUT, Section.Type.SLIDER);
    private List<Boolean> creditHeaderVisibilities = Arrays.asList(false, false);
    private List<List<String>> creditTitles = Arrays.asList(
            Arrays.asList("Konut Değeri"),
            Arrays.asList("Peşin Ödeme", "Kredi Miktarı", "Kredi Vadesi")
    );
    private List<List<String>> creditValuePrefixes = Arrays.asList(
            Arrays.asList("₺"),
            Arrays.asList("₺", "₺", "")
    );
    private List<List<String>> creditValueSuffixes = Arrays.asList(
            Arrays.asList(""),
            Arrays.asList("", "", " Ay")
    );

    /**
     * Slider-only settings. initCreditList reads them just for SLIDER sections, so entries for
     * other sections are never read.
     */
    private List<List<String>> creditMinTexts = Arrays.asList(
            Arrays.asList(""),
            Arrays.asList("%20", "%0", "12 Ay")
    );
    private List<List<String>> creditMaxTexts = Arrays.asList(
            Arrays.asList(""),
            Arrays.asList("%100", "%80", "120 Ay")
    );

    /**
     * The defaults agree: a down payment of 100000 plus a credit of 400000 gives the 500000 value.
     * With that slider's 100000 to 500000 range, 100000 sits at progress 0.
     */
    private List<List<Float>> creditValues = Arrays.asList(
            Arrays.asList(500_000f),
            Arrays.asList(100_000f, 400_000f, 120f)
    );

    private List<List<Float>> creditMins = Arrays.asList(
            Arrays.asList(0f),
            Arrays.asList(100_000f, 0f, 12f)
    );
    private List<List<Float>> creditMaxs = Arrays.asList(
            Arrays.asList(0f),
            Arrays.asList(500_000f, 400_000f, 120f)
    );

    private List<List<Float>> creditProgresses = Arrays.asList(
            Arrays.asList(0f),
            Arrays.asList(0f, 100f, 100f)
    );
    private List<List<Boolean>> creditDecimalAvaible = Arrays.asList(
            Arrays.asList(false),
            Arrays.asList(false, false, false)
    );

    private List<Section.Type> comissionSectionTypes = Arrays.asList(Section.Type.INPUT, Section.Type.SLIDER,
            Section.Type.LABEL, Section.Type.SLIDER, Section.Type.LABEL);
    /**
     * Only the third and fourth sections show a header.
     */
    private List<Boolean> comissionHeaderVisibilities = Arrays.asList(false, false, true, true, false);
    private List<List<String>> comissionTitles = Arrays.asList(
            Arrays.asList("Satış Bedeli"),
            Arrays.asList("Komisyon Oranı"),
            Arrays.asList("Hizmet Bedeli", "Hizmet Bedeli (KDV)", "Hizmet Bedeli Toplam"),
            Arrays.asList("E.D. Paylaşım Yüzdesi"),
            Arrays.asList("E.D. Pay Toplamı", "E.D. Pay KDV", "E.D. Fatura Toplamı")
    );
    private List<List<String>> comissionValuePrefixes = Arrays.asList(
            Arrays.asList("₺"),
            Arrays.asList("%"),
            Arrays.asList("₺", "₺", "₺"),
            Arrays.asList("%"),
            Arrays.asList("₺", "₺", "₺")
    );
    private List<List<String>> comissionValueSuffixes = Arrays.asList(
            Arrays.asList(""),
            Arrays.asList(""),
            Arrays.asList("", "", ""),
            Arrays.asList(""),
            Arrays.asList("", "", "")
    );

    private List<List<String>> comissionMinTexts = Arrays.asList(
            Arrays.asList(""),
            Arrays.asList("%0"),
            Arrays.asList("", "", ""),
            Arrays.asList("%0"),
            Arrays.asList("", "", "")
    );
    private List<List<String>> comissionMaxTexts = Arrays.asList(
            Arrays.asList(""),
            Arrays.asList("%4"),
            Arrays.asList("", "", ""),
            Arrays.asList("%100"),
            Arrays.asList("", "", "")
    );

    /**
     * The label defaults follow from the others: 2 percent of 500000 is 10000, and adding 1800
     * gives 11800; 50 percent of 10000 is 5000, and adding 900 gives 5900.
     */
    private List<List<Float>> comissionValues = Arrays.asList(
            Arrays.asList(500_000f),
            Arrays.asList(2f),
            Arrays.asList(10_000f, 1_800f, 11_800f),
            Arrays.asList(50f),
            Arrays.asList(5_000f, 900f, 5_900f)
    );

    private List<List<Float>> comissionMins = Arrays.asList(
            Arrays.asList(0f),
            Arrays.asList(0f),
            Arrays.asList(0f, 0f, 0f),
            Arrays.asList(0f),
            Arrays.asList(0f, 0f, 0f)
    );
    private List<List<Float>> comissionMaxs = Arrays.asList(
            Arrays.asList(0f),
            Arrays.asList(4f),
            Arrays.asList(0f, 0f, 0f),
            Arrays.asList(100f),
            Arrays.asList(0f, 0f, 0f)
    );

    private List<List<Float>> comissionProgresses = Arrays.asList(
            Arrays.asList(0f),
            Arrays.asList(2f),
            Arrays.asList(0f, 0f, 0f),
            Arrays.asList(50f),
            Arrays.asList(0f, 0f, 0f)
    );

    /**
     * Only the second section's slider uses single-decimal values.
     */
    private List<List<Boolean>> comissionDecimalAvaible = Arrays.asList(
            Arrays.asList(false),
            Arrays.asList(true),
            Arrays.asList(false, false, false),
            Arrays.asList(false),
            Arrays.asList(false, false, false)
    );

    @Override
    public void viewStart() {

    }

    @Override
    public void viewFirstStart() {
        // Both forms are built before selectCredit, so the commission form already exists the
        // first time the user switches to it.
        initCreditList();
        initComissionList();
        selectCredit(true);
    }

    public void selectCredit(boolean isFirstStart) {
        // On first start list has no value yet, so there is nothing to save. Later calls assume
        // list still shows the commission form.
        if (!isFirstStart) {
            saveCurrentComissionList();
        }
        list.setValue(creditList);
    }

    public void selectComission() {
        // Assumes list is showing the credit form. Two calls in a row would store the commission
        // rows as the credit form.
        saveCurrentCreditList();
        list.setValue(comissionList);
    }

    private void initCreditList() {
        initialCreditList = new ArrayList<>();
        for (int i = 0; i < creditSectionTypes.size(); i++) {
            Section section = new Section();
            section.type = creditSectionTypes.get(i);
            section.isHeaderVisible = creditHeaderVisibilities.get(i);

            for (int j = 0; j < creditTitles.get(i).size(); j++) {
                Row row = new Row();
                row.titleText = creditTitles.get(i).get(j);
                row.valuePrefix = creditValuePrefixes.get(i).get(j);
                row.valueSuffix = creditValueSuffixes.get(i).get(j);
                row.value = creditValues.get(i).get(j);

                // Rows of INPUT and LABEL sections keep Java defaults for the slider fields: null
                // texts, zero numbers and false.
                if (section.type == Section.Type.SLIDER) {
                    row.minText = creditMinTexts.get(i).get(j);
                    row.maxText = creditMaxTexts.get(i).get(j);
                    row.min = creditMins.get(i).get(j);
                    row.max = creditMaxs.get(i).get(j);
                    row.progress = creditProgresses.get(i).get(j);
                    row.decimalAvaible = creditDecimalAvaible.get(i).get(j);
                }

                section.rowList.add(row);
            }
            initialCreditList.add(section);
            // Rebuilt on every pass of the outer loop; after the last pass it holds every section
            // in order.
            creditList = new ArrayList<>();
            creditList.addAll(initialCreditList);
        }
    }

    public void initComissionList() {
        initialComissionList = new ArrayList<>();
        for (int i = 0; i < comissionSectionTypes.size(); i++) {
            Section section = new Section();
            section.type = comissionSectionTypes.get(i);
            section.isHeaderVisible = comissionHeaderVisibilities.get(i);

            for (int j = 0; j < comissionTitles.get(i).size(); j++) {
                Row row = new Row();
                row.titleText = comissionTitles.get(i).get(j);
                row.valuePrefix = comissionValuePrefixes.get(i).get(j);
                row.valueSuffix = comissionValueSuffixes.get(i).get(j);
                row.value = comissionValues.get(i).get(j);

                if (section.type == Section.Type.SLIDER) {
                    row.minText = comissionMinTexts.get(i).get(j);
                    row.maxText = comissionMaxTexts.get(i).get(j);
                    row.min = comissionMins.get(i).get(j);
                    row.max = comissionMaxs.get(i).get(j);
                    row.progress = comissionProgresses.get(i).get(j);
                    row.decimalAvaible = comissionDecimalAvaible.get(i).get(j);
                }

                section.rowList.add(row);
            }

            initialComissionList.add(section);
            comissionList = new ArrayList<>();
            comissionList.addAll(initialComissionList);
        }
    }

    public void saveCurrentCreditList() {
        creditList = new ArrayList<>();
        // Copies only the list, not its sections or rows, so the saved form and list share the
        // same Section objects.
        creditList.addAll(list.getValue());
    }

    public void saveCurrentComissionList() {
        comissionList = new ArrayList<>();
        comissionList.addAll(list.getValue());
    }

    /**
     * Replaces the first row whose title equals tag, scanning sections in order; with no match
     * nothing changes. The default titles are unique within each form, so a match hits exactly one
     * row.
     */
    public void updateInputByTag(String tag, Row row) {
        for (int i = 0; i < list.getValue().size(); i++) {
            for (int j = 0; j < list.getValue().get(i).rowList.size(); j++) {
                if (tag.equals(list.getValue().get(i).rowList.get(j).titleText)) {
                    list.getValue().get(i).rowList.set(j, row);
                    return;
                }
            }
        }
    }

    /**
     * Returns the live Row from list, not a copy, or null when no title matches, so callers must
     * check for null.
     */
    public Row getRowByTag(String tag) {
        for (Section section : list.getValue()) {
            for (Row row : section.rowList) {
                if (row.titleText.equals(tag)) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * A block of rows sharing one Type, which decides whether the slider settings are filled in.
     */
    public static class Section {
        public Type type;
        public boolean isHeaderVisible;
        public List<Row> rowList = new ArrayList<>();

        public enum Type {
            INPUT,
            LABEL,
            SLIDER
        }
    }

    public static class Row {
        public String titleText;
        public String valuePrefix;
        public String valueSuffix;
        public String valueText;
        public boolean decimalAvaible;

        public String minText;
        public String maxText;

        public float value;
        public float min;
        public float max;
        public float progress;
    }

    public static class Credit {
        public CalculateInputRow degerInput;
        public CalculateSliderRow pesinSlider;
        public CalculateSliderRow miktarSlider;
    }

    public static class Comission {
        public CalculateInputRow satisBedeliInput;
        public CalculateSliderRow komisyonOraniSlider;
        public SyvanixPairRow hizmetBedeliPair;
        public SyvanixPairRow hizmetBedeliKDVPair;
        public SyvanixPairRow hizmetBedeliToplamPair;
        public CalculateSliderRow edPaylasimYuzdesiSlider;
        public SyvanixPairRow edPayToplamiPair;
        public SyvanixPairRow edPayKDVPair;
        public SyvanixPairRow edPayFaturaToplamiPair;
    }
}
