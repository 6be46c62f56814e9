package cn.renleno.www.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson adapter for java.util.Date: written as "yyyy-MM-dd HH:mm:ss", read from that form or from
 * "yyyy-MM-dd". Text in neither form reads as null, as in GSONHelper.getMeetingGson.
 */
public class UtilDateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * SimpleDateFormat is not thread-safe, so each call makes its own.
     */
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(new SimpleDateFormat(FORMAT_DATE_TIME).format(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String text = json.getAsString();
        try {
            // 19 is the length of "yyyy-MM-dd HH:mm:ss".
            return new SimpleDateFormat(text.length() == 19 ? FORMAT_DATE_TIME : FORMAT_DATE).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
