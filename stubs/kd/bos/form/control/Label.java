/* Stand-in of the platform: a label, keeping the tips added to it. */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.Tips;

public class Label extends Control {

    private final List<Tips> tips = new ArrayList<>();

    public Label(String key) {
        super(key);
    }

    public void addTips(Tips tips) {
        this.tips.add(tips);
    }

    public List<Tips> getTips() {
        return tips;
    }
}
