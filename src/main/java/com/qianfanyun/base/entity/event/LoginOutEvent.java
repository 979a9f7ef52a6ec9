package com.qianfanyun.base.entity.event;

/** The user signed out. */
public class LoginOutEvent {
}
