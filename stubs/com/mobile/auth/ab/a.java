// Stand-in for the carrier one-tap login SDK's network switch (com.mobile.auth.ab.a): asks Android for the mobile
// (cellular) network so a request can go over it while Wi-Fi is on, reports the network or a failure (also after
// 5 s without one), and releases the request with b().
package com.mobile.auth.ab;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public class a {

    /** Told whether the mobile network was had, and which one. */
    public interface b {
        void a(boolean success, Network network);
    }

    private static final a INSTANCE = new a();
    private ConnectivityManager manager;
    private ConnectivityManager.NetworkCallback callback;

    public static a a() {
        return INSTANCE;
    }

    /** url is where the request will go; the mobile network is asked for whatever it is. */
    public synchronized void a(Context context, String url, b listener) {
        b();
        manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            listener.a(false, null);
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            private boolean told;

            @Override
            public void onAvailable(Network network) {
                tell(true, network);
            }

            @Override
            public void onUnavailable() {
                tell(false, null);
            }

            private synchronized void tell(boolean success, Network network) {
                if (told) return;
                told = true;
                listener.a(success, network);
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        try {
            manager.requestNetwork(request, callback, 5000);
        } catch (RuntimeException e) {
            callback = null;
            listener.a(false, null);
        }
    }

    public synchronized void b() {
        if (manager != null && callback != null) {
            try {
                manager.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
                // already released
            }
        }
        callback = null;
    }
}
