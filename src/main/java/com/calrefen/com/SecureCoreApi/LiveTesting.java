/*
 * Runs an offline silent liveness check and then the identity check that follows it. start()
 * checks runtime permissions on the host activity and launches SilentLivenessActivity for a result
 * with request code 0. CheckResult() then reads the captured frame from SilentLivenessImageHolder,
 * and the bitmap helpers shrink an image and turn it into Base64 text. Authenticate() posts the
 * values set through the chained setters, together with the photo, as JSON to the configured URL
 * and passes the reply text to the Listener. The host activity owns the permission and
 * activity-result callbacks, so it decides when each step runs.
 */
package com.calrefen.com.SecureCoreApi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.calrefen.com.SecureCoreApi.silent.SilentLivenessActivity;
import com.calrefen.com.SecureCoreApi.silent.SilentLivenessImageHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTesting {

    private static final String TAG = "MainActivity";
    public static final String LICENSE_FILE_NAME = "SenseID_Liveness_Silent.lic";
    public static final String MODEL_FILE_NAME = "SenseID_Silent_Liveness.model";
    private Button mButtonView;//结果展示按钮
    private Context context;
    private Activity activity;
    private String Url;
    /**
     * Computed once, when the class is first loaded, from the external storage root; FILE_IMAGE is
     * derived from it under silent_liveness/.
     */
    public static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    public static final String FILE_IMAGE = FILES_PATH + "silent_liveness/silent_liveness_image.jpg";
    private ImageView mResultImageView = null;
    private ImageView mFaceImageView = null;
    private String PicBase64;

    private String username;
    private String password;
    private String projectId;
    private String name;
    private String code;

    public String getUrl() {
        return Url;
    }

    /**
     * Each setter returns this so calls can be chained; the values are only read when Authenticate
     * builds its request, so they can be set in any order before that.
     */
    public LiveTesting setUrl(String url) {
        Url = url;
        return this;
    }

    public LiveTesting setUsername(String username) {
        this.username = username;
        return this;
    }

    public LiveTesting setPassword(String password) {
        this.password = password;
        return this;
    }

    public LiveTesting setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public LiveTesting setName(String name) {
        this.name = name;
        return this;
    }

    public LiveTesting setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * The context only builds the launch Intent; the activity checks and requests permissions and
     * starts the liveness screen, so the outcome arrives in that activity's own result callbacks.
     */
    public  LiveTesting(Context Context,Activity Activity){
        this.context=Context;
        this.activity=Activity;
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the raw response text of the verification request, unparsed.
     */
    public interface Listener {
        void onResult(String result);
    }

    /**
     * 开始活体检测
     */
    public void start() {
        // On API 23 and later both storage writing and the camera need a runtime grant; the
        // missing ones are gathered into one list so that a single request asks for all of them.
        if (Build.VERSION.SDK_INT >= 23) { //如果sdk版本大于等于23，申请运行时权限
            /**需要如下权限，分别是存储写入权限和相机权限*/
            List<String> permissions = null;
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//第1个
            }
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList<>();
                }
                permissions.add(Manifest.permission.CAMERA);//第2个
            }

            // Detection launches only when nothing is missing; otherwise only the permission
            // request goes out with code 0, and nothing here retries, so start() has to be called
            // again after the grant for detection to begin.
            if (permissions == null) {
                // 启动离线活体识别：静默活体
                startLivenessActivity();
            } else {
                String[] permissionArray = new String[permissions.size()];
                permissions.toArray(permissionArray);
                activity.requestPermissions(permissionArray, 0);
            }
        } else {
            // 启动离线活体识别：静默活体
            startLivenessActivity();
        }
    }

    /**
     * 发送http请求
     * @param picBase64 免密人脸识别接口参数
     */
    public void  Authenticate(String picBase64) {
        try {
            // With org.json, putting a null value removes the key, so a field whose setter was
            // never called is left out of the body rather than sent as null.
            JSONObject jo = new JSONObject();
            jo.put("username", username);
            jo.put("password", password);
            jo.put("projectId",projectId);
            jo.put("photoBase64", picBase64);
            jo.put("name",name);
            jo.put("code",code);
            AsyncHttpPost asyncHttpPost=new AsyncHttpPost(jo.toString());
            asyncHttpPost.setListener(new AsyncHttpPost.Listener() {
                @Override
                public void onResult(String result) {
                    Log.d(TAG, "onResult: 验证身份返回值：" + result);
                    // listener is used here without a check, so setListener has to be called
                    // before the reply arrives.
                    listener.onResult(result);
                }
            });
            // Url has to be set by this point; the second argument is the content type that
            // matches the JSON body built above.
            asyncHttpPost.execute(Url,"application/json; charset=UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 查看检测结果图片
     */
    public byte[] CheckResult() {
        // The liveness activity leaves its captured frame in the holder; an empty array is treated
        // the same as a missing one, so callers need only a null check.
        byte[] imageData = SilentLivenessImageHolder.getImageData();   //获取图片数组数据

        if (imageData != null && imageData.length > 0) {

            return  imageData;
        } else {
        return null;
        }
    }

    private void startLivenessActivity() {
        Intent intent = new Intent(context, SilentLivenessActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * bitmap转为base64
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap yields null, and so does an IOException during encoding.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect; closing a
                // ByteArrayOutputStream does not discard its buffer, so toByteArray still returns
                // the data afterwards.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT wraps long encoded output with line breaks.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 处理图片大小
     * @param pByte
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public Bitmap getBitmapFormByte(byte[] pByte) throws FileNotFoundException, IOException {
        InputStream in = new ByteArrayInputStream(pByte);// 输入流
        //BitmapFactory.Options类是图片信息的类
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        //将inJustDecodeBounds设成true方法不会解码图片，不会返回Bitmap对象，只会返回这个图片的高、宽等基本信息。
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        //这个值是设置颜色存储位数，这里采用16位(R 5个bit + G 6个bit + B 5个bit).
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // The first pass decodes only the header, filling outWidth and outHeight without
        // allocating pixels; the stream is used up afterwards, which is why a fresh one is made
        // from the same bytes for the second pass.
        BitmapFactory.decodeStream(in, null, onlyBoundsOptions);
        in.close();
        // Both values are -1 when the bytes are not a decodable image, and the method then returns
        // null.
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        //无法解析图片尺寸
        if ((originalWidth == -1) || (originalHeight == -1)) {
            return null;
        }
        //压缩的宽度和高度，你可以根据你的图片需要进行改动
        float hh = 480f;//这里设置高度为480f
        float ww = 288f;//这里设置宽度为288f
        int be = 1;//be表示缩放，1表示原图大小，如果为2的话就缩小为原图的1/2，3代表1/3，依次类推
        // The longer side picks the factor. A 1080x1920 image is taller, and 1920/480 = 4, so it
        // decodes at about 270x480. A 1000x500 image gives 1000/288 = 3.47, truncated to 3. A
        // square image matches neither branch and keeps be = 1.
        if ((originalWidth > originalHeight) && (originalWidth > ww)) {//根据宽度进行压缩
            be = (int) (originalWidth / ww);
        } else if ((originalWidth < originalHeight) && (originalHeight > hh)) {//根据高度进行压缩
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        //BitmapFactory.Options类是图片信息的类
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The decoder may round the sample size down to a power of two, so a factor of 3 can act
        // as 2.
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;
        //这个值是设置颜色存储位数，这里采用16位(R 5个bit + G 6个bit + B 5个bit).
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        in = new ByteArrayInputStream(pByte);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);// 生成压缩的图片
        in.close();
        // A failed second decode returns null instead of passing null on to compressImage.
        return bitmap == null ? null : compressImage(bitmap);//进一步进行压缩
    }

    /**
     * 进一步进行压缩
     */
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //初始化最大质量度，将其压缩到baos中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The loop's first pass compresses at 100 again before lowering, so the qualities tried
        // are 100, 100, 90 and so on down to 10. After the pass at 10, options reaches 0 and the
        // loop stops even if the data is still over the limit. The test uses whole kilobytes, so
        // up to 11263 bytes still counts as 10 and ends the loop.
        int options = 100;
        //不断的循环减少质量，直到不超过10k
        while (baos.toByteArray().length / 1024 > 10) {
            // Without the reset, each new attempt would be appended to the earlier bytes and the
            // measured size would only grow.
            baos.reset();// 重置baos，清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 每次都减少10
            options -= 10;

            //如果减到一定的值就不在减了，就这样把
            if (options <= 0) {
                break;

            }
        }
        //然后将baos压缩的数据放到bitmap中
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos
                .toByteArray()), null, null);
        // The decoded bitmap keeps the input's pixel dimensions; only JPEG quality was reduced, so
        // the 10 KB limit applies to the encoded bytes and not to this bitmap's memory.
        return bitmap;
    }
}
