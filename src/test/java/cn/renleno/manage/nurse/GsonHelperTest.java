/*
 * Round-trips a small record through GSONHelper.getInstance, checking the JSON text of a Date and
 * a byte[] field and that reading them back gives equal values. It also reads a date-only string
 * and an unparseable one.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.renleno.www.serialization.GSONHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GSONHelper.getInstance: dates as "yyyy-MM-dd HH:mm:ss", byte[] as Base64, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class GsonHelperTest {

    /**
     * The fields are package-private with no accessors; Gson reads and writes them by reflection.
     */
    static class Record {
        Date when;
        byte[] data;
    }

    @Test
    public void writesAndReadsDatesAndBytes() throws Exception {
        Gson gson = GSONHelper.getInstance();
        Record record = new Record();
        record.when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 14:07:09");
        record.data = new byte[]{1, 2, 3, -1};
        String json = gson.toJson(record);
        JsonObject tree = new JsonParser().parse(json).getAsJsonObject();
        assertEquals("2024-03-05 14:07:09", tree.get("when").getAsString());
        // The four bytes, including -1, are written as padded standard Base64 text.
        assertEquals("AQID/w==", tree.get("data").getAsString());

        Record back = gson.fromJson(json, Record.class);
        assertEquals(record.when, back.when);
        assertArrayEquals(record.data, back.data);
        // A value with no time part is read as yyyy-MM-dd, which gives midnight of that day in the
        // default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05"),
                gson.fromJson("{\"when\":\"2024-03-05\"}", Record.class).when);
        // Text in neither form leaves the field null instead of failing the whole parse.
        assertNull(gson.fromJson("{\"when\":\"5 March\"}", Record.class).when);
    }
}
