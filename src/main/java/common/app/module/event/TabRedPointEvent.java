package common.app.module.event;

/** type 1: ask the server which tabs have news; otherwise the tab colId was seen and loses its dot. */
public class TabRedPointEvent {
    private final int type;
    private final int colId;

    /**
     * colId is read only when type is not 1.
     */
    public TabRedPointEvent(int type, int colId) {
        this.type = type;
        this.colId = colId;
    }

    public int getType() {
        return type;
    }

    public int getColId() {
        return colId;
    }
}
