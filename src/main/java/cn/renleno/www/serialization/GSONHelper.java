/*
 * Supplies Gson instances with custom Date handling. getInstance lazily builds one shared instance
 * under the class lock, with adapters for Date and its subclasses and for byte arrays.
 * getMeetingGson builds a new instance on every call; its Date adapters write "yyyy-MM-dd
 * HH:mm:ss" and read either that form or a date-only form. The private helpers hold that
 * formatting and create a new SimpleDateFormat per call, because that class keeps mutable state.
 */
package cn.renleno.www.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson 工厂
 *
 */
public class GSONHelper {
    private static Gson gson = null;

    // 构造方法
    private GSONHelper() {
    }


    /**
     * 负责初始化Gson实例。 重写Date类的序列化方式
     *
     * @return 实例后的Gson实例
     */
    public static synchronized Gson getInstance() {
        // Built only on the first call. Because the method is synchronized, two threads cannot
        // each build an instance.
        if (gson == null) {
            GsonBuilder gb = new GsonBuilder();
            /**
             * 自定义时间格式，将默认类型为Date的类型转换成我们需要的格式
             */
            gb.registerTypeHierarchyAdapter(Date.class, new UtilDateTypeAdapter());
            gb.registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());

            gson = gb.create();

        }

        return gson;
    }


    private static String getFormatTime(Date time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(time);
    }

    private static Date getTimeFormat(String str) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dfYMD = new SimpleDateFormat("yyyy-MM-dd");
        // A 19-character string is a full date-time, and any other length goes to the date-only
        // parser. For example, a 10-character date parses to midnight in the default time zone,
        // and an unparsable string throws.
        if (str.length() == 19) {
            return df.parse(str);
        } else {
            return dfYMD.parse(str);
        }
    }

    public static Gson getMeetingGson() {
        JsonSerializer<Date> jsonSerializer = new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(getFormatTime(src));
            }
        };
        JsonDeserializer<Date> jsonDeserializer = new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // Parse errors are swallowed, so a bad value deserializes to a null Date.
                Date date = null;
                try {
                    date = getTimeFormat(json.getAsString());
                } catch (Exception e) {

                }
                return date;
            }
        };
        // registerTypeAdapter applies to Date itself, not its subclasses, unlike the hierarchy
        // adapters used in getInstance.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, jsonSerializer)
                .registerTypeAdapter(Date.class, jsonDeserializer)
                .create();
    }

}
