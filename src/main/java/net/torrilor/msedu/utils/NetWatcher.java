/*
 * Registers one connectivity receiver between startWatch and stopWatch. On each broadcast it
 * compares the active network type with the last one seen, which is held in mLastType. A change to
 * "no network" sets mLost and tells both listeners. A change back from "no network" reports a
 * reconnection. Wi-Fi/mobile switches go only to NetChangeListener. Either listener may be left
 * unset.
 */
package net.torrilor.msedu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity while started (startWatch/stopWatch) and reports switches between Wi-Fi
 * and mobile data, loss of the network, and its return.
 */
public class NetWatcher {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        /** isReconnect: the network was lost before while watching. */
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final Context mContext;
    private NetChangeListener mNetChangeListener;
    private NetConnectedListener mNetConnectedListener;
    private BroadcastReceiver mReceiver;
    /**
     * -2 until startWatch runs, -1 while no network is connected, otherwise a ConnectivityManager
     * type.
     */
    private int mLastType = -2;
    /**
     * Set on the first loss while watching and never cleared, so every later reconnection reports
     * true.
     */
    private boolean mLost;

    public NetWatcher(Context context) {
        // The application context is used so the registered receiver does not keep an activity
        // alive.
        mContext = context.getApplicationContext();
    }

    public static boolean hasNet(Context context) {
        return activeNetwork(context) != null;
    }

    public static boolean is4GConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected yet counts as none.
        return info != null && info.isConnected() ? info : null;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mNetChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        mNetConnectedListener = listener;
    }

    public void startWatch() {
        // A second startWatch is ignored, so the receiver is never registered twice.
        if (mReceiver != null) {
            return;
        }
        NetworkInfo info = activeNetwork(mContext);
        // Seeding with the current type makes the sticky broadcast that arrives right after
        // registration match, so it fires nothing.
        mLastType = info == null ? -1 : info.getType();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetChanged();
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void onNetChanged() {
        NetworkInfo info = activeNetwork(mContext);
        int type = info == null ? -1 : info.getType();
        // Broadcasts that do not change the type, such as one mobile network replacing another,
        // are dropped.
        if (type == mLastType) {
            return;
        }
        int last = mLastType;
        mLastType = type;
        if (type == -1) {
            mLost = true;
            if (mNetChangeListener != null) mNetChangeListener.onNetDisconnected();
            if (mNetConnectedListener != null) mNetConnectedListener.onNetUnConnected();
            return;
        }
        if (mNetChangeListener != null) {
            // Other switches, such as mobile to Ethernet, reach neither of these two callbacks.
            if (last == ConnectivityManager.TYPE_WIFI && type == ConnectivityManager.TYPE_MOBILE) {
                mNetChangeListener.onWifiTo4G();
            } else if (last == ConnectivityManager.TYPE_MOBILE && type == ConnectivityManager.TYPE_WIFI) {
                mNetChangeListener.on4GToWifi();
            }
        }
        // Only a change away from -1 counts as a reconnection. If startWatch ran while offline,
        // the first connection reports onReNetConnected(false), because mLost is still unset.
        if (last == -1 && mNetConnectedListener != null) {
            mNetConnectedListener.onReNetConnected(mLost);
        }
    }
}
