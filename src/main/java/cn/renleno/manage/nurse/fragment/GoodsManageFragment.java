/*
 * Shows goods usage records for a chosen date range in a paged list, with filters set through a
 * search dialog. Each trigger sets mCurPage and isAppendData, then calls requestGoodsManagerData.
 * The triggers are the first load, the refresh icon, pull-to-refresh, a date change, a confirmed
 * search and scrolling to the last row. requestGoodsManagerData does nothing while isRequest is
 * set. Records come either from SingleVersionManager's local list or from an OkHttp GET built from
 * the dates, page offset and filters. One callback type clears isRequest and then replaces or
 * appends the adapter's rows, as isAppendData says.
 */
package cn.renleno.manage.nurse.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.renleno.manage.nurse.MyApplication;
import cn.renleno.manage.nurse.R;
import cn.renleno.manage.nurse.constants.NetConstants;
import cn.renleno.manage.nurse.helper.ResourceUtil;
import cn.renleno.manage.nurse.helper.SingleVersionManager;
import cn.renleno.manage.nurse.model.goodsmanger.GoodsManagerModel;
import cn.renleno.manage.nurse.util.okhttp.OkHttpHelper;
import cn.renleno.manage.nurse.util.okhttp.SimpleCallBack;
import cn.renleno.manage.nurse.widget.GoodManagerSearchDialog;
import cn.renleno.manage.nurse.widget.GoodsManagerRemarkDialog;
import cn.renleno.manage.nurse.widget.dialog.DateSelectDialog;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;
import cn.renleno.manage.nurse.widget.recycleview.ViewHolder;

