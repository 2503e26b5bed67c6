/* Stand-in of the platform's app metadata service: answers the apps that the host registered by number. */
package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMetadataCache {

    private static final Map<String, AppInfo> APPS = new ConcurrentHashMap<>();

    public static void register(String number, AppInfo appInfo) {
        APPS.put(number, appInfo);
    }

    public static AppInfo getAppInfo(String number) {
        return APPS.get(number);
    }
}
