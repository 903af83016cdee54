package com.zhihu.matisse.engine.impl;

/**
 * Stands in for Matisse's GlideEngine, the thumbnail loader of Matisse's own picker screen. The
 * stand-in opens Android's chooser, which draws its own thumbnails.
 */
public class GlideEngine {
}
