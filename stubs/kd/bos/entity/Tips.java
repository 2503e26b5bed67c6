/* Stand-in of the platform: a tip shown beside a control. */
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;

public class Tips {

    private String type;

    private String triggerType;

    private boolean isConfirm;

    private boolean showIcon;

    private LocaleString content;

    public void setType(String type) {
        this.type = type;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setIsConfirm(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setContent(LocaleString content) {
        this.content = content;
    }
}
