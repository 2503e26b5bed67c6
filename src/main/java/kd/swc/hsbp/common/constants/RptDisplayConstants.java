package kd.swc.hsbp.common.constants;

/**
 * 报表显示方案常量
 */
public interface RptDisplayConstants {
}
