/*
 * Supplies the credit screen's data: on view start it builds the header title from the passed
 * CreditParam and requests the calculation, publishing the result through credits.
 */
package com.pelmedor.rekidpro.ui.credit;

import android.arch.lifecycle.MutableLiveData;

import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.listener.NumberTextWatcherForThousand;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.networking.ServiceProvider;

import io.reactivex.Single;

public class CreditViewModel extends SyvanixListViewModel{

    public MutableLiveData<String> headerTitle = new MutableLiveData<String>();
    public MutableLiveData<CreditOutput> credits = new MutableLiveData<CreditOutput>();
    @Override
    public void viewFirstStart() {

    }

    @Override
    public void viewStart() {
        // The extra must be a CreditParam; any other type fails the cast here.
        final CreditParam param = (CreditParam) extra;

        headerTitle.setValue(param.getInstallment() + " ay vadeli "
                + "\u20BA" + NumberTextWatcherForThousand.getDecimalFormattedString(param.getAmount()) + " konut kredisi:");

        // A new request is built on every viewStart call, using the secure API client.
        Single<CreditOutput> creditDataSingle = new ServiceProvider<CreditApi>().getSecureApi(CreditApi.class).getResults(param.getVals());
        new NetworkObserver<CreditOutput>().observe(creditDataSingle, this, new NetworkObserver.SuccessListener<CreditOutput>() {
            @Override
            public void onSuccess(CreditOutput body) {
                credits.setValue(body);
            }
        });
    }
}
