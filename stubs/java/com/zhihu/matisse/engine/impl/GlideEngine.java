// Stand-in for the Matisse library (com.zhihu.matisse), which no registry serves here:
// the Glide image engine SettingActivity passes to imageEngine; nothing here loads through it.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
