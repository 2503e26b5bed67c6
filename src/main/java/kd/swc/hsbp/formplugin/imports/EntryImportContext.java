package kd.swc.hsbp.formplugin.imports;

/**
 * 导入上下文
 */
public class EntryImportContext {
}
