/*
 * Loads standalone-mode data from NurseManagerSingleVersion/NurseManagerSingleVer.xml on external
 * storage and serves it through getters. The singleton's constructor parses the file once with a
 * pull parser. Each recognised element holds JSON text, which Gson turns into a model or list kept
 * in a field. A field stays null when the file is missing, when its element is absent, or when
 * parsing throws before reaching it; the exception is swallowed, so sections read before a failure
 * keep their values. The two id lookups scan the loaded lists in order.
 */
package cn.renleno.manage.nurse.helper;

import android.os.Environment;
import android.text.TextUtils;

import cn.renleno.manage.nurse.model.changeshift.ChangeShiftModel;
import cn.renleno.manage.nurse.model.goodsmanger.GoodsManagerModel;
import cn.renleno.manage.nurse.model.medicaladvice.InterfaceMedicalAdvice;
import cn.renleno.manage.nurse.model.medicaladvice.MedicalAdvice;
import cn.renleno.manage.nurse.model.patientlist.Inpatient;
import cn.renleno.manage.nurse.model.patientlist.InterfaceInpatient;
import cn.renleno.manage.nurse.model.patientlist.InterfaceInpatients;
import cn.renleno.manage.nurse.model.workschedule.InterfaceWardStatisticsInfo;
import cn.renleno.www.serialization.GSONHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Description:单机版文件管理类
 */
public class SingleVersionManager {


    /**
     * Parsed from the InpatientList-json element; null when that element is missing or empty.
     */
    private InterfaceInpatients mInterfaceInpatients;

    /**
     * Parsed from InpatientDetail-json and searched by getInterfaceInpatientDetail.
     */
    private List<InterfaceInpatient> mInterfaceInpatientDetails;

    /**
     * Parsed from MedicalAdvice-json and searched by getInterfaceMedicalAdvice.
     */
    private List<InterfaceMedicalAdvice> mInterfaceMedicalAdvices;

    /**
     * This field and the next two come from ChangeShift-json, GoodsManager-json and
     * WorkSchedule-json, and their getters return the stored reference directly.
     */
    private List<ChangeShiftModel> mChangeShiftModels;

    private List<GoodsManagerModel> mGoodsManagerModels;

    private InterfaceWardStatisticsInfo mInterfaceWardStatisticsInfo;


    /**
     * One Gson instance decodes all six JSON sections, so they share its configuration.
     */
    private Gson mGson;

