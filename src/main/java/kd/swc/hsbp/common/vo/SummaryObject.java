/*
 * Plain bean of three strings matching one summary JSON item such as
 * {"key":"number","name":"编码","value":"A001"}; Jackson fills the private fields through the public
 * setters.
 */
package kd.swc.hsbp.common.vo;

/**
 * 摘要数据项
 */
public class SummaryObject {

    /**
     * 摘要标识
     */
    private String key;

    /**
     * 摘要名称
     */
    private String name;

    /**
     * 摘要值
     */
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
