package com.velraria.mid_common.config;

/**
 * A game role, as reported on login, creation and upgrade.
 */
public class RoleInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
    public String createRoleTime;
}
