package cn.renleno.manage.nurse.model.workschedule;

/**
 * One task of the work schedule list. itemCount is a primitive int, so a missing count reads as
 * 0 and no count is shown.
 */
public class WorkScheduleItem {
    private String itemName;    //任务名称
    private int itemCount;      //床位数
    private String itemValue;   //任务内容

    public String getItemName() {
        return itemName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getItemValue() {
        return itemValue;
    }
}
