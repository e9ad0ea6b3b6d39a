// Stand-in for com.zhihu.android:matisse (engine.ImageEngine): what would draw the gallery's
// images. The stand-in's system picker draws its own, so nothing is asked of an engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
