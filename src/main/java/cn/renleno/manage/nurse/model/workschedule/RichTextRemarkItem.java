/*
 * Describes one remark entry: ids, a name, an int category, a plain remark value, a resource path
 * and optional HTML content, each with a getter and setter. InterfaceRichTextRemark holds a list
 * of these and reads htmlContent from the first entry to decide how the list is shown.
 */
package cn.renleno.manage.nurse.model.workschedule;

public class RichTextRemarkItem {

    private String InfoItemId;
    private String InfoCateId;
    private String resourcePath;//资源链接路径
    private String InfoName;//备注名称
    private int category;//备注类型 资源
    private String remark;//内容值
    private  String htmlContent;//富文本内容值


    public String getInfoItemId() {
        return InfoItemId;
    }

    public void setInfoItemId(String infoItemId) {
        InfoItemId = infoItemId;
    }

    public String getInfoCateId() {
        return InfoCateId;
    }

    public void setInfoCateId(String infoCateId) {
        InfoCateId = infoCateId;
    }

    public String getResourcePath() {
        return resourcePath;
    }
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getInfoName() {
        return InfoName;
    }
    public void setInfoName(String infoName) {
        InfoName = infoName;
    }

    public int getCategory() {
        return category;
    }
    public void setCategory(int category) {
        this.category = category;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * InterfaceRichTextRemark.isRichTextType reads this on the first list item only; if it is null
     * or empty there, the whole list counts as plain text.
     */
    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }
}
