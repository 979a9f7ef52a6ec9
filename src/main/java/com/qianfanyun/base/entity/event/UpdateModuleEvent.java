package com.qianfanyun.base.entity.event;

import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

/** A module of the "my" channel changed: the item replaces the module of its type. */
public class UpdateModuleEvent {
    private final ModuleItemEntity entity;

    /**
     * Carries the whole item, type included, so receivers can tell which module to replace.
     */
    public UpdateModuleEvent(ModuleItemEntity entity) {
        this.entity = entity;
    }

    public ModuleItemEntity getEntity() {
        return entity;
    }
}
