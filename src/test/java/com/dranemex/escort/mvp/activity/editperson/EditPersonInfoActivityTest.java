/*
 * Runs the profile-editing screen end to end under Robolectric against an in-process
 * BackendServer. openEditProfile logs a user in, opens home, taps the My tab's header, and builds
 * the edit screen from the intent home started. The first test covers the nickname dialog's checks
 * and the gallery-then-crop avatar path. Each started-for-result intent gets its reply by hand,
 * and after saving the test checks both the server tables and UserUtils. The second test seeds
 * WeChat binding fields on a user row, goes through the unlink confirm, then reopens the screen
 * without an intent and logs out.
 */
package com.dranemex.escort.mvp.activity.editperson;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.Screens;
import com.dranemex.escort.mvp.activity.clipheadphoto.ClipHeadPhotoActivity;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.dranemex.escort.utils.UserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPersonInfoActivityTest {

    /** The logged-in user taps the My tab's header and gets the edit profile screen. */
    private static EditPersonInfoActivity openEditProfile(BackendServer server, String userGuid) {
        // Login must come before home opens so the My tab reflects this user; the header tap is
        // what makes home start the screen that Screens.next returns.
        Screens.logIn(server, userGuid);
        HomeActivity home = Screens.openHome(3);
        Screens.tap(Screens.fragment(home, PersonFragment.class).requireView().findViewById(R.id.layout_header));
        // setup() runs create, start and resume, so the views can be looked up right away.
        return Robolectric.buildActivity(EditPersonInfoActivity.class, Screens.next(home)).setup().get();
    }

    /** I2: nickname through its dialog, avatar from the gallery cropped in ClipHeadPhotoActivity; save stores both. */
    @Test
    public void editProfileStoresNicknameAndAvatar() throws Exception {
        BackendServer server = Screens.acceptPrivacyPolicy();
        EditPersonInfoActivity edit = openEditProfile(server, "user-0002");
        TextView name = edit.findViewById(R.id.activity_setting_edtName);
        // The label starts with the nickname held in user-0002's server row.
        assertEquals("李经理", name.getText().toString());

        Screens.tap(edit.findViewById(R.id.activity_motify_username));
        Dialog dialog = Screens.dialog(edit);
        EditText field = dialog.findViewById(R.id.dialog_et_username);
        // An empty entry is refused with its own toast, ahead of the format check below.
        field.setText("");
        Screens.tap(dialog.findViewById(R.id.dialog_tv_datermine));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // A space inside the name fails the format check.
        field.setText("李 经理");
        Screens.tap(dialog.findViewById(R.id.dialog_tv_datermine));
        assertEquals("用户名格式错误", ShadowToast.getTextOfLatestToast());
        // Eleven characters are set but ten remain, so the field caps its length at ten.
        field.setText("一二三四五六七八九十百");
        assertEquals("一二三四五六七八九十", field.getText().toString());
        // Mixed Chinese and Latin letters pass, close the dialog and update the label; nothing
        // reaches the server until save.
        field.setText("李经理Lee");
        Screens.tap(dialog.findViewById(R.id.dialog_tv_datermine));
        assertFalse(dialog.isShowing());
        assertEquals("李经理Lee", name.getText().toString());

        Application app = edit.getApplication();
        // Granting storage first lets the gallery choice go straight to the pick intent instead of
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(edit.findViewById(R.id.activity_setting_tvChangeHead));
        Screens.tap(Screens.dialog(edit).findViewById(R.id.tv_dialog_choose_local));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 400×300 PNG in the cache directory gives the crop screen an image it can decode.
        File picture = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the pick intent with the file URI is what makes the edit screen start
        // ClipHeadPhotoActivity.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ClipHeadPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
        ClipHeadPhotoActivity clip = Robolectric.buildActivity(ClipHeadPhotoActivity.class, crop.intent).setup().get();
        // The first child of the clip layout shows the loaded image; confirming before it has a
        // drawable would have nothing to crop, hence the wait.
        ImageView picked = (ImageView) ((ViewGroup) clip.findViewById(R.id.clipViewLayout1)).getChildAt(0);
        Screens.await(() -> picked.getDrawable() != null);
        Screens.tap(clip.findViewById(R.id.bt_ok));
        assertTrue(clip.isFinishing());
        // The crop result is handed back by hand because the two activities are built separately
        // and nothing else links them.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        Screens.tap(edit.findViewById(R.id.tv_button_save));
        // Saving uploads the avatar and the profile asynchronously, and the screen finishes only
        // afterwards.
        Screens.await(edit::isFinishing);
        // Index 1 is user-0002's row; the avatar is the first row in images, so it gets id img-1.
        JsonObject user = server.table("users").get(1).getAsJsonObject();
        assertEquals("李经理Lee", user.get("nickName").getAsString());
        assertEquals("img-1", user.get("icon").getAsString());
        assertTrue(server.table("images").get(0).getAsJsonObject().get("size").getAsInt() > 0);
        assertEquals("李经理Lee", UserUtils.getNickName());
        // The stored head value ends with the image id rather than equalling it.
        assertTrue(UserUtils.getHeadId().endsWith("img-1"));
    }

    /** I2: unlinking WeChat after its confirm clears the ids in the stand-in; the back arrow closes; log out after its confirm clears the login. */
    @Test
    public void unlinkWechatThenLogOut() {
        BackendServer server = Screens.acceptPrivacyPolicy();
        // Index 2 is user-0003's row; editing it before the screen opens makes the screen load the
        // bound state.
        JsonObject stored = server.table("users").get(2).getAsJsonObject();
        stored.addProperty("isBindWeixin", true);
        stored.addProperty("weiXinNickName", "王总微信");
        stored.addProperty("weiXinUnionId", "u-wang");
        EditPersonInfoActivity edit = openEditProfile(server, "user-0003");
        TextView state = edit.findViewById(R.id.tv_state);
        assertEquals("王总微信", state.getText().toString());

        Screens.tap(edit.findViewById(R.id.ly_wx_info));
        // Cancelling must send nothing, checked by the absence of any bindWechatWithAccount call.
        Screens.tap(Screens.dialog(edit).findViewById(R.id.tv_cancel));
        assertTrue(server.calls().stream().noneMatch(c -> c.path.endsWith("bindWechatWithAccount")));
        Screens.tap(edit.findViewById(R.id.ly_wx_info));
        Screens.tap(Screens.dialog(edit).findViewById(R.id.tv_confirm));
        Screens.await(() -> "取消关联成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去关联", state.getText().toString());
        assertFalse(stored.get("isBindWeixin").getAsBoolean());
        assertEquals("", stored.get("weiXinUnionId").getAsString());
        // Unlinking uses the same bind endpoint with bindOrNot sent as false.
        assertEquals("false", server.calls().stream().filter(c -> c.path.endsWith("bindWechatWithAccount")).findFirst().get().fields.get("bindOrNot"));

        Screens.tap(edit.findViewById(R.id.ic_back));
        assertTrue(edit.isFinishing());

        // Built without an intent, the screen reloads from the server and still shows the unbound
        // label, so the unlink persisted.
        EditPersonInfoActivity again = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
        assertEquals("去关联", ((TextView) again.findViewById(R.id.tv_state)).getText().toString());
        Screens.tap(again.findViewById(R.id.activity_setting_tvExitLogin));
        Screens.tap(Screens.dialog(again).findViewById(R.id.tv_alert_pos));
        assertTrue(again.isFinishing());
        // After logout the guid may be null or empty; either counts as logged out.
        assertTrue(UserUtils.getUserGuid() == null || UserUtils.getUserGuid().isEmpty());
    }
}
