package com.qianfanyun.base.entity.cmd;

/** The signed-in user's info changed. */
public class UpdateUserInfoEvent {
}
