/* Stand-in of the platform: where a floating form stands beside its target. */
package kd.bos.form;

public enum FloatingDirection {
    RightCenter
}
