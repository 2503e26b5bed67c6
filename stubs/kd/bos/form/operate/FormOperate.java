/* Stand-in of the platform: an operation of a form, known by its key. */
package kd.bos.form.operate;

public class FormOperate {

    private final String operateKey;

    public FormOperate(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getOperateKey() {
        return operateKey;
    }
}
