/*
 * An immutable value holding a name, a des text and a permission string.
 */
package com.zenronia.forum.entity.my

data class PrivatePermissionEntity(val name: String, val des: String, val permission: String)
