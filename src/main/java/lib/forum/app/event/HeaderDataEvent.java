/*
 * Holds one person-header entity, fixed when made and returned by its getter.
 */
package lib.forum.app.event;

import com.qianfanyun.base.entity.my.PersonHeadItemEntity;

/** New data for the person header. */
public class HeaderDataEvent {
    private final PersonHeadItemEntity data;

    public HeaderDataEvent(PersonHeadItemEntity data) {
        this.data = data;
    }

    public PersonHeadItemEntity getData() {
        return data;
    }
}
