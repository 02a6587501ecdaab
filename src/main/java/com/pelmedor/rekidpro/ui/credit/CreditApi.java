/*
 * Declares the calculation request, a GET to bank/calculate/ whose vals query yields one
 * CreditOutput.
 */
package com.pelmedor.rekidpro.ui.credit;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CreditApi {

    @GET("bank/calculate/")
    Single<CreditOutput> getResults(@Query("vals") String values);
}
