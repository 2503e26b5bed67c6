/* Stand-in of the platform: how an organization tree is built. */
package kd.hr.hbp.common.util.org.model;

public class OrgTreeModel {

    private final String structEntity;

    private final String mainEntity;

    private final Boolean firstOption;

    private final Boolean secondOption;

    private final Boolean thirdOption;

    public OrgTreeModel(String structEntity, String mainEntity, Boolean firstOption, Boolean secondOption, Boolean thirdOption) {
        this.structEntity = structEntity;
        this.mainEntity = mainEntity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }
}
