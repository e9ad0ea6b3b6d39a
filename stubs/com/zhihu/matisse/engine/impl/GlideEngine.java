// Stand-in for com.zhihu.android:matisse (engine.impl.GlideEngine): the Glide-backed image
// engine; see ImageEngine for why it has nothing to draw here.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
