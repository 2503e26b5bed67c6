/*
 * Binds one entity name at construction, then runs QueryServiceHelper queries against it with the
 * given fields and filters, returning the rows as an array; no rows gives an empty array.
 */
package kd.swc.hsbp.business.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 实体数据查询帮助类
 */
public class SWCDataServiceHelper {

    private final String entityName;

    public SWCDataServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /**
     * 查询满足全部过滤条件的数据
     *
     * @param selectFields 查询字段，逗号分隔
     * @param filters 过滤条件
     * @return 数据
     */
    public DynamicObject[] queryOriginalArray(String selectFields, QFilter[] filters) {
        return QueryServiceHelper.query(entityName, selectFields, filters).toArray(new DynamicObject[0]);
    }
}
