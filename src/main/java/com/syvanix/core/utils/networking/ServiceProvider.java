/*
 * Creates typed API proxies from the client instances held by DataHelper. Each method asks
 * DataHelper for the matching client and calls create with the service interface. A new
 * ServiceProvider is typed to one service interface T.
 */
package com.syvanix.core.utils.networking;

import com.syvanix.core.data.DataHelper;

public class ServiceProvider<T> {
    public T getEmptyCredentialsApi(Class<T> service) {
        // A new proxy is created on every call, while the underlying client comes from the
        // DataHelper singleton.
        return DataHelper.getInstance().getEmptyCredentialApi().create(service);
    }

    public T getUsernamePasswordApi(Class<T> service) {
        return DataHelper.getInstance().getUsernamePasswordApi().create(service);
    }

    public T getSecureApi(Class<T> service) {
        return DataHelper.getInstance().getSecureApi().create(service);
    }

    public T getPublicApi(Class<T> service) {
        return DataHelper.getInstance().getSecureApi().create(service);
    }
}
