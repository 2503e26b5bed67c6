/* Stand-in of the platform's form view, the page a plug-in works on. */
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

    String getPageId();

    FormShowParameter getFormShowParameter();

    IDataModel getModel();

    IFormView getParentView();

    IFormView getView(String pageId);

    <T extends Control> T getControl(String key);

    PageCache getPageCache();

    void setVisible(Boolean visible, String... keys);

    void setEnable(Boolean enable, String... keys);

    void showTipNotification(String message);

    void updateView(String key);

    void updateView(String key, int row);

    void updateControlMetadata(String key, Map<String, Object> config);

    void returnDataToParent(Object data);

    void close();
}
