/*
 * Single entry point that takes an HttpRequest for asynchronous handling.
 */
package com.example.libnetwork.interfaces;

import com.example.libnetwork.HttpRequest;

public interface IAsyncTaskManager {

    void request(HttpRequest request);
}
