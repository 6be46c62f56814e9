package cn.renleno.manage.nurse.model.goodsmanger;

/**
 * One goods record of the goods management list. The field names are the server's JSON names.
 * The three times come as text, with '/' or '-' between the date parts.
 */
public class GoodsManagerModel {
    private String nurse_name;          //登记护士
    private String receive_person;      //领用人
    private String return_person;       //归还人
    private String operate_type;        //操作类型，如 领用
    private String goods_name;          //物品名称
    private String goods_number;        //物品数量
    private String state;               //状态，如 已归还
    private String create_time;         //创建时间
    private String modify_time;         //修改时间
    private String return_time;         //归还时间
    private String remark;              //备注

    public String getNurse_name() {
        return nurse_name;
    }

    public String getReceive_person() {
        return receive_person;
    }

    public String getReturn_person() {
        return return_person;
    }

    public String getOperate_type() {
        return operate_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getState() {
        return state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getReturn_time() {
        return return_time;
    }

    public String getRemark() {
        return remark;
    }
}
