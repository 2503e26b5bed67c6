/* Stand-in of the platform: the entities behind an organization tree. */
package kd.hr.hbp.common.constants.org;

public enum OrgTreeDynEnum {

    ADMIN_STRUCT("hbp_adminstruct"),

    ADMIN_MAIN_ENTITY("hbp_adminorg"),

    ORG_TEAM_STRUCT("hbp_orgteamstruct");

    private final String dynEntity;

    OrgTreeDynEnum(String dynEntity) {
        this.dynEntity = dynEntity;
    }

    public String getDynEntity() {
        return dynEntity;
    }
}
