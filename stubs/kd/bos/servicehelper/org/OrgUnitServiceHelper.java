/* Stand-in of the platform's organization service: the root org id that the host set. */
package kd.bos.servicehelper.org;

public class OrgUnitServiceHelper {

    private static volatile long rootOrgId = 1L;

    public static long getRootOrgId() {
        return rootOrgId;
    }

    public static void setRootOrgId(long rootOrgId) {
        OrgUnitServiceHelper.rootOrgId = rootOrgId;
    }
}
