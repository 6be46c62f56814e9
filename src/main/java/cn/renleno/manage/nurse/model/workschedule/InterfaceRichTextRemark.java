/*
 * Holds a list of remark items. isRichTextType looks only at the first item, so HTML content in
 * later items is ignored, and a null or empty list counts as plain text.
 */
package cn.renleno.manage.nurse.model.workschedule;

import android.text.TextUtils;

import java.util.List;

public class InterfaceRichTextRemark {

    private List<RichTextRemarkItem> infoItemList;

    public List<RichTextRemarkItem> getInfoItemList() {
        return infoItemList;
    }

    //判断是否为富文本类型：第一项数据中有 HtmlContent 内容
    public boolean isRichTextType(){
        return  infoItemList!=null && infoItemList.size()>0 && !TextUtils.isEmpty(infoItemList.get(0).getHtmlContent());
    }

    public void setInfoItemList(List<RichTextRemarkItem> infoItemList) {
        this.infoItemList = infoItemList;
    }
}
