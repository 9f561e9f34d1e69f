/*
 * Callback that receives a typed HttpResponse on success or on error.
 */
package com.example.libnetwork.interfaces;

import com.example.libnetwork.HttpResponse;

public interface RequestCallback<T extends HttpResponse> {

    void onSuccess(T response);
    void onError(T response);
}
