/*
 * Keeps one person's name, code and a third string, using the name as its text form.
 */
package com.velteto.entity;

public class departPeople {

    private String   varRealName;//人员姓名
    private String   varPerCode; // 人员编号
    private String   chrPoliticalStatus; // 政治面貌


    /**
     * As the only constructor, it requires a name; the other two fields start null.
     */
    public departPeople(String varRealName) {
        this.varRealName = varRealName;
    }

    public String getVarPerCode() {
        return varPerCode;
    }

    public void setVarPerCode(String varPerCode) {
        this.varPerCode = varPerCode;
    }

    public String getVarRealName() {
        return varRealName;
    }

    public void setVarRealName(String varRealName) {
        this.varRealName = varRealName;
    }

    public String getChrPoliticalStatus() {
        return chrPoliticalStatus;
    }

    public void setChrPoliticalStatus(String chrPoliticalStatus) {
        this.chrPoliticalStatus = chrPoliticalStatus;
    }

    @Override
    public String toString() {
        // Only the name is returned, so the code never appears in the text form.
        return varRealName;
    }
}
