/*
 * Holds one role's game profile: role, realm, server, chapter, career, level and channel id,
 * readable only through getters. The constructor is private, so instances come only from
 * ReportInfo.Builder. The builder creates one instance up front, its setters write straight into
 * that instance, and each setter returns the builder for chaining.
 */
package com.dallevex.berry.report.game_report;

public class ReportInfo {

    private String career;
    private String chapter;
    private String realmId;
    private String realmName;
    private String roleId;
    /**
     * Stays 0 if the builder never sets it; the string fields stay null when unset.
     */
    private int roleLevel;
    private String roleName;
    private String sdkchannelId;

    private String serverId;
    private String serverName;


    public String getCareer() {
        return career;
    }

    public String getChapter() {
        return chapter;
    }

    public String getRealmId() {
        return realmId;
    }

    public String getRealmName() {
        return realmName;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSdkchannelId() {
        return sdkchannelId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration, starting with roleId.
        return "ReportInfo{"
                + "roleId='" + roleId + '\''
                + ", roleName='" + roleName + '\''
                + ", realmId='" + realmId + '\''
                + ", realmName='" + realmName + '\''
                + ", chapter='" + chapter + '\''
                + ", roleLevel=" + roleLevel
                + ", career='" + career + '\''
                + ", serverId='" + serverId + '\''
                + ", serverName='" + serverName + '\''
                + ", sdkchannelId='" + sdkchannelId + '\''
                + '}';
    }

    /**
     * Private, so only the nested Builder can create instances.
     */
    private ReportInfo() {
    }

    public static class Builder {
        /**
         * One instance per builder, created together with the builder and never replaced.
         */
        private ReportInfo info = new ReportInfo();

        /**
         * Returns that same instance every time, so calling build twice gives one shared object,
         * and setter calls made after build still change an object that has already been handed
         * out.
         */
        public ReportInfo build() {
            return info;
        }

        public Builder setCareer(String career) {
            info.career = career;
            return this;
        }

        public Builder setChapter(String chapter) {
            info.chapter = chapter;
            return this;
        }

        public Builder setRealmId(String realmId) {
            info.realmId = realmId;
            return this;
        }

        public Builder setRealmName(String realmName) {
            info.realmName = realmName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setRoleLevel(int roleLevel) {
            info.roleLevel = roleLevel;
            return this;
        }

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setSdkchannelId(String sdkchannelId) {
            info.sdkchannelId = sdkchannelId;
            return this;
        }

        public Builder setServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            info.serverName = serverName;
            return this;
        }
    }
}
