/*
 * Holds one attachment's URL in a public field that is read and written directly.
 */
package com.qianfanyun.base.entity.common;

public class CommonAttachEntity {
    public String origin_url;
}
