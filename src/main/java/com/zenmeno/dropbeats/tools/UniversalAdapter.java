/*
 * Backs a RecyclerView with a list of items and leaves holder creation to subclasses. Binding
 * resets each holder and then hands it the item at its position. The holder's onRecycle runs when
 * its view is recycled. Each mutating method creates the list if needed and then calls
 * notifyDataSetChanged. An optional OnLoadMore listener fires the first time the current last
 * position is bound.
 */
package com.zenmeno.dropbeats.tools;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class UniversalAdapter<T> extends RecyclerView.Adapter<UniversalViewHolder> {

  protected List<T> mObjects;
  OnLoadMore mOnLoadMore;
  /**
   * Starts at -1 so that position 0 of a one-item list still counts as unseen.
   */
  int mLastItemSeen = -1;


  @Override
  public abstract UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

  @Override
  public void onBindViewHolder(UniversalViewHolder holder, int position) {
    if (holder != null && position >= 0 && position < mObjects.size()) {
      // onReset runs before onBindView so that state left from the holder's previous item doesn't
      // carry into the new one.
      holder.onReset();
      holder.onBindView(mObjects.get(position));
    }
    // The last item, shown for the first time, asks for more.
    if (mOnLoadMore != null && position == getItemCount() - 1 && position > mLastItemSeen) {
      // With 20 items, binding position 19 sets this to 19 and calls the listener once, and
      // rebinding 19 later does nothing. Once the count grows to 40, binding position 39 fires
      // again.
      mLastItemSeen = position;
      mOnLoadMore.onLoadMore();
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Items that implement GetItemViewID choose their own view type, while other items and
    // out-of-range positions use 0.
    return mObjects != null && position >= 0 && position < mObjects.size() && mObjects.get(position) instanceof GetItemViewID ? ((GetItemViewID) (mObjects.get(position))).onGetItemViewID() : 0;
  }

  @Override
  public long getItemId(int position) {
    return mObjects != null && position >= 0 && position < mObjects.size() && mObjects.get(position) instanceof GetItemViewID ? ((GetItemViewID) (mObjects.get(position))).onGetItemViewID() : 0;
  }

  @Override
  public int getItemCount() {
    return mObjects == null ? 0 : mObjects.size();
  }

  protected void initArrayIfNeeded() {
    if (mObjects == null)
      mObjects = new ArrayList<>();
  }

  public void addObject(T anObject) {
    initArrayIfNeeded();
    mObjects.add(anObject);
    notifyDataSetChanged();
  }

  public void addObjects(List<T> objects) {
    initArrayIfNeeded();
    mObjects.addAll(objects);
    notifyDataSetChanged();
  }

  public void removeObject(T anObject) {
    initArrayIfNeeded();
    mObjects.remove(anObject);
    notifyDataSetChanged();
  }

  public void removeObjects(List<T> objects) {
    initArrayIfNeeded();
    mObjects.removeAll(objects);
    notifyDataSetChanged();
  }

  public void replaceObjects(List<T> objects) {
    initArrayIfNeeded();
    mObjects.clear();
    if (objects != null) {
      mObjects.addAll(objects);
    }
    notifyDataSetChanged();
  }

  public void clear() {
    if (mObjects != null)
      mObjects.clear();
    notifyDataSetChanged();
  }

  public T getItemAt(int position) {
    return position < mObjects.size() ? mObjects.get(position) : null;
  }

  /**
   * Call this after swapping in a shorter list: with the value at 19, a new last position of 9
   * would never trigger loading.
   */
  public void resetLastSeenItem() {
    mLastItemSeen = -1;
  }

  public void setOnLoadMore(OnLoadMore onLoadMore) {
    mOnLoadMore = onLoadMore;
  }

  @Override
  public void onViewRecycled(UniversalViewHolder holder) {
    super.onViewRecycled(holder);
    holder.onRecycle();
  }

  public interface GetItemViewID {
    public int onGetItemViewID();
  }


  public interface OnLoadMore {
    void onLoadMore();
  }
}
