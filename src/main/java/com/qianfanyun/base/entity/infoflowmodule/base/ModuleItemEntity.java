package com.qianfanyun.base.entity.infoflowmodule.base;

/** One module item of a list: its type (see ModuleType), its line setting and its data, a JSON object. */
public class ModuleItemEntity {
    private int type;
    private int line;
    /**
     * Left untyped, since its shape depends on type. Readers convert it to the class that type
     * calls for.
     */
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
