/*
 * Carries the screen's input: vals is sent unchanged as the API query, while amount and
 * installment only build the header title; all three are set once in the constructor.
 */
package com.pelmedor.rekidpro.ui.credit;

import com.syvanix.core.base.SyvanixParam;

public class CreditParam  extends SyvanixParam{
    private String vals;
    private String amount;
    private String installment;

    public CreditParam(String vals, String amount, String installment){
        this.vals = vals;
        this.amount = amount;
        this.installment = installment;
    }

    public String getVals() {
        return vals;
    }

    public String getAmount() {return amount;}

    public String getInstallment() {
        return installment;
    }
}
