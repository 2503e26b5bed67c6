/*
 * Stand-in of the platform's form view. It keeps what a plug-in left on it, for the host to read
 * back: visible and enable states per key, the last tip, control metadata updates, the data
 * returned to the parent and whether it closed. Every view is open from its creation, so
 * getView finds it by page id. updateView does nothing: there is no renderer.
 */
package kd.bos.mvc.form;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.PageCache;
import kd.bos.form.control.Control;

public class FormView implements IFormView {

    private static final Map<String, IFormView> OPEN_VIEWS = new ConcurrentHashMap<>();

    private final String pageId;

    private final FormShowParameter formShowParameter;

    private final IDataModel model = new AbstractFormDataModel() {
    };

    private final Map<String, Control> controls = new HashMap<>();

    private final Map<String, Boolean> visible = new HashMap<>();

    private final Map<String, Boolean> enable = new HashMap<>();

    private final Map<String, Map<String, Object>> controlMetadata = new HashMap<>();

    private String tipNotification;

    private Object returnData;

    private boolean closed;

    public FormView(String pageId, FormShowParameter formShowParameter) {
        this.pageId = pageId;
        this.formShowParameter = formShowParameter;
        OPEN_VIEWS.put(pageId, this);
    }

    public void addControl(Control control) {
        controls.put(control.getKey(), control);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public IFormView getParentView() {
        String parentPageId = formShowParameter.getParentPageId();
        return parentPageId == null ? null : getView(parentPageId);
    }

    @Override
    public IFormView getView(String pageId) {
        return OPEN_VIEWS.get(pageId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public PageCache getPageCache() {
        return new PageCache(pageId);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }

    /**
     * What setVisible left for the key, null when it was never set.
     */
    public Boolean getVisible(String key) {
        return visible.get(key);
    }

    @Override
    public void setEnable(Boolean enable, String... keys) {
        for (String key : keys) {
            this.enable.put(key, enable);
        }
    }

    public Boolean getEnable(String key) {
        return enable.get(key);
    }

    @Override
    public void showTipNotification(String message) {
        this.tipNotification = message;
    }

    public String getTipNotification() {
        return tipNotification;
    }

    @Override
    public void updateView(String key) {
    }

    @Override
    public void updateView(String key, int row) {
    }

    @Override
    public void updateControlMetadata(String key, Map<String, Object> config) {
        controlMetadata.put(key, config);
    }

    public Map<String, Object> getControlMetadata(String key) {
        return controlMetadata.get(key);
    }

    @Override
    public void returnDataToParent(Object data) {
        this.returnData = data;
    }

    public Object getReturnData() {
        return returnData;
    }

    @Override
    public void close() {
        this.closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
