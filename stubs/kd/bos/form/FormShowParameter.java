/* Stand-in of the platform: what a form is opened with. */
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {

    private final Map<String, Object> customParams = new HashMap<>();

    private final OpenStyle openStyle = new OpenStyle();

    private String formId;

    private String appId;

    private String caption;

    private String parentPageId;

    private boolean hasRight;

    public Object getCustomParam(String key) {
        return customParams.get(key);
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public void setCustomParam(String key, Object value) {
        customParams.put(key, value);
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getParentPageId() {
        return parentPageId;
    }

    public void setParentPageId(String parentPageId) {
        this.parentPageId = parentPageId;
    }

    public void setHasRight(boolean hasRight) {
        this.hasRight = hasRight;
    }
}
