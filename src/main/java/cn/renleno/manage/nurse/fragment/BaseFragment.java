package cn.renleno.manage.nurse.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: inflates getLayoutId(), binds the @BindView fields, then calls init. The bindings
 * and mContentView are cleared again in onDestroyView.
 */
public abstract class BaseFragment extends Fragment implements IFragmentDataUpdate {

    /**
     * The inflated layout, null while the fragment has no view.
     */
    protected View mContentView;

    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    /**
     * Called once the views are bound.
     */
    public abstract void init(View contentView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mContentView);
        init(mContentView);
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mContentView = null;
    }

    /**
     * Does nothing here; screens that react to an event override it and call super.
     */
    @Override
    public void updateData(@DataUpdateKey String key, Bundle data) {
    }
}
