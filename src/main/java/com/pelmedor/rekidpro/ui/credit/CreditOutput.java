package com.pelmedor.rekidpro.ui.credit;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * One bank offer per index: rate, monthly payment, total payment and logo url, read in parallel.
 */
public class CreditOutput extends SyvanixOutput {
    private List<String> rates;
    private List<String> monthly;
    private List<String> total;
    private List<String> images;

    public List<String> getRates() {
        return rates;
    }

    public List<String> getMonthly() {
        return monthly;
    }

    public List<String> getTotal() {
        return total;
    }

    public List<String> getImages() {
        return images;
    }
}
