/*
 * A generic RecyclerView adapter for a list of T with an optional single header row at adapter
 * position 0. Subclasses give a row layout id and fill each row in setContent. Every data row's
 * position is shifted by one when a header is set. getItemCount, getItemData, the add and remove
 * methods and getRealPosition all apply that offset when they convert between data indexes and
 * adapter positions. The list may be null until data is added, and the mutators send fine-grained
 * insert, remove and change notifications rather than a full refresh.
 */
package cn.renleno.manage.nurse.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 通用的RecyclerView的Adapter
 *
 * @param <T>
 */
public abstract class NurseScheduleRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * These are the only two values getItemViewType returns; the header type is used only while a
     * header view is set.
     */
    public final static int TYPE_HEADER = 0;  // 说明是带有Header的
    public final static int TYPE_NORMAL = 11;
    private View mHeaderView;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickLitener onItemLongClickLitener;
    private OnItemFocusChangeListener onItemFocusChangeListener;
    private OnFocusChangeListener onFocusChangeListener;

    /**
     * May stay null until data is supplied; most readers treat null as empty.
     */
    private List<T> datas;
    private LayoutInflater inflater;
    private int itemID;

    public NurseScheduleRecyclerAdapter(int itemID, Context context, List<T> datas) {
        this.itemID = itemID;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A header adds one row, so three items plus a header give 4, and a null list with a
        // header still gives 1.
        if (mHeaderView == null) {
            return datas == null ? 0 : datas.size();
        } else {
            return datas == null ? 1 : datas.size() + 1;
        }

    }

    /**
     * 得到适配器的数据大小
     */
    public int getDataSize() {
        return datas != null ? datas.size() : 0;
    }

    public T getItemData(int position) {
        // Converts an adapter position to a data index; with a header, position 1 reads index 0.
        // Passing the header's position 0 gives index -1, which List.get rejects.
        int restPosition = (mHeaderView != null) ? position - 1 : position;
        return datas.get(restPosition);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The header view comes in already built and is not bound here.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            return;
        } else {
            // 得到真实的位置
            final int realPosition = getRealPosition(viewHolder);
            // 设置该位置的内容，由子类实现
            setContent(viewHolder, datas.get(realPosition), realPosition);
            // 设置item的点击事件
            if (onItemClickListener != null) {
                // The listeners look up the data through the holder when they fire, so they follow
                // the row's current place. They report the layout position, which still counts the
                // header.
                viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, viewHolder.getLayoutPosition(), datas.get(getRealPosition(viewHolder)));
                    }
                });
            }
            // 设置item的长按事件
            if (onItemLongClickLitener != null) {
                viewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onItemLongClickLitener.onItemLongClick(v, viewHolder.getLayoutPosition(), datas.get(getRealPosition(viewHolder)));
                    }
                });
            }
            // 设置item的获取焦点事件
            if (onItemFocusChangeListener != null) {
                viewHolder.getItemView().setFocusable(true);
                // The tag keeps the position as it was at bind time and is not updated by later
                // moves.
                viewHolder.getItemView().setTag(position);
                viewHolder.getItemView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        try {
                            onItemFocusChangeListener.onItemFocusChangeListener(v, hasFocus, viewHolder.getLayoutPosition(), datas.get(getRealPosition(viewHolder)));
                        } catch (Exception e) {
                        }

                    }
                });
            }
            // 设置item的焦点监听（会覆盖上面的焦点监听）
            if (onFocusChangeListener != null) {
                // Only one focus listener can be attached to a view, so when both listeners are
                // set this one wins.
                viewHolder.getItemView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        onFocusChangeListener.onFocusChangeListener(v, hasFocus, viewHolder.getLayoutPosition(), datas.get(getRealPosition(viewHolder)));
                    }
                });
            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single shared header view and never inflates it.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }

        View itemView = inflater.inflate(itemID, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 设置的是显示的内容
     */
    public abstract void setContent(ViewHolder holder, T t, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public void setOnItemLongClickLitener(OnItemLongClickLitener onItemLongClickLitener) {
        this.onItemLongClickLitener = onItemLongClickLitener;
    }

    public interface OnItemLongClickLitener<T> {
        boolean onItemLongClick(View view, int position, T data);
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }

    public interface OnItemFocusChangeListener<T> {
        void onItemFocusChangeListener(View view, boolean hasFocus, int position, T data);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public interface OnFocusChangeListener<T> {
        void onFocusChangeListener(View view, boolean hasFocus, int position, T data);
    }

    /**
     * 得到全部的数据
     */
    public List<T> getDatas() {
        // Creates and keeps an empty list on first call, so callers never get null.
        return datas != null ? datas : (datas = new ArrayList<T>());
    }

    /**
     * 更换全部的数据
     */
    public void changeData(List<T> datas) {
        // Keeps the given list itself, which may be null, and refreshes every row.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加数据到适配器的尾部
     */
    public void addData(T data) {
        // Appending means inserting at the current size, or at 0 when there is no list yet.
        int index = datas != null ? datas.size() : 0;
        addData(data, index);
    }

    /**
     * 添加数据到适配器的指定位置
     */
    public void addData(T data, int position) {
        if (datas == null)
            datas = new ArrayList<T>();
        // An element that is already present by equals is ignored. Otherwise the position must lie
        // in 0 to size, or List.add throws.
        if (datas.contains(data))
            return;
        datas.add(position, data);
        // Notified in adapter positions, which count the header.
        int adapterPosition = mHeaderView == null ? position : position + 1;
        notifyItemRangeInserted(adapterPosition, 1);
        // 刷新该位置的数据
        notifyItemRangeChanged(adapterPosition,1);
    }

    /**
     * 添加数据到适配器的尾部
     */
    public void addDatas(List<T> datas) {
        int index = this.datas != null ? this.datas.size() : 0;
        addDatas(datas, index);
    }

    /**
     * 添加数据到适配器的指定位置
     */
    public void addDatas(List<T> datas, int position) {
        // A null or empty list does nothing. When the adapter has no list yet, it adopts the given
        // one, and the data index becomes 0 whatever position was passed.
        if (datas == null || datas.size() == 0)
            return;
        // The given elements are inserted in place into the existing list.
        if (this.datas != null)
            this.datas.addAll(position, datas);
        else {
            this.datas = datas;
            position = 0;
        }
        int adapterPosition = mHeaderView == null ? position : position + 1;
        notifyItemRangeInserted(adapterPosition, datas.size());
        notifyItemRangeChanged(adapterPosition, datas.size());
    }

    /**
     * 删除适配器的指定位置
     */
    public void removeData(int position) {
        // The position is a data index, not an adapter position; anything out of range is ignored.
        if (position < 0 || position >= getDataSize())
            return;
        datas.remove(position);
        int adapterPosition = mHeaderView == null ? position : position + 1;
        // 删除动画
        notifyItemRangeRemoved(adapterPosition, 1);
        notifyItemRangeChanged(adapterPosition, 1);
    }

    /**
     * 删除适配器指定的数据(若有多个，全部删除)
     */
    public void removeData(T data) {
        if (data == null)
            return;
        // A null item, an empty or null list, or an item that is not present returns with no
        // notification.
        if (getDataSize() <= 0)
            return;
        if (datas.lastIndexOf(data) == -1)
            return;
        int dataSize = datas.size();
        // The iterator is moved to the end so the loop can walk backwards, with i matching the
        // index of each element previous returns. Removing from the back leaves the indexes still
        // to be visited unchanged. For [a, b, a] and a, index 2 is removed, index 1 is kept and
        // index 0 is removed, giving notifications at 2 and then 0, or 3 and then 1 with a header.
        ListIterator<T> iterator = datas.listIterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
        for (int i = dataSize - 1; i >= 0; i--) {
            // Stops if the iterator runs out before i does.
            if (!iterator.hasPrevious()) {
                break;
            }
            T t = iterator.previous();
            if (data.equals(t)) {
                iterator.remove();
                int adapterPosition = mHeaderView == null ? i : i + 1;
                // 删除动画
                notifyItemRangeRemoved(adapterPosition, 1);
                notifyItemRangeChanged(adapterPosition, 1);
            }
        }

    }

    public void setHeaderView(View headerView) {
        View oldHeaderView = mHeaderView;
        mHeaderView = headerView;
        // Reports row 0 as inserted when a header comes, removed when it goes, and changed when
        // it is replaced.
        if (oldHeaderView == null && headerView != null) {
            notifyItemInserted(0);
        } else if (oldHeaderView != null && headerView == null) {
            notifyItemRemoved(0);
        } else if (oldHeaderView != headerView) {
            notifyItemChanged(0);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is a normal row; with one, only position 0 is the header.
        if (mHeaderView == null)
            return TYPE_NORMAL;
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // The layout position counts the header row, so one is taken off when a header is set.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so it changes whenever rows move.
        return position;
    }
}
