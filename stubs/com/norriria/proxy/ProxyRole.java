/*
 * Stand-in for the host's role data, which the game fills and hands to updateRole, pay and the
 * role report.
 */
package com.norriria.proxy;

public class ProxyRole {

    private String roleid;
    private String rolename;
    private String rolelevel;
    private String rolepower;
    private String serverid;
    private String servername;
    private String eventname;

    public ProxyRole(String roleid, String rolename, String rolelevel, String rolepower,
                     String serverid, String servername, String eventname) {
        this.roleid = roleid;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
        this.rolepower = rolepower;
        this.serverid = serverid;
        this.servername = servername;
        this.eventname = eventname;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getRolepower() {
        return rolepower;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getEventname() {
        return eventname;
    }

    @Override
    public String toString() {
        return "role " + roleid + " " + rolename + " level " + rolelevel + " power " + rolepower
                + " server " + serverid + " " + servername + " event " + eventname;
    }
}
