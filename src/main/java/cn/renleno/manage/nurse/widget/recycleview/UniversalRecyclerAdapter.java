/*
 * Adapts a list of items that share one row layout to a RecyclerView, with an optional header view
 * shown as row 0 ahead of the data. While a header is set, every adapter position is one more than
 * the data index. So getItemCount, getItemData, getRealPosition and each add or remove method
 * shift by one. The mutators change the list first and then send range notifications at the
 * shifted positions. Subclasses fill a data row in setContent, and whichever of the four listener
 * kinds are set are attached again on each bind.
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
 * 带有 Header 视图的 RecyclerAdapter
 */

public abstract class UniversalRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Layout resource inflated for every non-header row.
     */
    private int itemID;
    private LayoutInflater inflater;
    /**
     * Backing list, which may be null until data arrives. The adapter stores the caller's list
     * reference rather than a copy, so changes made outside show only after a notify call.
     */
    private List<T> datas;
    public static final int TYPE_HEADER = 0;  //Header 的类型
    public static final int TYPE_NORMAL = 11; //普通 item 的类型
    /**
     * When non-null, this one view instance is row 0 and pushes every data row down by one.
     */
    private View mHeaderView;

    public UniversalRecyclerAdapter(int itemID, Context context, List<T> datas) {
        this.itemID = itemID;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // With a header the count is the data size plus one, or 1 when the list is null; e.g. 3
        // items and a header give 4 rows.
        return mHeaderView == null ? (datas == null ? 0 : datas.size()) : (datas == null ? 1 : datas.size() + 1);
    }

    public int getDataSize(){
        return datas!=null ? datas.size() : 0;
    }

    /**
     * Takes an adapter position, not a data index: with a header, row 1 maps to data index 0.
     */
    public T getItemData(int position){
        if (mHeaderView != null){
            position = position - 1;
        }
        return datas.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The header row carries no data and no listeners, so binding stops here for it.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) return;
        // The data index comes from the holder's layout position minus the header offset, not from
        // the position parameter.
        final int realPosition = getRealPosition(viewHolder);
        setContent(viewHolder, datas.get(realPosition), realPosition);
        // Views are recycled, so listeners are reattached on every bind and replace those from an
        // earlier row. Callbacks receive the row's adapter position when they fire, which includes
        // the header, together with its data, so a row moved by an insert or removal elsewhere
        // still reports its own.
        if (onItemClickListener != null) {
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, viewHolder.getLayoutPosition(), datas.get(getRealPosition(viewHolder)));
                }
            });
        }
        //设置长按处理
        if (onItemLongClickLitener != null) {
            viewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickLitener.onItemLongClick(v, viewHolder.getLayoutPosition(), datas.get(getRealPosition(viewHolder)));
                }
            });
        }
        if (onItemFocusChangeListener != null) {
            // Each row is made focusable and tagged with its adapter position as of this bind.
            viewHolder.getItemView().setFocusable(true);
            viewHolder.getItemView().setTag(position);
            viewHolder.getItemView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        // Any exception from the lookup or the callback is caught and dropped
                        // here.
                        onItemFocusChangeListener.onItemFocusChangeListener(v, hasFocus, viewHolder.getLayoutPosition(), datas.get(getRealPosition(viewHolder)));
                    }catch (Exception e){

                    }
                }
            });
        }

        // A view holds a single focus listener, so when both focus listener kinds are set, this
        // one replaces the one attached just above.
        if (onFocusChangeListener != null) {
            viewHolder.getItemView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onFocusChangeListener.onFocusChangeListener(v, hasFocus, viewHolder.getLayoutPosition(), datas.get(getRealPosition(viewHolder)));
                }
            });
        }
    }

    /**
     * Fills one data row; position is the data index with the header already subtracted.
     */
    public abstract void setContent(ViewHolder holder, T data, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header instance is wrapped directly instead of being inflated, so the same view
        // object always serves row 0.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View view = inflater.inflate(itemID, viewGroup, false);
        return new ViewHolder(view);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, int position, T data);
    }

    private OnItemLongClickLitener onItemLongClickLitener;

    public void setOnItemLongClickLitener(OnItemLongClickLitener onItemLongClickLitener) {
        this.onItemLongClickLitener = onItemLongClickLitener;
    }

    public interface OnItemLongClickLitener<T> {
        boolean onItemLongClick(View v, int position, T data);
    }

    private OnItemFocusChangeListener onItemFocusChangeListener;

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }

    public interface OnItemFocusChangeListener<T> {
        void onItemFocusChangeListener(View v, boolean hasFocus, int position, T data);
    }

    private OnFocusChangeListener onFocusChangeListener;

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.onFocusChangeListener = listener;
    }

    public interface OnFocusChangeListener<T> {
        void onFocusChangeListener(View v, boolean hasFocus, int position, T data);
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList, which the adapter
     * then keeps.
     */
    public List<T> getDatas() {
        return datas != null ? datas : (datas = new ArrayList<>());
    }

    /**
     * 数据重置,刷新UI
     *
     * @param datas
     */
    public void changeData(List<T> datas) {
        // Replaces the list reference and redraws every row; a null list shows no data rows.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void addData(T data) {
        // Appends at the end; with no list yet the position is 0.
        int position = datas != null ? datas.size() : 0;
        addData(data, position);
    }

    public void addData(T data, int position) {
        if (datas == null)
            datas = new ArrayList<>();
        // An item already present by equals is ignored and sends no notification.
        if (!datas.contains(data)) {
            // position must lie within 0..size, or the list add throws.
            datas.add(position, data);
            // Notified in adapter positions, which count the header.
            int adapterPosition = mHeaderView == null ? position : position + 1;
            notifyItemRangeInserted(adapterPosition, 1);
            notifyItemRangeChanged(adapterPosition, 1);
        }
    }

    /**
     * 添加数据
     */
    public void addData(List<T> datas) {
        int position = this.datas != null ? this.datas.size() : 0;
        addData(datas, position);
    }

    /**
     * 添加数据
     */
    public void addData(List<T> datas, int position) {
        // A null or empty batch changes nothing.
        if (datas != null && datas.size() != 0) {
            if (this.datas != null) {
                this.datas.addAll(position, datas);
            } else {
                // With no list yet, the batch list itself becomes the backing list, and its rows
                // start at index 0 whatever position was asked for.
                position = 0;
                this.datas = datas;
            }
            int adapterPosition = mHeaderView == null ? position : position + 1;
            notifyItemRangeInserted(adapterPosition, datas.size());
            notifyItemRangeChanged(adapterPosition, datas.size());
        }
    }

    /**
     * 删除数据
     *
     * @param position
     */
    public void removeData(int position) {
        // Out-of-range indices return without change, and so does any index on a null or empty
        // list.
        if (position < 0 || position >= getDataSize()) return;
        datas.remove(position);
        int adapterPosition = mHeaderView == null ? position : position + 1;
        notifyItemRangeRemoved(adapterPosition, 1);
        notifyItemRangeChanged(adapterPosition, 1);
    }

    /**
     * 删除数据
     *
     * @param data
     */
    public void removeData(T data) {
        // Returns early for null data, an empty or null list, or data with no equal element.
        if (data == null || getDataSize() <= 0 || datas.lastIndexOf(data) == -1) return;
        int dataSize = datas.size();
        // The iterator is run to the end first so that the loop can walk backwards. Removing from
        // the back leaves the indices of elements not yet visited unchanged, so each notified
        // index is still right; e.g. removing a from [a, b, a] removes index 2 and then index 0.
        ListIterator<T> listIterator = datas.listIterator();
        while (listIterator.hasNext()) {
            listIterator.next();
        }
        // i tracks the index of the element that the next previous() call returns.
        int i = dataSize - 1;
        while (i >= 0 && listIterator.hasPrevious()) {
            T temp = listIterator.previous();
            if (data.equals(temp)) {
                listIterator.remove();
                int adapterPosition = mHeaderView == null ? i : i + 1;
                notifyItemRangeRemoved(adapterPosition, 1);
                notifyItemRangeChanged(adapterPosition, 1);
            }
            i--;
        }
    }

    public void setHeaderView(View headerView) {
        // Reports row 0 as inserted when a header comes, removed when it goes, and changed when it
        // is replaced.
        View oldHeaderView = mHeaderView;
        mHeaderView = headerView;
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
        // Without a header every row, position 0 included, is a normal row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Uses the holder's current layout position, so the index follows the row after rows above it
     * are inserted or removed.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
