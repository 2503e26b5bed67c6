package kd.swc.hsbp.business.imports;

/**
 * 导入校验结果
 */
public class ValidateResults {
}
