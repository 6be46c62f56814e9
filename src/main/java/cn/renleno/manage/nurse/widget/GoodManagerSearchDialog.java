/*
 * Presents a goods search form: five text fields plus two pick lists for state and operation type,
 * sized to a third of the screen width. Confirm collects every field and hands them to the
 * OnConfirmListener in one call, reducing each pick-list value to its leading code; close
 * dismisses the dialog. Confirm does not dismiss the dialog, and it has no effect until a listener
 * is set.
 */
package cn.renleno.manage.nurse.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.util.ScreenUtil;
import cn.renleno.manage.nurse.widget.dialog.BaseDialog;

public class GoodManagerSearchDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.shut_down)
    TextView mImgBack;
    public ViewGroup mContentView;
    @BindView(R.id.edit_record_name)
    EditText mEditRecordName;
    @BindView(R.id.edit_accept_name)
    EditText mEditAcceptName;
    @BindView(R.id.edit_return_name)
    EditText mEditReturnName;
    @BindView(R.id.autocomplete_state)
    AutoCompleteTextView mAutoCompleteState;
    @BindView(R.id.autocomplete_operation_type)
    AutoCompleteTextView mAutoCompleteOperationType;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.edit_goods_name)
    EditText mEditGoodsName;

    /**
     * Each entry starts with a one-character code before the colon, and only that code is passed
     * on at confirm; the text after the colon is for display.
     */
    private static final String[] STATE_ARRAY_TIPS = new String[]{
            "0:不用还", "1:未归还", "2:已归还"
    };
    private static final String[] OPERATION_ARRAY_TIPS = new String[]{
            "0:借用", "1:领用"
    };

    private OnConfirmListener onConfirmListener;

    public GoodManagerSearchDialog(Context context) {
        super(context, R.style.dialogstyle);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shut_down:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (onConfirmListener != null) {
                    // An empty pick-list field gives an empty string. Otherwise only the first
                    // character is kept, so the second state entry yields "1". Hand-typed text is
                    // cut the same way.
                    String tempState = mAutoCompleteState.getText().toString();
                    String tempOperation = mAutoCompleteOperationType.getText().toString();
                    // The arguments match the interface's parameters in order: the record name
                    // field goes to manager, then accept, return, state code, operation code and
                    // goods name.
                    onConfirmListener.confirm(mEditRecordName.getText().toString(),
                            mEditAcceptName.getText().toString(), mEditReturnName.getText().toString(),
                            TextUtils.isEmpty(tempState) ? "" : tempState.substring(0, 1),
                            TextUtils.isEmpty(tempOperation) ? "" : tempOperation.substring(0, 1),
                            mEditGoodsName.getText().toString());
                }
                break;
        }
    }

    private void init() {
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_goodmanager_search, null);

        // The width is a third of the screen width, truncated to whole pixels; for example, a 1080
        // px wide screen gives 360 px.
        ViewGroup.LayoutParams tempLayoutParams = new ViewGroup.LayoutParams(
                (int) (ScreenUtil.getScreenWidth(MyApplication.sApp) * (1f / 3)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mContentView, tempLayoutParams);
        // Binding after setContentView makes the @BindView fields non-null; nothing above this
        // line may use them.
        ButterKnife.bind(this, mContentView);

        ArrayAdapter<String> tempAdapterState = new ArrayAdapter<>(getContext(), R.layout.layout_auto_complete_item, STATE_ARRAY_TIPS);
        mAutoCompleteState.setAdapter(tempAdapterState);
        // The threshold is paired with the focus listener below so the list opens without any
        // typing.
        mAutoCompleteState.setThreshold(0);
        mAutoCompleteState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the full suggestion list when the field gets focus, so no typing is needed
                // to pick a value.
                if (hasFocus) {
                    mAutoCompleteState.showDropDown();
                }
            }
        });

        ArrayAdapter<String> tempAdapterOperation = new ArrayAdapter<>(getContext(), R.layout.layout_auto_complete_item, OPERATION_ARRAY_TIPS);
        mAutoCompleteOperationType.setAdapter(tempAdapterOperation);
        mAutoCompleteOperationType.setThreshold(0);
        mAutoCompleteOperationType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mAutoCompleteOperationType.showDropDown();
                }
            }
        });

        mImgBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * Passing null is allowed and makes confirm a no-op.
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {

        /**
         *
         * @param manager 检索输入框
         * @param accept 领用输入框
         * @param returnt 归还输入框
         * @param state 状态框
         * @param operation 操作类型框
         * @param goods 货品名称
         */
        void confirm(String manager, String accept, String returnt, String state, String operation, String goods);
    }
}
