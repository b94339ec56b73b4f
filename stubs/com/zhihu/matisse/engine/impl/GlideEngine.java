/*
 * Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl), which no registry serves.
 * The library's own gallery drew its thumbnails with it; the stand-in hands picking on to the
 * system's image picker, which draws its own, so this engine only marks the choice the app makes.
 */
package com.zhihu.matisse.engine.impl;

/**
 * The image loader the gallery would use (Glide).
 */
public class GlideEngine {
}
