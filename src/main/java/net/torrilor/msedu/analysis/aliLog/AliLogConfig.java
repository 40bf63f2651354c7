/*
 * Creates the one log client that AliLogAnalysis.upload posts through, and records the device's
 * IPv4 address as the source of each group. init must run before any upload, or the uploads are
 * dropped; calling it again replaces the client and scans the address again.
 */
package net.torrilor.msedu.analysis.aliLog;

import android.content.Context;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The log service client of the tracking and error logs (project "csdn"), and the device's
 * address that each log group carries as its source.
 */
public class AliLogConfig {
    static final String PROJECT = "csdn";
    static LOGClient logClient;
    /** The device's IPv4 address, "" when it has none. */
    public static String source_ip = "";

    public static void init(Context context) {
        ClientConfiguration configuration = new ClientConfiguration();
        // Both timeouts are in milliseconds: 15 * 1000 gives 15 seconds. At most 5 requests run at
        // once, with up to 2 retries each.
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        configuration.setCachable(false);
        configuration.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        PlainTextAKSKCredentialProvider credentialProvider = new PlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        logClient = new LOGClient(context.getApplicationContext(), "cn-beijing.log.aliyuncs.com", credentialProvider, configuration);
        source_ip = localIp();
    }

    private static String localIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Only four-byte (IPv4) addresses that are not loopback count; the first match
                    // across all interfaces wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // Reached when no interface has such an address, or when the scan throws.
        return "";
    }
}
