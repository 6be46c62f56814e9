package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the hospital's web server: an HTTP server on 127.0.0.1 that serves the
 * query-string API NetConstants builds (responderId + action, matched without regard to case), each
 * answer computed from its data file (stubs/hospital.json) by the request's parameters and wrapped
 * in the envelope OkHttpHelper unwraps: {"isInterface":"ResponseModel","first":true,"second":...},
 * or first false with the error text in "fourth". Files (downloadFile) come as plain bytes.
 * Like a query over its tables, an unknown wardCode finds an empty ward; an unknown inHospitalId
 * or a malformed date is an error.
 * <p>
 * The data file holds no fixed dates: {day}, {day-N} and {day+N} stand for today and the days
 * around it (yyyy-MM-dd) and are replaced when the server is made.
 */
public class HospitalServer {

    private static final Pattern DAY_PLACEHOLDER = Pattern.compile("\\{day([+-]\\d+)?\\}");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Goods times are sent with '/' between the date parts, which the goods screen turns into '-'.
     */
    private static final DateTimeFormatter GOODS_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    /**
     * The server's "no time" value; DateUtil.getDateFormat shows it as empty.
     */
    private static final String NO_TIME = "0001-01-01 00:00:00";
    private static final String PERIOD_DIC_CODE = "wm_period_of_time";

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final String mDataJson;
    private LocalDate mDay;
    private JsonObject mData;
    private JsonObject mWard;
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private HttpServer mServer;
    private ExecutorService mExecutor;

    /**
     * @param dataJson the data file's text; its day placeholders are resolved against today, and
     *                 again on the first request of each new day
     */
    public HospitalServer(String dataJson) {
        mDataJson = dataJson;
        load(LocalDate.now());
    }

