// Stand-in for the DCloud uni-app mini-program SDK, written from the app's calls. It runs no mini programs: it
// records in memory which packages were released (with the version named in the package's manifest.json) and
// which were opened, and answers the app's callbacks.
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private final Map<String, JSONObject> released = new ConcurrentHashMap<>();
    private boolean initialized;
    private IOnUniMPEventCallBack eventCallBack;
    private IMenuButtonClickCallBack menuCallBack;
    private String runningAppid;

    public static DCUniMPSDK getInstance() { return INSTANCE; }

    public boolean isInitialize() { return initialized; }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        initialized = true;
        if (callback != null) callback.onInitFinished(true);
    }

    public boolean isExistsApp(String appid) { return released.containsKey(appid); }

    /** The released package's version ({"name", "code"}), or null when nothing is released under appid. */
    public JSONObject getAppVersionInfo(String appid) { return released.get(appid); }

    /** Reads the package (a zip holding manifest.json) and records it; answers 1 on success, -1 otherwise. */
    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration config, IUniMPReleaseCallBack callBack) {
        try (ZipFile zip = new ZipFile(config.wgtPath)) {
            ZipEntry entry = zip.getEntry("manifest.json");
            if (entry == null) throw new IllegalArgumentException("manifest.json missing");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
            }
            JSONObject version = new JSONObject(bytes.toString("UTF-8")).optJSONObject("version");
            released.put(appid, version != null ? version : new JSONObject());
            callBack.onCallBack(1, null);
        } catch (Exception e) {
            callBack.onCallBack(-1, e.getMessage());
        }
    }

    /** Opens a released mini program; one that was never released cannot be opened. */
    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (!released.containsKey(appid)) throw new Exception("mini program " + appid + " is not released");
        runningAppid = appid;
        return () -> appid;
    }

    public String getRunningAppid() { return runningAppid; }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) { menuCallBack = callBack; }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) { eventCallBack = callBack; }
}
