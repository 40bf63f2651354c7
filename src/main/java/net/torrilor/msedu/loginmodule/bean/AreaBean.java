package net.torrilor.msedu.loginmodule.bean;

/**
 * One entry of a picker wheel; the wheel shows toString(), the Chinese name.
 */
public class AreaBean {
    private String codenamecn;

    public String getCodenamecn() {
        return codenamecn;
    }

    public void setCodenamecn(String codenamecn) {
        this.codenamecn = codenamecn;
    }

    @Override
    public String toString() {
        return codenamecn;
    }
}