    private synchronized void load(LocalDate today) {
        mDay = today;
        Matcher matcher = DAY_PLACEHOLDER.matcher(mDataJson);
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            int offset = matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1).replace("+", ""));
            matcher.appendReplacement(text, today.plusDays(offset).toString());
        }
        matcher.appendTail(text);
        mData = new JsonParser().parse(text.toString()).getAsJsonObject();
        mWard = mData.getAsJsonObject("ward");
    }

    /**
     * Reads a class-path resource as UTF-8 text, e.g. "stubs/hospital.json".
     */
    public static String readResource(String name) {
        byte[] bytes = readBytes(name);
        if (bytes == null) {
            throw new IllegalArgumentException("no resource " + name);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Binds 127.0.0.1:port (0 takes a free port) and returns the base URL the player hands to the
     * app.
     */
    public String start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "HospitalServer");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/service";
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    /**
     * Every request received so far as path and query, percent-decoded (so as the app built it),
     * in order of arrival.
     */
    public List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        mRequests.add(path + (query == null ? "" : "?" + decode(query)));
        if (!LocalDate.now().equals(mDay)) {
            load(LocalDate.now());
        }
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)).toLowerCase(Locale.ROOT),
                        eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String api = (params.get("responderid") + "/" + params.get("action")).toLowerCase(Locale.ROOT);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (!"/service".equals(path)) {
            status = 404;
            type = "text/plain; charset=utf-8";
            body = ("no such path " + path).getBytes(StandardCharsets.UTF_8);
        } else if ("downloadfile/content".equals(api)) {
            String src = params.get("src");
            body = src == null || src.isEmpty() || src.contains("/") || src.contains("\\") ? null
                    : readBytes("stubs/photos/" + src);
            if (body == null) {
                status = 404;
                type = "text/plain; charset=utf-8";
                body = ("未找到文件：" + src).getBytes(StandardCharsets.UTF_8);
            } else {
                type = "image/png";
            }
        } else {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("isInterface", "ResponseModel");
            try {
                JsonElement second = answer(api, params);
                envelope.addProperty("first", true);
                envelope.add("second", second);
            } catch (IllegalArgumentException e) {
                envelope.addProperty("first", false);
                envelope.addProperty("fourth", e.getMessage());
            } catch (RuntimeException e) {
                // A fault of the stand-in itself (e.g. a malformed data file) shows as a server error.
                status = 500;
                envelope = new JsonObject();
                envelope.addProperty("error", e.toString());
            }
            body = mGson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The payload of one API call; an IllegalArgumentException carries the error text the server
     * answers with.
     */
    private JsonElement answer(String api, Map<String, String> p) {
        String wardCode = p.get("wardcode");
        switch (api) {
            case "wardmediainpatient/getbedinpatients":
                return bedInpatients(wardCode);
            case "wardmediainpatient/getbedinpatientsigns": {
                JsonArray signs = new JsonArray();
                for (JsonObject sign : list("signs")) {
                    if (inWard(wardCode, "inHospitalId", str(sign, "inHospitalId"))) {
                        signs.add(sign);
                    }
                }
                return signs;
            }
            case "wardmediainpatient/getresponsibledoctor":
                return responsible(wardCode, "doctors", "doctorId");
            case "wardmediainpatient/getresponsiblenurse":
                return responsible(wardCode, "nurses", "nurseId");
            case "wardmediainpatient/getinpatientbyinhospitalid": {
                JsonObject result = new JsonObject();
                result.add("inpatient", inpatient(patient(p.get("inhospitalid"))));
                return result;
            }
            case "wardmediathirdpartyresponder/getmedicaladvice":
                return medicalAdvice(p);
            case "wmchangeshiftstatisticandrecordresponder/getchangeshiftstatisticandrecord":
                return changeShifts(wardCode, day(p, "datetime"));
            case "wmgoodsrecordresponder/getgoodsrecordbyandroid":
                return goods(p);
            case "wardmediawardstatisticsinfo/querywardstatisticsinfo":
                return workSchedule(wardCode);
            case "wardmediawardstatisticsinfo/getwardstatisticsinfobywardcode": {
                List<JsonObject> patients = patients(wardCode);
                JsonObject result = new JsonObject();
                result.addProperty("inpatientCount", patients.size());
                result.addProperty("specialNurseLevelCount", countLevel(patients, "1"));
                result.addProperty("firstNurseLevelCount", countLevel(patients, "2"));
                result.addProperty("secondNurseLevelCount", countLevel(patients, "3"));
                return result;
            }
            case "wardmediawardstatisticsinfo/getchroniclerichtext": {
                JsonArray items = new JsonArray();
                for (JsonObject remark : ward(wardCode, "remarks")) {
                    if (isUnset(p.get("linktype")) || p.get("linktype").equalsIgnoreCase(str(remark, "linktype"))) {
                        JsonObject item = remark.deepCopy();
                        item.remove("linktype");
                        items.add(item);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("infoItemList", items);
                return result;
            }
            case "wardstaffsettime/getstaffsettime":
                return nurseSchedule(p);
            case "wardmediadoctorinfo/getdoctorinfos": {
                List<JsonObject> nurses = ward(wardCode, "nurses");
                int start = Math.max(0, number(p, "start", 0));
                int limit = Math.max(0, number(p, "limit", nurses.size()));
                JsonArray infos = new JsonArray();
                for (JsonObject nurse : page(nurses, start, limit)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("doctorId", str(nurse, "id"));
                    info.addProperty("doctorName", str(nurse, "name"));
                    infos.add(info);
                }
                return infos;
            }
            case "wmsystemconfigresponder/getdictionarybycode": {
                JsonArray entries = new JsonArray();
                if (PERIOD_DIC_CODE.equalsIgnoreCase(p.get("diccode"))) {
                    for (JsonObject period : list("periods")) {
                        JsonObject entry = period.deepCopy();
                        entry.remove("id");
                        entries.add(entry);
                    }
                }
                return entries;
            }
            default:
                throw new IllegalArgumentException("不支持的接口：" + p.get("responderid") + "/" + p.get("action"));
        }
    }

    /**
     * InterfaceInpatients: every bed of the ward with its patient, the patients, and the counts.
     */
    private JsonObject bedInpatients(String wardCode) {
        List<JsonObject> beds = ward(wardCode, "beds");
        List<JsonObject> patients = patients(wardCode);
        JsonArray bedMacs = new JsonArray();
        for (JsonObject bed : beds) {
            JsonObject bedMac = bed.deepCopy();
            bedMac.addProperty("wardCode", wardCode);
            List<JsonObject> inBed = filter(patients, patient -> str(patient, "bed").equals(str(bed, "bed")));
            if (!inBed.isEmpty()) {
                bedMac.add("inpatient", inpatient(inBed.get(0)));
            }
            bedMacs.add(bedMac);
        }
        JsonArray inpatients = new JsonArray();
        for (JsonObject patient : patients) {
            inpatients.add(inpatient(patient));
        }
        JsonObject statistic = new JsonObject();
        statistic.addProperty("totalInpatientCount", patients.size());
        statistic.addProperty("totalBedCount", beds.size());
        for (String level : new String[]{"1", "2", "3", "4"}) {
            statistic.addProperty("nurseLevelId" + level + "Count", countLevel(patients, level));
        }
        JsonObject result = new JsonObject();
        result.add("bedMacs", bedMacs);
        result.add("inpatients", inpatients);
        result.add("wardStatistic", statistic);
        result.addProperty("totalCount", beds.size());
        result.addProperty("start", 0);
        result.addProperty("limit", beds.size());
        return result;
    }

    /**
     * The staff (doctors or nurses) responsible for at least one patient of the ward, as
     * ResponsibleDoctor entries.
     */
    private JsonArray responsible(String wardCode, String staffKey, String patientKey) {
        JsonArray result = new JsonArray();
        for (JsonObject staff : list(staffKey)) {
            if (inWard(wardCode, patientKey, str(staff, "id"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("doctorCode", str(staff, "id"));
                entry.addProperty("doctorName", str(staff, "name"));
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * An Inpatient: the patient's record joined with its ward, bed, level, doctor and nurse, its
     * age computed from the birthday, and the server's "no time" for times not yet reached.
     */
    private JsonObject inpatient(JsonObject patient) {
        JsonObject inpatient = patient.deepCopy();
        inpatient.addProperty("id", str(patient, "inHospitalId"));
        for (String key : new String[]{"wardCode", "wardName", "deptCode", "deptName"}) {
            if (!inpatient.has(key)) {
                inpatient.addProperty(key, str(mWard, key));
            }
        }
        for (JsonObject bed : list("beds")) {
            if (str(bed, "bed").equals(str(patient, "bed"))) {
                inpatient.addProperty("room", str(bed, "room"));
            }
        }
        Period age = Period.between(LocalDate.parse(str(patient, "birthday")), LocalDate.now());
        inpatient.addProperty("ageDesc", age.getYears() > 0 ? String.valueOf(age.getYears())
                : age.getMonths() > 0 ? age.getMonths() + "月" : age.getDays() + "天");
        JsonObject level = mData.getAsJsonObject("nurseLevels").getAsJsonObject(str(patient, "nurseLevelId"));
        if (level != null) {
            inpatient.addProperty("nurseLevelName", str(level, "nurseLevelName"));
            inpatient.addProperty("nurseLevelColor", str(level, "nurseLevelColor"));
        }
        JsonObject doctor = staff("doctors", str(patient, "doctorId"));
        inpatient.addProperty("doctorName", str(doctor, "name"));
        inpatient.addProperty("doctorImg", str(doctor, "img"));
        JsonObject nurse = staff("nurses", str(patient, "nurseId"));
        inpatient.addProperty("nurseName", str(nurse, "name"));
        inpatient.addProperty("nurseImg", str(nurse, "img"));
        for (String key : new String[]{"outHospitalTime", "operationTime", "outHospitalWardTime"}) {
            if (!inpatient.has(key)) {
                inpatient.addProperty(key, NO_TIME);
            }
        }
        if (!inpatient.has("inHospitalWardTime")) {
            inpatient.addProperty("inHospitalWardTime", str(patient, "inHospitalTime"));
        }
        return inpatient;
    }

    /**
     * InterfaceMedicalAdvice: the patient and the advices started within startDate..endDate (both
     * inclusive; a date without time as an end covers that whole day), in order of start.
     */
    private JsonObject medicalAdvice(Map<String, String> p) {
        JsonObject patient = patient(p.get("inhospitalid"));
        LocalDateTime start = time(p, "startdate", false);
        LocalDateTime end = time(p, "enddate", true);
        List<JsonObject> advices = new ArrayList<>();
        JsonArray all = mData.getAsJsonObject("advices").getAsJsonArray(str(patient, "inHospitalId"));
        for (JsonElement element : all == null ? new JsonArray() : all) {
            LocalDateTime started = LocalDateTime.parse(str(element.getAsJsonObject(), "startTime"), TIME);
            if (!started.isBefore(start) && !started.isAfter(end)) {
                advices.add(element.getAsJsonObject());
            }
        }
        advices.sort(Comparator.comparing(advice -> str(advice, "startTime")));
        JsonArray medicalAdvices = new JsonArray();
        for (JsonObject data : advices) {
            JsonObject advice = data.deepCopy();
            advice.addProperty("inHospitalId", str(patient, "inHospitalId"));
            // Started, and stopped, by the patient's doctor and nurse unless the advice names others.
            for (String side : new String[]{"start", "stop"}) {
                if (side.equals("start") || advice.has("stopTime")) {
                    String doctorId = advice.has(side + "DoctorId") ? str(advice, side + "DoctorId")
                            : str(patient, "doctorId");
                    String nurseId = advice.has(side + "NurseId") ? str(advice, side + "NurseId")
                            : str(patient, "nurseId");
                    advice.addProperty(side + "DoctorId", doctorId);
                    advice.addProperty(side + "DoctorName", str(staff("doctors", doctorId), "name"));
                    advice.addProperty(side + "NurseId", nurseId);
                    advice.addProperty(side + "NurseName", str(staff("nurses", nurseId), "name"));
                }
            }
            advice.addProperty("updateTime", str(advice, advice.has("stopTime") ? "stopTime" : "startTime"));
            medicalAdvices.add(advice);
        }
        JsonObject result = new JsonObject();
        result.add("inpatient", inpatient(patient));
        result.add("medicalAdvices", medicalAdvices);
        return result;
    }

    /**
     * List of ChangeShiftModel: the ward's handover records of the day, in order of time, each
     * with its period, nurse, 16 counts and attention items.
     */
    private JsonArray changeShifts(String wardCode, LocalDate day) {
        List<JsonObject> records = filter(ward(wardCode, "changeShifts"),
                record -> LocalDateTime.parse(str(record, "date"), TIME).toLocalDate().equals(day));
        records.sort(Comparator.comparing(record -> str(record, "date")));
        JsonArray counts = mData.getAsJsonArray("changeShiftCounts");
        JsonArray result = new JsonArray();
        for (JsonObject record : records) {
            JsonObject period = filter(list("periods"), entry -> str(entry, "id").equals(str(record, "shift"))).get(0);
            JsonObject model = new JsonObject();
            model.addProperty("id", str(record, "id"));
            model.addProperty("nurseId", str(record, "nurseId"));
            model.addProperty("nurseName", str(staff("nurses", str(record, "nurseId")), "name"));
            model.addProperty("wardCode", wardCode);
            model.addProperty("shift", str(record, "shift"));
            model.addProperty("shiftName", str(period, "dic_name"));
            for (int i = 0; i < counts.size(); i++) {
                model.add(counts.get(i).getAsString(), record.getAsJsonArray("counts").get(i));
            }
            model.addProperty("date", str(record, "date"));
            model.addProperty("periodOfTime", str(period, "dic_value"));
            JsonArray details = new JsonArray();
            JsonArray attention = record.getAsJsonArray("attention");
            for (int i = 0; i < attention.size(); i++) {
                JsonObject detail = new JsonObject();
                detail.addProperty("id", str(record, "id") + "-" + (i + 1));
                detail.addProperty("nurseId", str(record, "nurseId"));
                detail.addProperty("wardCode", wardCode);
                detail.addProperty("shift", str(period, "dic_name"));
                detail.addProperty("wardName", str(mWard, "wardName"));
                detail.addProperty("date", str(record, "date"));
                detail.addProperty("dynamicRecord", attention.get(i).getAsString());
                detail.addProperty("createTime", str(record, "date"));
                detail.addProperty("modifyTime", str(record, "date"));
                details.add(detail);
            }
            model.add("wmChangeShiftDetailModels", details);
            result.add(model);
        }
        return result;
    }

    /**
     * List of GoodsManagerModel: the ward's records made within startDate..endDate (days,
     * inclusive) that pass the filters (goodsName contained; the others exact; empty or "null"
     * means none), newest first; curPage is the number of records to skip (the screen sends its
     * page index times the page size) and pageSize the most to send.
     */
    private JsonArray goods(Map<String, String> p) {
        LocalDate start = day(p, "startdate");
        LocalDate end = day(p, "enddate");
        String[][] exact = {{"operatetypeid", "operateTypeID"}, {"stateid", "stateID"}, {"recordperson", "nurse_name"},
                {"receiveperson", "receive_person"}, {"returnperson", "return_person"}};
        List<JsonObject> records = filter(ward(p.get("wardcode"), "goods"), record -> {
            LocalDate made = LocalDateTime.parse(str(record, "create_time"), TIME).toLocalDate();
            boolean passes = !made.isBefore(start) && !made.isAfter(end)
                    && (isUnset(p.get("goodsname")) || str(record, "goods_name").contains(p.get("goodsname")));
            for (String[] pair : exact) {
                passes &= isUnset(p.get(pair[0])) || p.get(pair[0]).equals(str(record, pair[1]));
            }
            return passes;
        });
        records.sort(Comparator.comparing((JsonObject record) -> str(record, "create_time")).reversed());
        int skip = Math.max(0, number(p, "curpage", 0));
        int size = Math.max(0, number(p, "pagesize", 20));
        JsonArray result = new JsonArray();
        for (JsonObject record : page(records, skip, size)) {
            String returned = str(record, "return_time");
            JsonObject model = new JsonObject();
            model.addProperty("nurse_name", str(record, "nurse_name"));
            model.addProperty("receive_person", str(record, "receive_person"));
            model.addProperty("return_person", str(record, "return_person"));
            model.addProperty("operate_type", str(mData.getAsJsonObject("goodsOperateTypes"), str(record, "operateTypeID")));
            model.addProperty("goods_name", str(record, "goods_name"));
            model.addProperty("goods_number", str(record, "goods_number"));
            model.addProperty("state", str(mData.getAsJsonObject("goodsStates"), str(record, "stateID")));
            model.addProperty("create_time", goodsTime(str(record, "create_time")));
            model.addProperty("modify_time", goodsTime(returned.isEmpty() ? str(record, "create_time") : returned));
            model.addProperty("return_time", goodsTime(returned));
            model.addProperty("remark", str(record, "remark"));
            result.add(model);
        }
        return result;
    }

    /**
     * InterfaceWorkScheduleList: each task with the occupied beds it covers, given by a patient
     * field match ("where") or a bed list ("beds"), as a count and a bed list; a task with only a
     * text keeps it and counts 0.
     */
    private JsonObject workSchedule(String wardCode) {
        JsonArray items = new JsonArray();
        for (JsonObject task : ward(wardCode, "workItems")) {
            JsonObject item = new JsonObject();
            item.addProperty("itemName", str(task, "itemName"));
            if (task.has("itemValue")) {
                item.addProperty("itemCount", 0);
                item.addProperty("itemValue", str(task, "itemValue"));
            } else {
                List<String> beds = new ArrayList<>();
                for (JsonObject bed : ward(wardCode, "beds")) {
                    for (JsonObject patient : patients(wardCode)) {
                        if (str(patient, "bed").equals(str(bed, "bed")) && covers(task, patient)) {
                            beds.add(str(bed, "bed") + "床");
                        }
                    }
                }
                item.addProperty("itemCount", beds.size());
                item.addProperty("itemValue", beds.isEmpty() ? "无" : String.join("、", beds));
            }
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("wardStatisticsInfoList", items);
        return result;
    }

    private static boolean covers(JsonObject task, JsonObject patient) {
        if (task.has("beds")) {
            return task.getAsJsonArray("beds").contains(patient.get("bed"));
        }
        for (Map.Entry<String, JsonElement> entry : task.getAsJsonObject("where").entrySet()) {
            if (!entry.getValue().getAsString().equals(str(patient, entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The staff schedule: one row per nurse of the ward (only doctorId's when given), one cell
     * {doctorName, dic_name} per day of startDate..endDate; a nurse's shifts repeat by her weekly
     * pattern, Monday first, "" for a day off (the app asks with isTwoArray=1).
     */
    private JsonArray nurseSchedule(Map<String, String> p) {
        LocalDate start = day(p, "startdate");
        LocalDate end = day(p, "enddate");
        if (end.isBefore(start)) {
            throw new IllegalArgumentException("日期范围不正确：" + start + " 至 " + end);
        }
        String doctorId = p.get("doctorid");
        JsonArray rows = new JsonArray();
        for (JsonObject nurse : ward(p.get("wardcode"), "nurses")) {
            if (!isUnset(doctorId) && !doctorId.equals(str(nurse, "id"))) {
                continue;
            }
            JsonArray pattern = nurse.getAsJsonArray("schedule");
            JsonArray row = new JsonArray();
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                JsonObject cell = new JsonObject();
                cell.addProperty("doctorName", str(nurse, "name"));
                // 1970-01-01 was a Thursday, so day 0 of the pattern is a Monday.
                cell.add("dic_name", pattern.get(Math.floorMod(day.toEpochDay() + 3, pattern.size())));
                row.add(cell);
            }
            rows.add(row);
        }
        return rows;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /**
     * A list of the data file when wardCode names its ward, else empty: an unknown ward is an
     * empty ward.
     */
    private List<JsonObject> ward(String wardCode, String key) {
        return str(mWard, "wardCode").equals(wardCode) ? list(key) : new ArrayList<>();
    }

    private List<JsonObject> patients(String wardCode) {
        return ward(wardCode, "patients");
    }

    private boolean inWard(String wardCode, String key, String value) {
        return !filter(patients(wardCode), patient -> value.equals(str(patient, key))).isEmpty();
    }

    private JsonObject patient(String inHospitalId) {
        List<JsonObject> found = filter(list("patients"),
                patient -> str(patient, "inHospitalId").equals(inHospitalId));
        if (found.isEmpty()) {
            throw new IllegalArgumentException("未找到住院号为" + inHospitalId + "的病人");
        }
        return found.get(0);
    }

    private JsonObject staff(String key, String id) {
        for (JsonObject staff : list(key)) {
            if (str(staff, "id").equals(id)) {
                return staff;
            }
        }
        return new JsonObject();
    }

    private static long countLevel(List<JsonObject> patients, String level) {
        return filter(patients, patient -> level.equals(str(patient, "nurseLevelId"))).size();
    }

    private static List<JsonObject> page(List<JsonObject> list, int skip, int size) {
        return list.subList(Math.min(skip, list.size()), Math.min(list.size(), skip + Math.min(size, list.size())));
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> predicate) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject object : list) {
            if (predicate.test(object)) {
                result.add(object);
            }
        }
        return result;
    }

    /**
     * A member as text, "" when absent.
     */
    private static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * NetConstants writes a missing filter as "" or, for a null argument, as the text "null".
     */
    private static boolean isUnset(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    private static int number(Map<String, String> p, String name, int fallback) {
        try {
            return isUnset(p.get(name)) ? fallback : Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数" + name + "格式不正确：" + p.get(name));
        }
    }

    private static LocalDate day(Map<String, String> p, String name) {
        return time(p, name, false).toLocalDate();
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" parameter; a bare date is its first moment, or its
     * last one for the end of a range.
     */
    private static LocalDateTime time(Map<String, String> p, String name, boolean endOfDay) {
        String value = p.get(name);
        try {
            if (value.length() > 10) {
                return LocalDateTime.parse(value, TIME);
            }
            LocalDate date = LocalDate.parse(value);
            return endOfDay ? date.atTime(23, 59, 59) : date.atStartOfDay();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("参数" + name + "格式不正确：" + value);
        }
    }

    private static String goodsTime(String time) {
        return time.isEmpty() ? "" : LocalDateTime.parse(time, TIME).format(GOODS_TIME);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readBytes(String name) {
        try (InputStream in = HospitalServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