import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class GoodsManageFragment extends BaseFragment implements View.OnClickListener {

    private static final int PAGE_SIZE = 20;
    /**
     * Zero-based page index. It becomes the row offset mCurPage * PAGE_SIZE in the request URL.
     */
    private int mCurPage = 0;

    /**
     * The start and end fields hold 1-based months, because setInitDate adds one to
     * Calendar.MONTH. getSelectedStartDate and getSelectedEndDate format them into the strings
     * used for requests and for comparisons.
     */
    private int mCurStartYear;
    private int mCurStartMonth;
    private int mCurStartDay;

    private int mCurEndYear;
    private int mCurEndMonth;
    private int mCurEndDay;
    private Handler mHandler;
    /**
     * True from setRequestStartState until setRequestCompleteState. While it is set,
     * requestGoodsManagerData returns without doing anything.
     */
    private boolean isRequest;

    private String mUnFormatUrl = "http://goods.example:5555/Index.aspx?responderId=WmGoodsRecordResponder&action=getgoodsrecordbyandroid&startDate=2021-10-18&endDate=2021-11-05&wardCode=TEST_WARD&curPage=0&pageSize=50";
    /**
     * The filters are kept as "" rather than null. They are sent as the last six arguments of the
     * URL builder.
     */
    private String mSearchArgRecordName = "";
    private String mSearchArgAcceptName = "";
    private String mSearchArgReturnName = "";
    private String mSearchArgState = "";
    private String mSearchArgOperationType = "";
    private String mSearchArgGoodsName = "";

    /**
     * Read by the callback's onSuccess. When true the new page is appended; when false it replaces
     * the list. Every trigger sets it just before requesting.
     */
    private boolean isAppendData = false;

    @BindView(R.id.img_refresh)
    ImageView mImgRefresh;
    @BindView(R.id.rl_start_date)
    RelativeLayout mRlStartDate;
    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout mRlEndDate;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    UniversalRecyclerAdapterImpl mUniversalRecyclerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_manage;
    }

    @Override
    public void init(View contentView) {
        // Order matters here. initView must create the adapter and refresh layout before initData
        // requests, because in single-version mode onSuccess runs at once and writes to the
        // adapter.
        initBase();
        initListener();
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The refresh icon drops every search filter but keeps the chosen dates. It then
            // reloads from page 0.
            case R.id.img_refresh: {
                resetSearchArgs();
                isAppendData = false;
                mCurPage = 0;
                requestGoodsManagerData();
            }
            break;
            case R.id.rl_start_date: {
                DateSelectDialog dateSelect = new DateSelectDialog(getContext(), R.style.ThemeOverlay_AppCompat_Dialog);
                dateSelect.setTitle("请选择开始日期");
                dateSelect.setOnChooseListener(new DateSelectDialog.OnChooseListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public boolean confirm(int year, int month, int day) {
                        // Builds yyyy-MM-dd with zero padding, so a plain string comparison orders
                        // dates: month 3 gives "03", which sorts before "10". An equal start and
                        // end date passes.
                        String tempDate = "" + year + "-" +
                                (month < 10 ? "0" : "") + month + "-" +
                                (day < 10 ? "0" : "") + day;
                        if (tempDate.compareTo(getSelectedEndDate()) > 0) {
                            Toast.makeText(MyApplication.sApp, "开始日期要在截止日期之前", Toast.LENGTH_SHORT).show();
                            // Rejects the choice and leaves the stored dates and the list as they
                            // were.
                            return false;
                        } else {
                            mCurStartYear = year;
                            mCurStartMonth = month;
                            mCurStartDay = day;
                            mTvStartDate.setText(getSelectedStartDate());

                            // A new start date reloads from page 0. The current search filters are
                            // kept.
                            isAppendData = false;
                            mCurPage = 0;
                            requestGoodsManagerData();
                            return true;
                        }
                    }
                });
                // The stored month is 1-based, so one is subtracted before it is handed to the
                // dialog's setDate.
                dateSelect.setDate(mCurStartYear, mCurStartMonth - 1, mCurStartDay);
                dateSelect.show();
            }
            break;
            case R.id.rl_end_date: {
                DateSelectDialog dateSelect = new DateSelectDialog(getContext(), R.style.ThemeOverlay_AppCompat_Dialog);
                dateSelect.setTitle("请选择截止日期");
                dateSelect.setOnChooseListener(new DateSelectDialog.OnChooseListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public boolean confirm(int year, int month, int day) {
                        String tempDate = "" + year + "-" +
                                (month < 10 ? "0" : "") + month + "-" +
                                (day < 10 ? "0" : "") + day;
                        // This is the mirror of the start-date check. An end date earlier than the
                        // start is refused, and an equal one is accepted.
                        if (tempDate.compareTo(getSelectedStartDate()) < 0) {
                            Toast.makeText(MyApplication.sApp, "截止日期要在开始日期之后", Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            mCurEndYear = year;
                            mCurEndMonth = month;
                            mCurEndDay = day;
                            mTvEndDate.setText(getSelectedEndDate());

                            isAppendData = false;
                            mCurPage = 0;
                            requestGoodsManagerData();
                            return true;
                        }
                    }
                });
                // Subtracts one from the month, as for the start date.
                dateSelect.setDate(mCurEndYear, mCurEndMonth - 1, mCurEndDay);
                dateSelect.show();
            }
            break;
            case R.id.tv_search: {
                GoodManagerSearchDialog goodManagerSearchDialog = new GoodManagerSearchDialog(getContext());
                goodManagerSearchDialog.setOnConfirmListener((recordName, acceptName, returnName, state, operationType,
                                                              goodsName) -> {
                    // Empty or null entries from the dialog become "". The URL builder then gets
                    // only non-null strings.
                    mSearchArgRecordName = TextUtils.isEmpty(recordName) ? "" : recordName;
                    mSearchArgAcceptName = TextUtils.isEmpty(acceptName) ? "" : acceptName;
                    mSearchArgReturnName = TextUtils.isEmpty(returnName) ? "" : returnName;
                    mSearchArgState = TextUtils.isEmpty(state) ? "" : state;
                    mSearchArgOperationType = TextUtils.isEmpty(operationType) ? "" : operationType;
                    mSearchArgGoodsName = TextUtils.isEmpty(goodsName) ? "" : goodsName;

                    isAppendData = false;
                    mCurPage = 0;
                    // The dialog is dismissed before the reload starts. The new search replaces
                    // the list from page 0.
                    goodManagerSearchDialog.dismiss();
                    requestGoodsManagerData();
                });
                goodManagerSearchDialog.show();
            }
            break;
            default:
                break;
        }
    }

    private void requestGoodsManagerData() {
        if (!isRequest) {
            try {
                setRequestStartState();
                // In single-version mode the callback's onSuccess runs at once on this thread with
                // the local list, and no network call is made. Scroll paging is off in that mode,
                // so isAppendData is false here and the list is replaced.
                if (SingleVersionManager.isSingleVersion()) {
                    getSimpleCallBack().onSuccess(null, null, SingleVersionManager.getInstance().getGoodsManagerModels(), null);
                } else {
                    // The third argument is the row offset. For example, page 2 with a PAGE_SIZE
                    // of 20 gives 40. Passing this fragment to get() is what lets cancelCall(this)
                    // in onDestroy find the call.
                    OkHttpHelper.getInstance()
                            .get(NetConstants.getGoodsManagerUrl(getSelectedStartDate(),
                                    getSelectedEndDate(),
                                    mCurPage * PAGE_SIZE,
                                    mSearchArgGoodsName,
                                    mSearchArgOperationType,
                                    mSearchArgState,
                                    mSearchArgRecordName,
                                    mSearchArgAcceptName,
                                    mSearchArgReturnName),
                                    this,
                                    getSimpleCallBack());
                }
            } catch (Exception e) {
                // If building or sending the request throws, no callback will clear isRequest.
                // Without this line, every later request would be ignored.
                setRequestCompleteState();
            }
        }
    }

    /**
     * The fragment outlives its view on the back stack, so the new, empty list starts again at
     * page 0.
     */
    private void initBase() {
        mCurPage = 0;
        isAppendData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels calls started with this fragment passed to get(). A cancelled call still reports
        // onFailure, after the views are gone.
        OkHttpHelper.cancelCall(this);
    }

    private void initListener() {
        mRlStartDate.setOnClickListener(this);
        mRlEndDate.setOnClickListener(this);
        mImgRefresh.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mUniversalRecyclerAdapter = new UniversalRecyclerAdapterImpl(R.layout.item_goodsmanager, getContext(), null);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mUniversalRecyclerAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the last-visible position seen on the previous scroll event. Small scrolls
            // that keep the same last row therefore do not trigger the same page again.
            int lastFooterPosition = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!SingleVersionManager.isSingleVersion()) {
                    int footerPosition = gridLayoutManager.findLastVisibleItemPosition();
                    if (footerPosition != RecyclerView.NO_POSITION) {
                        Log.e("gggg", "onScrolled footerPosition " + footerPosition + ", " + mUniversalRecyclerAdapter.getDataSize());
                        if (lastFooterPosition != footerPosition) {
                            // Reaching the last item loads the next page, unless a request is
                            // busy, which would drop it
                            if (footerPosition == mUniversalRecyclerAdapter.getDataSize() - 1 && !isRequest) {
                                Log.e("gggg", "onScrolled requestGoodsManagerData footerPosition mCurPage " + footerPosition + ", " + mCurPage);
                                // The page is advanced and append mode is set before the request.
                                // The URL offset and the callback both read these values.
                                mCurPage++;
                                isAppendData = true;
                                requestGoodsManagerData();
                            }
                            lastFooterPosition = footerPosition;
                        }
                    }
                }
            }
        });
        mRefreshLayout.setColorSchemeColors(Color.BLUE, Color.YELLOW, Color.BLACK, Color.GREEN, Color.CYAN, Color.RED);
        // Pull-to-refresh works like the refresh icon: filters are cleared, the dates are kept,
        // and page 0 replaces the list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurPage = 0;
                isAppendData = false;
                resetSearchArgs();
                requestGoodsManagerData();
            }
        });
        // Tapping a row shows that record's remark in a dialog.
        mUniversalRecyclerAdapter.setOnItemClickListener(getOnItemClickListener());
    }

    private void initData() {
        // The dates must be set before the first request, because the URL is built from them.
        setInitDate();
        requestGoodsManagerData();
    }

    private void setInitDate() {
        Calendar cal = Calendar.getInstance();
        // The default range runs from 100 days before today up to today.
        cal.add(Calendar.DATE, -100);
        mCurStartYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to keep the stored months 1-based, as the
        // date formatting expects.
        mCurStartMonth = cal.get(Calendar.MONTH) + 1;
        mCurStartDay = cal.get(Calendar.DAY_OF_MONTH);
        mTvStartDate.setText(getSelectedStartDate());

        cal = Calendar.getInstance();
        mCurEndYear = cal.get(Calendar.YEAR);
        mCurEndMonth = cal.get(Calendar.MONTH) + 1;
        mCurEndDay = cal.get(Calendar.DAY_OF_MONTH);
        mTvEndDate.setText(getSelectedEndDate());
    }

    private UniversalRecyclerAdapter.OnItemClickListener<GoodsManagerModel> getOnItemClickListener() {
        return (view, position, data) -> {
            GoodsManagerRemarkDialog goodsManagerRemarkDialog = new GoodsManagerRemarkDialog(getContext(), data.getRemark());
            goodsManagerRemarkDialog.show();
        };
    }

    public void setRequestCompleteState() {
        // Called from every callback outcome and from the request's catch block. It is the only
        // place isRequest goes back to false.
        isRequest = false;
        // A reply may land after onDestroyView has cleared the view, e.g. a call cancelled in
        // onDestroy.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void setRequestStartState() {
        isRequest = true;
        // Only requestGoodsManagerData calls this, while the view exists. Unlike the complete
        // state, it does not check for a null layout.
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * Pads month and day to two digits. Month 3 and day 7 become "-03-07", which keeps string
     * comparison of dates in order.
     */
    public String getSelectedStartDate() {
        return "" + mCurStartYear + "-" +
                (mCurStartMonth < 10 ? "0" : "") + mCurStartMonth + "-" +
                (mCurStartDay < 10 ? "0" : "") + mCurStartDay;
    }

    public String getSelectedEndDate() {
        return "" + mCurEndYear + "-" +
                (mCurEndMonth < 10 ? "0" : "") + mCurEndMonth + "-" +
                (mCurEndDay < 10 ? "0" : "") + mCurEndDay;
    }

    /**
     * Each request gets a new callback instance. All of them read isAppendData when the reply
     * arrives, not when the request was sent.
     */
    private SimpleCallBack<List<GoodsManagerModel>> getSimpleCallBack() {
        return new SimpleCallBack<List<GoodsManagerModel>>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Toast.makeText(MyApplication.sApp, ResourceUtil.getString(R.string.tip_request_fail), Toast.LENGTH_SHORT).show();
                setRequestCompleteState();
            }

            @Override
            public void onSuccess(Request request, Response response, List<GoodsManagerModel> goodsManagerModels, String md5) {
                // isRequest is cleared before the rows change, so the next scroll past the end can
                // already page.
                setRequestCompleteState();
                // A null list only shows a toast. The rows already shown stay in place.
                if (goodsManagerModels == null) {
                    Toast.makeText(MyApplication.sApp, "未获取到病人信息", Toast.LENGTH_SHORT).show();
                } else {
                    // In append mode the rows go after the existing ones. Otherwise they replace
                    // the list from its first row.
                    if (isAppendData) {
                        mUniversalRecyclerAdapter.addData(goodsManagerModels);
                    } else {
                        mUniversalRecyclerAdapter.changeData(goodsManagerModels);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                Toast.makeText(MyApplication.sApp, ResourceUtil.getString(R.string.tip_request_fail), Toast.LENGTH_SHORT).show();
                setRequestCompleteState();
            }

            @Override
            public boolean isShowProgressDialog() {
                return true;
            }

            @Override
            public Context getContext() {
                return GoodsManageFragment.this.getContext();
            }
        };
    }

    private void resetSearchArgs() {
        mSearchArgRecordName = "";
        mSearchArgAcceptName = "";
        mSearchArgReturnName = "";
        mSearchArgState = "";
        mSearchArgOperationType = "";
        mSearchArgGoodsName = "";
    }

    private static class UniversalRecyclerAdapterImpl extends UniversalRecyclerAdapter<GoodsManagerModel> {
        public UniversalRecyclerAdapterImpl(int itemID, Context context, List<GoodsManagerModel> datas) {
            super(itemID, context, datas);
        }

        @Override
        public void setContent(ViewHolder viewHolder, GoodsManagerModel data, int position) {
            View itemView = viewHolder.itemView;
            TextView tvId = itemView.findViewById(R.id.tv_id);
            TextView tvRecordNurseName = itemView.findViewById(R.id.tv_record_nurse_name);
            TextView tvAcceptNurseName = itemView.findViewById(R.id.tv_accept_nurse_name);
            TextView tvReturnNurseName = itemView.findViewById(R.id.tv_return_nurse_name);
            TextView tvOperateType = itemView.findViewById(R.id.tv_operate_type);
            TextView tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            TextView tvGoodsNumber = itemView.findViewById(R.id.tv_goods_number);
            TextView tvState = itemView.findViewById(R.id.tv_state);
            TextView tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            TextView tvModifyTime = itemView.findViewById(R.id.tv_modify_time);
            TextView tvReturnTime = itemView.findViewById(R.id.tv_return_time);
            tvId.setText(String.valueOf(position + 1));
            tvRecordNurseName.setText(data.getNurse_name());
            tvAcceptNurseName.setText(data.getReceive_person());
            tvReturnNurseName.setText(data.getReturn_person());
            tvOperateType.setText(data.getOperate_type());
            tvGoodsName.setText(data.getGoods_name());
            tvGoodsNumber.setText(data.getGoods_number());
            tvState.setText(data.getState());
            tvCreateTime.setText(data.getCreate_time().replace("/", "-"));
            tvModifyTime.setText(data.getModify_time().replace("/", "-"));
            tvReturnTime.setText(data.getReturn_time().replace("/", "-"));
            // Only an operation type exactly equal to "领用" is shown in blue. Every other value,
            // including null, gets colorAccent.
            if (TextUtils.equals("领用", data.getOperate_type())) {
                tvOperateType.setTextColor(ResourceUtil.getColor(R.color.blue));
            } else {
                tvOperateType.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
            }
            // Only the state "已归还" is shown in royal blue. Every other value is shown in black.
            if (TextUtils.equals("已归还", data.getState())) {
                tvState.setTextColor(ResourceUtil.getColor(R.color.royalblue));
            } else {
                tvState.setTextColor(ResourceUtil.getColor(R.color.black));
            }
        }
    }
}
