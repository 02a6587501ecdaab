/*
 * Keeps the price and currency edited on the price row and sends them. viewFirstStart resets them
 * to an empty price and the TL symbol. sendDatas shows an error dialog if the price is empty;
 * otherwise it asks for confirmation and, only after yes, posts through Sold2Api. On success it
 * navigates to MainActivity with clear top set.
 */
package com.pelmedor.rekidpro.ui.sold2;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import io.reactivex.Single;

public class Sold2ViewModel extends SyvanixListViewModel {

    /**
     * Numeric text from the price field; empty until the user types.
     */
    public String price;
    /**
     * One of four currency symbol strings from resources, set by the price row's selector.
     */
    public String currency;

    @Override
    public void viewFirstStart() {
        price = "";
        currency = dataHelper.getString(R.string.all_tl_symbol);
    }

    @Override
    public void viewStart() {

    }

    public void sendDatas(){
        // The extra must be a Sold2Param; its id is sent with the price.
        final Sold2Param param = (Sold2Param) extra;

        // A null or empty price shows an error dialog instead of asking to send.
        if (TextUtils.isNotNullOrEmpty(price)) {

            dialogStatus.setValue(new Dialog.Builder()
                    .setText(dataHelper.getString(R.string.sold2_ask))
                    .setPositiveText(dataHelper.getString(R.string.all_yes))
                    .setNegativeText(dataHelper.getString(R.string.all_no))
                    .setPositiveClickEvent(new DialogClickEvent() {
                        @Override
                        public void onClick() {

                            // The request is built only when yes is clicked, so the price and
                            // currency sent are those at that moment.
                            Single<SyvanixOutput> single = new ServiceProvider<Sold2Api>().getSecureApi(Sold2Api.class).sendAd("2", param.getId(), price, mapCurrenyToIndex(), "", "");
                            new NetworkObserver<SyvanixOutput>().observe(single, Sold2ViewModel.this, new NetworkObserver.SuccessListener<SyvanixOutput>() {
                                @Override
                                public void onSuccess(SyvanixOutput data) {
                                    // Clear top sends the user back to MainActivity, which is
                                    // placed on top of the back stack.
                                    activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(MainActivity.class).setClearTop());
                                }
                            });

                        }
                    }).create());
        }
        else{
            dialogStatus.setValue(new Dialog.Builder()
                    .setTitle(dataHelper.getString(R.string.all_error))
                    .setText(dataHelper.getString(R.string.sold2_no_price_entered))
                    .setPositiveText(dataHelper.getString(R.string.all_ok))
                    .create());
        }

    }

    /**
     * Maps the stored symbol to the index sent as currency: the TL symbol gives "0" and the dollar
     * symbol "1". Any unmatched value gives "3", the same fallback under which selectCurrency
     * picks pound.
     */
    private String mapCurrenyToIndex(){

        if (currency.equals(dataHelper.getString(R.string.all_tl_symbol)))
            return "0";
        else if (currency.equals(dataHelper.getString(R.string.all_dollar_symbol)))
            return "1";
        else if(currency.equals(dataHelper.getString(R.string.all_euro_symbol)))
            return "2";
        else
            return "3";
    }

}
