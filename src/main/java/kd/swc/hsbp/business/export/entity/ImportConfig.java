package kd.swc.hsbp.business.export.entity;

/**
 * 导入配置
 */
public class ImportConfig {
}
