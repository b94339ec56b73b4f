package com.beltara.imusic.net.bean;

/**
 * A user this user invited. Only the list's totalCount is read, so no field is mapped.
 */
public class InviteUser {
}
