/*
 * Event object carrying an ImportConfig and an EntryImportContext. No constructor sets the
 * context, so it reads null until setImportContext runs, and the one-argument constructor also
 * leaves the config null.
 */
package kd.swc.hsbp.formplugin.imports.event;

import java.util.EventObject;

import kd.sdk.annotation.SdkDeprecated;
import kd.swc.hsbp.business.export.entity.ImportConfig;
import kd.swc.hsbp.formplugin.imports.EntryImportContext;

/**
 * <p>获取导入配置事件</p>
 */
@SdkDeprecated
public class OnGetImportConfigEvent extends EventObject {
	private EntryImportContext importContext;
	
	private static final long serialVersionUID = 1861166363367000782L;
	
	private ImportConfig importConfig;

	@SdkDeprecated
	public OnGetImportConfigEvent(Object source) {
		super(source);
	}

	public OnGetImportConfigEvent(Object source,  ImportConfig importConfig) {
		super(source);
		this.importConfig = importConfig;
	}

	@SdkDeprecated
	public ImportConfig getImportConfig() {
		return importConfig;
	}

	/**
	 * Replaces the config reference, so a getter called afterwards returns the new ImportConfig
	 * instead of the one given to the constructor.
	 */
	@SdkDeprecated
	public void setImportConfig(ImportConfig importConfig) {
		this.importConfig = importConfig;
	}

	public EntryImportContext getImportContext() {
		return importContext;
	}

	public void setImportContext(EntryImportContext importContext) {
		this.importContext = importContext;
	}
}
