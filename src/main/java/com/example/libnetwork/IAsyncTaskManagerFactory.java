/*
 * Hands out the shared task manager; the context only matters on the first call.
 */
package com.example.libnetwork;

import android.content.Context;

import com.example.libnetwork.interfaces.IAsyncTaskManager;

public class IAsyncTaskManagerFactory {

  public static IAsyncTaskManager getIAsyncTaskManager(Context context) {

      return AsyncTaskManager.getInstance(context);

  }
}
