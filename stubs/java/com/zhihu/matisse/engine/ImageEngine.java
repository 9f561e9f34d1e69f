// Stand-in for the Matisse library (com.zhihu.matisse), which no registry serves here:
// the image loader a pick is given; the system picker loads its own images, so it has no members.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
