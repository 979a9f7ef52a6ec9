package com.qianfanyun.base.entity.event.my;

/** Asks the "my" page to load again. */
public class UpdateMyFragmentEvent {
}
