/*
 * Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), which no registry
 * serves: where a photo taken from the picker is to be kept.
 */
package com.zhihu.matisse.internal.entity;

/**
 * isPublic: whether the photo goes to the public pictures folder; authority: the FileProvider
 * that shares the photo file with the camera; directory: the folder under the pictures folder.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
