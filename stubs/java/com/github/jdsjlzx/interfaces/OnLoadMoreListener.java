// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves here:
// the listener LRecyclerView calls when the user scrolls to the end of the list.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
