/*
 * Abstract track model: subclasses supply id, name, producer and path accessors, while the
 * selection flag, starting false, lives here so TrackAdapter can clear it on any track type.
 */
package com.zenmeno.dropbeats.entity;

public abstract class BaseTrackEntity {
    boolean mSelected = false;
    public abstract String getId();
    public abstract void setId(String id);
    public abstract String getName();
    public abstract void setName(String name);
    public abstract String getProducer();
    public abstract void setProducer(String producer);
    public abstract String getPath();
    public abstract void setPath(String path);

    public boolean getSelected() {
        return mSelected;
    }
    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
