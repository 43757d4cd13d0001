/*
 * Mutable holder for an area's type, code and name, which YDPAreaModelService copies into a
 * YDPAreaModel before saving it.
 */
package com.prisalin.clddst.function.my.bean;

public class AreaInfo {
    public String type;
    public String code;
    public String name;
    /**
     * Starts at -1; it has no accessor, and no conversion in these services reads it.
     */
    public int index = -1;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
