/*
 * Provides the file and network work behind applications. Small UTF-8 text files in an application
 * directory hold the server-issued PIN ID, the local half of the user PIN hash and the retry
 * counters. Each read or write opens, handles and closes one file. PINs are hashed with SM3 and
 * split in half by hex length: the first half is compared locally and the second is sent to the
 * server in a JSON POST built from HttpCode settings. I/O and network failures become null, false
 * or an empty string instead of exceptions, so callers must check those values.
 */
package com.melvinix.securecore.utils;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.melvinix.securecore.bean.HttpCode;
import com.melvinix.securecore.bean.Message;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.bean.returnData;
import com.melvinix.securecore.interfaces.interfaceimp.ILocalApplicationimp;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 应用与容器共用的工具：PIN 与重试次数的本地存储、设备标识、与协作端的通信。
 * 应用目录下的文件：PIN_ID（协作端分配的 PIN 标识）、LocalPIN（PIN 杂凑的本地一半）、
 * RetryCount（"错误次数,剩余次数"）。
 */
public class ApplicationAndContainerUtils {
    private static final String TAG = "ApplicationAndContainerUtils";
    private static final String PIN_ID_FILE = "PIN_ID";
    private static final String LOCAL_PIN_FILE = "LocalPIN";
    private static final String RETRY_FILE = "RetryCount";

