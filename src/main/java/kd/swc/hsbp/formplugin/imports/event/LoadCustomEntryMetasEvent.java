/*
 * Event object carrying an EntryColumnWrapper and an EntryImportContext to listeners. No
 * constructor sets the import context, so it stays null until setImportContext is called. The
 * two-argument constructor fills only the wrapper, and the one-argument constructor leaves both
 * null.
 */
package kd.swc.hsbp.formplugin.imports.event;

import java.util.EventObject;

import kd.sdk.annotation.SdkDeprecated;
import kd.swc.hsbp.common.entity.EntryColumnWrapper;
import kd.swc.hsbp.formplugin.imports.EntryImportContext;

/**
 * <p>加载自定义分录元数据事件</p>
 */
@SdkDeprecated
public class LoadCustomEntryMetasEvent extends EventObject {

	private EntryImportContext importContext;

	private static final long serialVersionUID = 9150769608932541359L;

	private EntryColumnWrapper entryColumnWrapper;

	@SdkDeprecated
	public LoadCustomEntryMetasEvent(Object source) {
		super(source);
	}

	public LoadCustomEntryMetasEvent(Object source, EntryColumnWrapper entryColumnWrapper) {
		super(source);
		this.entryColumnWrapper = entryColumnWrapper;
	}

	/**
	 * Returns the held reference, so changes a listener makes to the wrapper act on the object the
	 * event was built with.
	 */
	@SdkDeprecated
	public EntryColumnWrapper getEntryColumnWrapper() {
		return entryColumnWrapper;
	}

	@SdkDeprecated
	public void setEntryColumnWrapper(EntryColumnWrapper entryColumnWrapper) {
		this.entryColumnWrapper = entryColumnWrapper;
	}

	public EntryImportContext getImportContext() {
		return importContext;
	}

	public void setImportContext(EntryImportContext importContext) {
		this.importContext = importContext;
	}
}
