// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves here:
// the listener LRecyclerView calls when the user pulls the list down to refresh it.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