    /**
     * 设备标识（ANDROID_ID）；取不到时返回 null
     */
    public String getImie(Context context) {
        if (context == null) {
            return null;
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ID is treated like a missing one. Any exception from the resolver also
            // gives null.
            return (id == null || id.isEmpty()) ? null : id;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * {错误次数, 剩余次数}；尚无记录时为 {0, ILocalApplicationimp.RetryTime}
     */
    public int[] RetryCount(String appDir) {
        String s = read(appDir, RETRY_FILE);
        if (s != null) {
            // A record such as "2,3" parses to {2, 3}. A missing comma or a non-number is logged,
            // and the defaults are returned.
            String[] parts = s.split(",");
            try {
                return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
            } catch (RuntimeException e) {
                PHlog.d(TAG, "RetryCount: 记录无法解析：" + s);
            }
        }
        return new int[]{0, ILocalApplicationimp.RetryTime};
    }

    public void storeretryCount(String appDir, int errorTimes, int remainTimes) {
        // The remaining count is clamped at zero, so going below zero stores 0 rather than a
        // negative number.
        write(appDir, RETRY_FILE, errorTimes + "," + Math.max(0, remainTimes));
    }

    public String getLocalPIN(String appDir) {
        return read(appDir, LOCAL_PIN_FILE);
    }

    /**
     * Writes two files, LocalPIN and then RetryCount. A failure in either write is only logged.
     */
    public void storePIN(String appDir, String localPIN, int errorTimes, int remainTimes) {
        write(appDir, LOCAL_PIN_FILE, localPIN);
        storeretryCount(appDir, errorTimes, remainTimes);
    }

    public String getPIN_ID(String appDir) {
        return read(appDir, PIN_ID_FILE);
    }

    public void storePIN_ID(String appDir, String pinId) {
        write(appDir, PIN_ID_FILE, pinId);
    }

    /**
     * PIN 的 SM3 杂凑（不带公钥与用户标识），64 位十六进制；前一半存本地，后一半交协作端
     */
    public String HashDataWithnotPubKey(String pin) {
        byte[] in = pin.getBytes(StandardCharsets.UTF_8);
        SM3Digest sm3 = new SM3Digest();
        sm3.update(in, 0, in.length);
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        return HextoString.bytes2string(out);
    }

    public String getServerPIN(String pin) {
        String hash = HashDataWithnotPubKey(pin);
        // Integer division splits the 64-character hash into two 32-character halves; the second
        // half is returned.
        return hash.substring(hash.length() / 2);
    }

    /**
     * PIN 为 6 到 16 个可见 ASCII 字符
     */
    public boolean parsePINFarmat(String pin) {
        // Visible ASCII only, with no space. A 5- or 17-character PIN fails, and so does one with
        // a space or a non-ASCII letter.
        return pin != null && pin.matches("[\\x21-\\x7E]{6,16}");
    }

    /**
     * 应用名、容器名即目录名：1 到 64 个字母、数字、'_'、'-'、'.'，且不是 "." 或 ".."
     */
    public boolean parseContainerName(String name) {
        // The dot entries are refused even though the pattern matches them, so a name can never
        // point at the same or the parent directory.
        return name != null && name.matches("[A-Za-z0-9_.-]{1,64}") && !name.equals(".") && !name.equals("..");
    }

    /**
     * 校验用户 PIN：本地一半比对后再由协作端校验另一半（buss_id 11）。不改动重试次数，由调用方记录。
     */
    public boolean AuthPIN(ServerInfo serverInfo, String pinId, String pin, String appDir) {
        if (pin == null || pinId == null) {
            return false;
        }
        String hash = HashDataWithnotPubKey(pin);
        // A wrong local half returns false with no network call. A missing LocalPIN file reads as
        // null and also fails.
        if (!hash.substring(0, hash.length() / 2).equals(getLocalPIN(appDir))) {
            return false;
        }
        Message message = new Message();
        message.getHeader().setBuss_id("11");
        message.getHeader().setVersion(HttpCode.getVersion());
        message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
        message.getHeader().setApp_id(HttpCode.getApp_id());
        message.getContent().setPIN_ID(pinId);
        // Only the second half of the hash is sent to the server.
        message.getContent().setPIN(hash.substring(hash.length() / 2));
        String s = sendMessageToServerInfo(serverInfo, message);
        try {
            returnData data = new Gson().fromJson(s, returnData.class);
            // Success needs a zero HTTP-level code from HttpInfo and a header error code of "0".
            // Any exception while parsing the reply gives false.
            return HttpInfo.parseHttpErrorCode(data).value() == 0
                    && "0".equals(data.getMessage_header().getErrorCode());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 以 JSON POST 发往 HttpCode.getHttp() + IP + ":" + 端口 + HttpCode.getHttpURL()，返回应答正文；失败返回 ""
     */
    public String sendMessageToServerInfo(ServerInfo serverInfo, Message message) {
        if (serverInfo == null || serverInfo.getIP() == null || serverInfo.getIP().isEmpty()) {
            return "";
        }
        HttpURLConnection conn = null;
        try {
            // No scheme or path is added beyond what HttpCode supplies, and the port is appended
            // exactly as given.
            URL url = new URL(HttpCode.getHttp() + serverInfo.getIP() + ":" + serverInfo.getPort() + HttpCode.getHttpURL());
            conn = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 15 s and each read up to 30 s. A timeout surfaces as an
            // IOException and gives an empty reply.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            byte[] body = new Gson().toJson(message).getBytes(StandardCharsets.UTF_8);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Any status other than 200 gives an empty string; the body is read only for a 200
            // reply.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                PHlog.d(TAG, "sendMessageToServerInfo: HTTP " + conn.getResponseCode());
                return "";
            }
            // The body is decoded as UTF-8, whatever charset the reply declares.
            return new String(readAll(conn.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            PHlog.d(TAG, "sendMessageToServerInfo: " + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(String appDir, String name) {
        File f = new File(appDir, name);
        // A missing file, a directory with that name, or a read error all give null.
        if (!f.isFile()) {
            return null;
        }
        try {
            return new String(readAll(new FileInputStream(f)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(String appDir, String name, String value) {
        try {
            // Each write truncates and replaces the whole file. An I/O error is only logged, so
            // callers do not learn of it.
            FileOutputStream out = new FileOutputStream(new File(appDir, name));
            out.write(value.getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            PHlog.d(TAG, "write " + name + ": " + e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        } finally {
            // The stream is closed in every case, including when a read fails.
            in.close();
        }
    }
}
