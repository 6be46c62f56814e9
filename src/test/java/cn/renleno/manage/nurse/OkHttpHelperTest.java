/*
 * Starts a JDK HttpServer on a free loopback port with six paths, each answering a fixed status
 * and body. It sends a GET to each through the OkHttpHelper singleton, with a callback typed to a
 * list of ResponsibleDoctor, and records which callback fired, keyed by path. Answers can arrive
 * on other threads, so results go into a ConcurrentHashMap, and the test waits for all six before
 * stopping the server and comparing each entry.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;

import cn.renleno.manage.nurse.model.patientlist.ResponsibleDoctor;
import cn.renleno.manage.nurse.util.okhttp.OkHttpHelper;
import cn.renleno.manage.nurse.util.okhttp.SimpleCallBack;
import cn.renleno.manage.nurse.util.okhttp.VirtualAssistUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * OkHttpHelper's unwrapping of the server's envelope, each answer as the callbacks get it.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {

    /**
     * The success case expects the md5 of exactly this text, so changing its spacing or field
     * order changes the expected hash.
     */
    private static final String PAYLOAD = "[{\"doctorCode\":\"D01\",\"doctorName\":\"王建国\"}]";

    @Test
    public void envelopeIsUnwrappedOrTurnedIntoAnError() throws Exception {
        // Port 0 lets the system pick a free port, read back below. A backlog of 0 uses the
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each row is a path, an HTTP status and a body. Between them the rows cover success, a
        // null second, a false first with and without fourth, a body that is not JSON, and a 404.
        String[][] answers = {
                {"/true", "200", "{\"isInterface\":\"ResponseModel\",\"first\":true,\"second\":" + PAYLOAD + "}"},
                {"/nullsecond", "200", "{\"isInterface\":\"ResponseModel\",\"first\":true,\"second\":null}"},
                {"/fourth", "200", "{\"isInterface\":\"ResponseModel\",\"first\":false,\"fourth\":\"未找到病人\"}"},
                {"/nofourth", "200", "{\"isInterface\":\"ResponseModel\",\"first\":false}"},
                {"/text", "200", "服务器维护中"},
                {"/missing", "404", "no such path"}};
        for (String[] answer : answers) {
            server.createContext(answer[0], exchange -> {
                byte[] body = answer[2].getBytes(StandardCharsets.UTF_8);
                // The length is given in bytes, not characters, because the Chinese bodies take
                // several bytes per character in UTF-8.
                exchange.sendResponseHeaders(Integer.parseInt(answer[1]), body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<String, String> results = new ConcurrentHashMap<>();
        for (String[] answer : answers) {
            OkHttpHelper.getInstance().get(base + answer[0], new SimpleCallBack<List<ResponsibleDoctor>>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    results.put(answer[0], "failure " + e);
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    results.put(answer[0], "error " + code + " "
                            + (e == null ? null : e.getClass().getSimpleName() + ": " + e.getMessage()));
                }

                @Override
                public void onSuccess(Request request, Response response, List<ResponsibleDoctor> doctors, String md5) {
                    results.put(answer[0], doctors.get(0).getDoctorName() + " " + md5);
                }
            });
        }
        // No callback is left out of the count, so a request that invoked no callback would keep
        // this wait from finishing.
        App.until("every answer", () -> results.size() == 6);
        server.stop(0);

        assertEquals("王建国 " + VirtualAssistUtils.getMd5(PAYLOAD), results.get("/true"));
        // An envelope whose first is true but whose second is null goes to onError, still with
        // status 200, and carries a message naming that field.
        assertEquals("error 200 Exception: error：后台接口属性first为true，但属性second为空值", results.get("/nullsecond"));
        // When first is false, the text in fourth becomes the exception message.
        assertEquals("error 200 Exception: 未找到病人", results.get("/fourth"));
        assertEquals("error 200 Exception: error：后台接口属性first为false，但属性fourth为空值", results.get("/nofourth"));
        // A body that is not JSON fails in Gson. Only the part before the first ':' is compared,
        // because the parser's message text varies.
        assertEquals("error 200 JsonSyntaxException", results.get("/text").split(":")[0]);
        // A 404 reaches onError with no exception.
        assertEquals("error 404 null", results.get("/missing"));
    }
}
