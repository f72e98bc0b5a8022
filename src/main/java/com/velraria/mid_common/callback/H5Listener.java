/*
 * Two argument-free hooks, indexWeb and refresh, that an implementer fills in.
 */
package com.velraria.mid_common.callback;

public interface H5Listener {
    void indexWeb();

    void refresh();
}
