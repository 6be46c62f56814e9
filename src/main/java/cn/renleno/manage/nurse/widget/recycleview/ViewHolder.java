/*
 * Holds one RecyclerView row and caches its child views by id, so repeated binds skip
 * findViewById. Each setter looks a child up through that cache, changes it, and returns the
 * holder so calls can be chained.
 */
package cn.renleno.manage.nurse.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RecyclerView的绑定器
 */

public class ViewHolder extends RecyclerView.ViewHolder {

    private View convertView;
    /**
     * The id-to-view cache fills lazily; an id not found in the row is stored as null and searched
     * for again on the next call.
     */
    private SparseArray<View> array = new SparseArray<>();
    protected ViewHolder mViewHolder;

    public ViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
        mViewHolder = this;
    }

    /**
     * The cast is unchecked, so asking for the wrong widget type fails with ClassCastException at
     * the caller's assignment.
     */
    private <V extends View> V getView(int childViewID) {
        View view = array.get(childViewID);
        if (view == null) {
            view = convertView.findViewById(childViewID);
            array.put(childViewID, view);
        }
        return (V) view;
    }

    /**
     * Returns -1 for every position.
     */
    public int firstToSecond(int layoutPosition) {
        return -1;
    }

    public ViewHolder setText(int childViewID, String content) {
        TextView tv = getView(childViewID);
        tv.setText(content);
        return this;
    }

    public ViewHolder setProgress(int childViewID, int progress) {
        ProgressBar progressBar = getView(childViewID);
        progressBar.setProgress(progress);
        return this;
    }

    public ViewHolder setCheck(int childViewID, boolean isCheck) {
        CheckBox cb = getView(childViewID);
        cb.setChecked(isCheck);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener, int position) {
        CheckBox view = getView(viewId);
        // The row position goes into the CheckBox tag so that one listener shared by all rows can
        // read which row changed.
        view.setTag(position);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public View getItemView() {
        return convertView;
    }

    /**
     * Shows or hides the whole row; takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setItemVisibility(int visibility) {
        if (convertView != null) {
            convertView.setVisibility(visibility);
        }
    }
}
