package cn.renleno.common.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Nurse call passed between processes as a Parcelable. The player publishes a call once as active
 * and again as inactive when it ends; both messages carry the same describe text.
 */
public class CallModel implements Parcelable {

    public static final Creator<CallModel> CREATOR = new Creator<CallModel>() {
        @Override
        public CallModel createFromParcel(Parcel in) {
            return new CallModel(in);
        }

        @Override
        public CallModel[] newArray(int size) {
            return new CallModel[size];
        }
    };

    private String callDescribe;        //呼叫描述，也是播报的文本
    private boolean active;             //呼叫是否有效，false 表示呼叫已结束
    private boolean needShowAnim;       //播报时是否闪烁

    public CallModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CallModel(Parcel in) {
        callDescribe = in.readString();
        active = in.readByte() != 0;
        needShowAnim = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callDescribe);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (needShowAnim ? 1 : 0));
    }

    public String getCallDescribe() {
        return callDescribe;
    }

    public void setCallDescribe(String callDescribe) {
        this.callDescribe = callDescribe;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isNeedShowAnim() {
        return needShowAnim;
    }

    public void setNeedShowAnim(boolean needShowAnim) {
        this.needShowAnim = needShowAnim;
    }

    /**
     * A call is identified by its describe text alone, so the inactive message of a call equals
     * its active one and the lists' indexOf, contains and remove find it; active and needShowAnim
     * change over a call's life and are left out.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(callDescribe, ((CallModel) o).callDescribe);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(callDescribe);
    }

    @Override
    public String toString() {
        return "CallModel{" +
                "callDescribe='" + callDescribe + '\'' +
                ", active=" + active +
                '}';
    }
}
