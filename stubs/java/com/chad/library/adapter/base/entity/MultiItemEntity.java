// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from the app's calls.
package com.chad.library.adapter.base.entity;

/** An item that names the view type it is shown with. */
public interface MultiItemEntity {
    int getItemType();
}
