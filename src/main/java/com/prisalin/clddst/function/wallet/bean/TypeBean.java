package com.prisalin.clddst.function.wallet.bean;

/**
 * One choice of the record type filter: its label, its code, and whether it is highlighted.
 */
public class TypeBean {
    /**
     * 显示名称
     */
    private String type;
    /**
     * 类型编码
     */
    private String code;
    private boolean selected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
