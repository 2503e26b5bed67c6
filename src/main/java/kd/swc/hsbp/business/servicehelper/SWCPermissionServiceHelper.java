package kd.swc.hsbp.business.servicehelper;

import java.util.Set;

import kd.bos.servicehelper.permission.PermissionServiceHelper;

/**
 * 权限帮助类
 */
public class SWCPermissionServiceHelper {

    /**
     * 当前用户在该实体字段的权限项下有权的行政组织id
     *
     * @param appId 应用id
     * @param entityNumber 实体标识
     * @param permItemId 权限项id
     * @param propKey 行政组织字段
     * @return 行政组织id集合
     */
    public static Set<Long> getAdminOrgSetByPermItem(String appId, String entityNumber, String permItemId, String propKey) {
        return PermissionServiceHelper.getAdminOrgIds(appId, entityNumber, permItemId, propKey);
    }
}