    /**
     * Runs once, on the thread of the first getInstance call, which therefore does the file I/O
     * and parsing. Any exception from opening or parsing is dropped, and every field not yet read
     * stays null.
     */
    private SingleVersionManager() {
        mGson = GSONHelper.getMeetingGson();

        File file = new File(Environment.getExternalStorageDirectory() + "/NurseManagerSingleVersion/NurseManagerSingleVer.xml");
        if (file.exists()) {
            try {
                analyzeXmlPull(file);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The JVM initialises Holder, and with it the single instance, on the first call only; class
     * initialisation makes this thread-safe without a lock.
     */
    public static SingleVersionManager getInstance() {
        return Holder.SINGLE_VERSION_MANAGER;
    }

    private static final class Holder {
        private static final SingleVersionManager SINGLE_VERSION_MANAGER = new SingleVersionManager();
    }

    public InterfaceInpatients getInterfaceInpatients() {
        return mInterfaceInpatients;
    }

    /**
     * @param inHospitalId 住院号
     */
    public InterfaceInpatient getInterfaceInpatientDetail(String inHospitalId) {
        // Returns the first detail whose inpatient id equals the argument, or null. Entries with
        // no inpatient are skipped. TextUtils.equals treats two nulls as equal, so a null id
        // matches an entry whose id is null. A file without the section gives null.
        if (mInterfaceInpatientDetails == null) {
            return null;
        }
        for (InterfaceInpatient interfaceInpatient : mInterfaceInpatientDetails) {
            Inpatient inpatient = interfaceInpatient.getInpatient();
            if (inpatient != null) {
                String curInHospitalId = inpatient.getInHospitalId();
                if (TextUtils.equals(curInHospitalId, inHospitalId)) {
                    return interfaceInpatient;
                }
            }
        }
        return null;
    }

    /**
     * @param inHospitalId 住院号
     */
    public InterfaceMedicalAdvice getInterfaceMedicalAdvice(String inHospitalId) {
        // Each entry is matched by the in-hospital id of its first advice only, and the first
        // match wins. Entries whose advice list is null or empty are skipped, and the other
        // advices in an entry are not checked.
        if (mInterfaceMedicalAdvices == null) {
            return null;
        }
        for (InterfaceMedicalAdvice interfaceMedicalAdvice : mInterfaceMedicalAdvices) {
            List<MedicalAdvice> medicalAdviceList = interfaceMedicalAdvice.getMedicalAdvices();
            if (medicalAdviceList != null && medicalAdviceList.size() > 0) {
                MedicalAdvice medicalAdvice = medicalAdviceList.get(0);
                if (TextUtils.equals(medicalAdvice.getInHospitalId(), inHospitalId)) {
                    return interfaceMedicalAdvice;
                }
            }
        }
        return null;
    }

    public List<ChangeShiftModel> getChangeShiftModels() {
        return mChangeShiftModels;
    }

    public List<GoodsManagerModel> getGoodsManagerModels() {
        return mGoodsManagerModels;
    }

    public InterfaceWardStatisticsInfo getInterfaceWardStatisticsInfo() {
        return mInterfaceWardStatisticsInfo;
    }

    /**
     * Walks the events until END_DOCUMENT and, for each start tag naming a known section, reads
     * the element's text with nextText and hands it to Gson. Unknown tags are ignored, and a
     * repeated section overwrites the earlier one. nextText throws when the element holds child
     * tags, which ends the whole parse. An empty element yields an empty string, which Gson turns
     * into null.
     */
    private void analyzeXmlPull(File file) throws IOException, XmlPullParserException {
        InputStream inputStream = new FileInputStream(file);
        // The stream is closed also when the file is malformed and parsing throws.
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so a prefixed tag still matches
            // the section names below.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(inputStream, "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: // 文档开始事件，可做一些初始化工作
                        break;
                    case XmlPullParser.START_TAG: // 开始元素事件
                        nodeName = xpp.getName();
                        // The match ignores case, so InpatientList-JSON also counts. The checks
                        // are separate ifs, but only one of them can hold for a given name.
                        if (nodeName.equalsIgnoreCase("InpatientList-json")) {
                            mInterfaceInpatients = mGson.fromJson(xpp.nextText(), new TypeToken<InterfaceInpatients>() {
                            }.getType());
                        }
                        if (nodeName.equalsIgnoreCase("InpatientDetail-json")) {
                            mInterfaceInpatientDetails = mGson.fromJson(xpp.nextText(), new TypeToken<List<InterfaceInpatient>>() {
                            }.getType());
                        }
                        if (nodeName.equalsIgnoreCase("MedicalAdvice-json")) {
                            mInterfaceMedicalAdvices = mGson.fromJson(xpp.nextText(), new TypeToken<List<InterfaceMedicalAdvice>>() {
                            }.getType());
                        }
                        if (nodeName.equalsIgnoreCase("ChangeShift-json")) {
                            mChangeShiftModels = mGson.fromJson(xpp.nextText(), new TypeToken<List<ChangeShiftModel>>() {
                            }.getType());
                        }
                        if (nodeName.equalsIgnoreCase("GoodsManager-json")) {
                            mGoodsManagerModels = mGson.fromJson(xpp.nextText(), new TypeToken<List<GoodsManagerModel>>() {
                            }.getType());
                        }
                        if (nodeName.equalsIgnoreCase("WorkSchedule-json")) {
                            mInterfaceWardStatisticsInfo = mGson.fromJson(xpp.nextText(), new TypeToken<InterfaceWardStatisticsInfo>() {
                            }.getType());
                        }
                        break;
                    case XmlPullParser.END_TAG: // 结束元素事件
                        break;
                }
                // After a section is read, nextText leaves the parser on that element's end tag,
                // so this step moves past the end tag and does not skip the following element.
                eventType = xpp.next();
            }
        } finally {
            if (null != inputStream) {
                inputStream.close();
            }
        }
    }

    /**
     * Reads the stored setting, with false when it was never written; the result does not depend
     * on whether the XML file exists.
     */
    public static boolean isSingleVersion() {
        return SharePreferenceHelper.getBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SINGLE_VERSION, false);
    }
}
