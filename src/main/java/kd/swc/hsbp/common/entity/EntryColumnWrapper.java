package kd.swc.hsbp.common.entity;

/**
 * 分录列包装
 */
public class EntryColumnWrapper {
}
