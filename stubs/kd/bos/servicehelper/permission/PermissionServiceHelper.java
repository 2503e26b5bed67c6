/* Stand-in of the platform's permission service for the current user: answers the grants that the host registered, none by default. */
package kd.bos.servicehelper.permission;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionServiceHelper {

    private static final Map<String, Set<Long>> ADMIN_ORG_GRANTS = new ConcurrentHashMap<>();

    public static void grantAdminOrgs(String appId, String entityNumber, String permItemId, String propKey, Set<Long> orgIds) {
        ADMIN_ORG_GRANTS.put(String.join("|", appId, entityNumber, permItemId, propKey), orgIds);
    }

    public static Set<Long> getAdminOrgIds(String appId, String entityNumber, String permItemId, String propKey) {
        return new HashSet<>(ADMIN_ORG_GRANTS.getOrDefault(String.join("|", appId, entityNumber, permItemId, propKey), Set.of()));
    }
}
