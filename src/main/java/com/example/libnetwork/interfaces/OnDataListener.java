/*
 * Listener tied to an HttpResponse subtype: it produces data in the background, may return cached
 * data, and receives success or error.
 */
package com.example.libnetwork.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.libnetwork.HttpResponse;

public interface OnDataListener<T extends HttpResponse> {

    @Nullable
    T doInBackground() throws Exception;

    void onSuccess(@NonNull HttpResponse response);

    void onError(@NonNull HttpResponse response);

    @Nullable
    T getCache();

}
