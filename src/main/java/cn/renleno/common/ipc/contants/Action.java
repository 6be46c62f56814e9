/*
 * Declares a closed set of named constants, grouped by banner comments into card-reader, printer
 * and miscellaneous request or notification names. The constants carry no fields, constructors or
 * methods, so each one is distinguished only by its name and its position.
 */
package cn.renleno.common.ipc.contants;

/**
 * Declaration order fixes each constant's ordinal, so inserting a constant in the middle raises
 * the ordinal of every later one by one; appending at the end keeps existing ordinals, and valueOf
 * matches names exactly, so renaming breaks name-based lookups.
 */
public enum Action {
    /**********************************************************************************************
                                             卡读写
     **********************************************************************************************/

    /**
     * 卡检测线程开启
     */
    CARD_CHECK_TASK_START,

    /**
     * 卡检测线程关闭
     */
    CARD_CHECK_TASK_STOP,

    /**
     * 检测到4442卡
     */
    CARD_READ_4442_SUCCESS,

    /**
     * 检测到ss卡
     */
    CARD_READ_SS_SUCCESS,

    /**
     * 未检测到卡
     */
    CARD_READ_CARD_NONE,

    /**
     * 设备开启中
     */
    CARD_DEVICE_OPENING,

    /**
     * 4442卡地址偏移
     */
    CARD_SET_4442_OFFSET,

    /**
     * 4442卡读取位数
     */
    CARD_SET_4442_LENGTH,

    /**
     * 读卡机类型确认
     */
    CARD_CONFIRM_NUM_TYPE,

    /**********************************************************************************************
                                             打印机
     **********************************************************************************************/

    /**
     * 获取打印机状态
     */
    PRINTER_STATUS_GET,

    /**
     * 打印图片
     */
    PRINTER_IMAGE_PRINT,

    /**
     * 打开柜门
     */
    OPENDOOR_OPEN,
    /**
     * 获取工作目录
     */
    GET_WORK_DIRECTORY,
    /**
     * 获取科室Code
     */

    GET_WARD_CODE,
    /**
     * 获取科室名
     */

    GET_WARD_NAME,
    /**
     * 获得设备ID
     */
    GET_DEVICE_ID,

    /**
     * 获得查看报告WebUrl
     */
    GET_WEB_DATA_PAGE_URL,

    /**
     * 获得查看当前住院事件
     */
    GET_DEAL_INPATIENT_NAME,
    /**
     * 发送护士呼叫消息
     */
    PUBLISH_CALL_MSG,

    /**
     * 获得影像终端登录密码
     */
    GET_TERMINAL_PASSWORD,
    /**
     * TTS语言合成  加入到队列
     */
    TTS_ADD_AND_SPEAK,
    /**
     * TTS语言合成
     */
    PUBLIC_TTS_START_SPEAK,
    /**
     * TTS语言合成完成
     */
    PUBLIC_TTS_COMPLETE_SPEAK,
    /**
     * 获得设置背景
     */
    GET_BACKGROUND,

    /**
     * 判断二维码是否合法
     */
    IS_VALID_QRCODE,


    /**
     * 解析二维码
     */
    ANALYZE_QRCODE_INFO,

    /**
     * 推送二维码信息
     */
    PUBLISH_QRCODE_INFO,

    /**
     * 推送输液告警信息
     */
    PUBLISH_INFUSION_INNURSE_MSG,

}
