/*
 * Drives the "me" tab and the profile screens of a logged-in user through clicks and typing, then
 * checks each change by opening the settings screen again so it shows a fresh profile answer. Each
 * scenario test starts from meTab(n), which creates account n on the test server, logs in through
 * the login screen and opens the tab. The number n keeps phones and xddIds distinct between tests,
 * and userId holds the id of the latest account made. mySettings clears the cached xddId and waits
 * until the screen shows one again, so values read after it come from the new answer. The update
 * tests pair fake package signatures from archive with the version the server offers in download,
 * and the last tests check the edit screens on their own.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.ty.api.utils.SharedPreUtils;
import com.ty.xdd.chat.myactivity.AboutActivity;
import com.ty.xdd.chat.myactivity.ChangUserAgeActivity;
import com.ty.xdd.chat.myactivity.ChangeUserDescription;
import com.ty.xdd.chat.myactivity.ChangeUserNameActivity;
import com.ty.xdd.chat.myactivity.TwoDimensionActivity;
import com.ty.xdd.chat.ui.ChangePhoneNumberActivity;
import com.ty.xdd.chat.ui.MainActivity;
import com.ty.xdd.chat.ui.MySettingActivity;
import com.ty.xdd.chat.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The "me" tab and the user's own profile (issue 3): each job from the tab of a logged-in user,
 * each change seen again in a fresh user/findOne answer; then the checks of the edit screens.
 */
public class SettingsTest extends AppTestBase {

    /**
     * Set by meTab to the id the server returns for the new account; the QR test expects it inside
     * the card text.
     */
    private int userId;

    @Test
    public void meTabShowsSummaryAndMySettingsLoadsProfile() throws Exception {
        // meTab(1) makes phone 13703000001 with xddId set01, which the tab shows as the name and
        // as "账号:set01".
        MainActivity main = meTab(1);
        assertEquals("set01", text(main, R.id.nameTxt));
        assertEquals("账号:set01", text(main, R.id.menberTxt));
        ImageView avatar = (ImageView) main.findViewById(R.id.touxiang); // no head icon: the default stays
        // getCreatedFromResId shows the drawable still comes from the default resource.
        assertEquals(R.drawable.touxiang, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        MySettingActivity settings = mySettings(main);
        assertEquals("set01", text(settings, R.id.user_username));
        assertEquals("13703000001", text(settings, R.id.phone_number));
        // A new account shows 男.
        assertEquals("男", text(settings, R.id.sn_sex));
    }

    @Test
    public void changeNickname() throws Exception {
        MainActivity main = meTab(2);
        edit(mySettings(main), R.id.rl_change_username, ChangeUserNameActivity.class,
                R.id.change_username, R.id.username_save, "小明");
        // Read from a newly opened settings screen, so the nickname has come back from the server.
        assertEquals("小明", text(mySettings(main), R.id.user_username));
        // On a fresh install the tab names him from the login answer.
        RuntimeEnvironment.getApplication().getSharedPreferences("menu", 0).edit().clear().commit();
        MainActivity again = next(logIn("13703000002", "pw1234"), MainActivity.class);
        again.findViewById(R.id.btn_setting).performClick();
        // Gives the tab's queued work a moment to run before its text is read.
        idleFor(100);
        assertEquals("小明", text(again, R.id.nameTxt));
    }

    @Test
    public void changeAge() throws Exception {
        MainActivity main = meTab(3);
        edit(mySettings(main), R.id.rl_age, ChangUserAgeActivity.class, R.id.change_userage, R.id.userage_save, "27");
        assertEquals("27", text(mySettings(main), R.id.sn_age));
    }

    @Test
    public void ageTheServerRefusesIsReported() throws Exception {
        meTab(15);
        ChangUserAgeActivity screen = Robolectric.buildActivity(ChangUserAgeActivity.class,
                new Intent().putExtra("userAge", "")).setup().get();
        // "abc" is not a number, and the server's refusal must surface as the toast below.
        type(screen, R.id.change_userage, "abc");
        screen.findViewById(R.id.userage_save).performClick();
        waitForToast("age格式错误");
        // The progress dialog must be dismissed, and the screen must stay open so the user can
        // correct the value.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changeDescription() throws Exception {
        MainActivity main = meTab(4);
        edit(mySettings(main), R.id.rl_description, ChangeUserDescription.class,
                R.id.et_description, R.id.change_description_save, "爱学习");
        assertEquals("爱学习", text(mySettings(main), R.id.tv_description));
    }

    @Test
    public void changeBoundPhoneNumber() throws Exception {
        MainActivity main = meTab(5);
        MySettingActivity settings = mySettings(main);
        settings.findViewById(R.id.bound_phone).performClick();
        ChangePhoneNumberActivity screen = next(settings, ChangePhoneNumberActivity.class);
        type(screen, R.id.edit_phone_number, "13703000105");
        Button get = (Button) screen.findViewById(R.id.get_Message);
        get.performClick();
        // Waits until the server has issued a code for the new number.
        waitFor(() -> server.lastVerifyCode("13703000105") != null);
        // One second in, the countdown label reads in the fifties, e.g. "59s后获取验证码", and the
        // button is not clickable.
        idleFor(1000);
        assertTrue(text(screen, R.id.get_Message).matches("5\\ds后获取验证码"));
        assertFalse(get.isClickable());
        // Wrong code: refused once the app holds the issued code.
        type(screen, R.id.edit_checkMessage, "x" + server.lastVerifyCode("13703000105"));
        // The click is retried because the refusal only appears once the app holds the issued
        // code, and toastAfterClick clears earlier toasts on each try.
        waitFor(() -> "验证码错误".equals(toastAfterClick(screen, R.id.change_phone_btn)));
        assertFalse(screen.isFinishing());
        // After 60 seconds the countdown ends, and both the label and clickability come back.
        idleFor(60000);
        assertEquals("获取验证码", text(screen, R.id.get_Message));
        assertTrue(get.isClickable());
        type(screen, R.id.edit_checkMessage, server.lastVerifyCode("13703000105"));
        screen.findViewById(R.id.change_phone_btn).performClick();
        waitFor(() -> screen.isFinishing());
        server.expireTokens(); // logged in by the old phone: the silent re-login must not send it
        assertEquals("13703000105", text(mySettings(main), R.id.phone_number));
    }

    @Test
    public void changeAvatarShownInProfileAndMeTab() throws Exception {
        MainActivity main = meTab(6);
        MySettingActivity settings = mySettings(main);
        settings.findViewById(R.id.rl_picture).performClick();
        // The avatar row asks for an image with ACTION_PICK for a result; the 200×120 PNG is
        // delivered back as a file Uri.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = png("head.png", 200, 120);
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitForToast("上传头像成功");
        // Cleared so the URL read after mySettings can only be the one from the new profile
        // answer.
        SharedPreUtils.putString("settingUserImage", "");
        mySettings(main);
        try (InputStream in = new URL(SharedPreUtils.getString("settingUserImage", "")).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            // The 200-pixel-wide upload is stored 100 wide, so 100×60; pixel (50, 30) lies inside
            // it.
            assertEquals(100, stored.getWidth()); // sent at half size
            assertTrue(isRed(stored.getPixel(50, 30)));
        }
        // A new MainActivity must load the uploaded avatar again; the wait ends once it shows as a
        // bitmap that is red at (10, 10).
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.btn_setting).performClick();
        ImageView avatar = (ImageView) again.findViewById(R.id.touxiang);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && isRed(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(10, 10)));
    }

    @Test
    public void changeSex() throws Exception {
        MainActivity main = meTab(7);
        mySettings(main).findViewById(R.id.rl_sex).performClick();
        // Item 1 of the sex dialog; the stored value then becomes 1, and it is reset to 0 so that
        // 女 can only come from the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> SharedPreUtils.getInt("settingUserSex", 0) == 1);
        SharedPreUtils.putInt("settingUserSex", 0);
        assertEquals("女", text(mySettings(main), R.id.sn_sex));
    }

    @Test
    public void changeAddress() throws Exception {
        MainActivity main = meTab(8);
        mySettings(main).findViewById(R.id.rl_address).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_province)).setText("广东");
        ((EditText) dialog.findViewById(R.id.id_city)).setText("深圳");
        ((EditText) dialog.findViewById(R.id.id_district)).setText("南山");
        // The address is stored joined with "-" and shown joined with spaces; the stored copy is
        // cleared so the shown one comes from the server.
        dialog.findViewById(R.id.city_save).performClick();
        waitFor(() -> "广东-深圳-南山".equals(SharedPreUtils.getString("settingUserAddress", "")));
        SharedPreUtils.putString("settingUserAddress", "");
        assertEquals("广东 深圳 南山", text(mySettings(main), R.id.user_address));
    }

    @Test
    public void qrCardDecodesToAddFriend() throws Exception {
        MainActivity main = meTab(9);
        MySettingActivity settings = mySettings(main);
        settings.findViewById(R.id.rl_two_dimension).performClick();
        TwoDimensionActivity card = next(settings, TwoDimensionActivity.class);
        assertEquals("set09", text(card, R.id.user_name));
        // The card decodes to "AddFriend:", the xddId and the user id joined by colons, e.g.
        // "AddFriend:set09:" followed by userId.
        assertEquals("AddFriend:set09:" + userId, qrText((ImageView) card.findViewById(R.id.iv)));
    }

    @Test
    public void turnNotificationsOffAndOn() throws Exception {
        MainActivity main = meTab(10);
        // An empty process list makes the app look backgrounded, which is when a message posts a
        // notification.
        shadowOf(main.getSystemService(ActivityManager.class)).setProcesses(new ArrayList<>()); // in the background
        ShadowNotificationManager notifications = shadowOf(main.getSystemService(NotificationManager.class));
        EaseSwitchButton button = (EaseSwitchButton) main.findViewById(R.id.switch_notification);
        button.performClick();
        assertFalse(button.isSwitchOpen());
        assertFalse(DemoHelper.getInstance().getModel().getSettingMsgNotification());
        // With notifications switched off, an incoming message posts nothing.
        receive("bob", "hi", null);
        assertEquals(0, notifications.size());
        // The tab built again shows the stored state; a click turns it back on.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        button = (EaseSwitchButton) again.findViewById(R.id.switch_notification);
        assertFalse(button.isSwitchOpen());
        button.performClick();
        assertTrue(button.isSwitchOpen());
        assertTrue(DemoHelper.getInstance().getModel().getSettingMsgNotification());
        receive("bob", "hi", null);
        Notification shown = notifications.getAllNotifications().get(0);
        // The title is the sender and the text is the message.
        assertEquals("bob: hi", shadowOf(shown).getContentTitle() + ": " + shadowOf(shown).getContentText());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class).setup(); // the app opened: reset() clears it
        assertEquals(0, notifications.size());
    }

    @Test
    public void updateDownloadsNewerVersionAndStartsInstaller() throws Exception {
        byte[] apk = "apk of version 2".getBytes(StandardCharsets.UTF_8);
        MainActivity main = meTab(11);
        // Both sides share one signer, so the download is accepted.
        File file = archive(main, new Signature("0a0b"), new Signature("0a0b"));
        Intent installer = download(main, apk);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer opens the downloaded file, whose bytes equal what the server served.
        assertEquals(Uri.fromFile(file), installer.getData());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void updateRefusedWhenNotNewerOrFromAnotherSigner() throws Exception {
        MainActivity main = meTab(12);
        // The server offers version 1 here, which download's finally also restores, so no update
        // is found.
        main.findViewById(R.id.my_collection).performClick();   // the server offers version 1
        waitFor(() -> "当前已是最新版!".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        // A different signer on the archive: the download must be refused with a toast, and its
        // progress dialog must be closed.
        archive(main, new Signature("0a0b"), new Signature("0c0d"));
        assertNull(download(main, "apk of version 2".getBytes(StandardCharsets.UTF_8)));
        assertEquals("更新失败", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateThatCannotBeSavedEndsItsProgress() throws Exception {
        MainActivity main = meTab(13);
        // A directory named xdd.apk makes writing the download impossible.
        new File(Environment.getExternalStorageDirectory(), "xdd.apk").mkdirs();   // a folder in the way
        assertNull(download(main, "apk of version 2".getBytes(StandardCharsets.UTF_8)));
        assertEquals("更新失败", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        MainActivity main = meTab(14);
        main.findViewById(R.id.my_notification).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("当前版本：1.0"));
    }

    @Test
    public void phoneNumberChecks() throws Exception {
        // The taken number, which the app must refuse to send a code to.
        server.createUser("13703000199", "set_taken", "pw1234");
        ChangePhoneNumberActivity screen = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        assertEquals("手机号不能为空", toastAfterClick(screen, R.id.get_Message));
        assertEquals("手机号不能为空", toastAfterClick(screen, R.id.change_phone_btn));
        // A number beginning with 12 is refused by the format check; the valid number after it
        // still needs a requested code before the change button works.
        type(screen, R.id.edit_phone_number, "12703000100");
        assertEquals("手机号格式不符合", toastAfterClick(screen, R.id.get_Message));
        assertEquals("手机号格式不符合", toastAfterClick(screen, R.id.change_phone_btn));
        type(screen, R.id.edit_phone_number, "13703000100");
        assertEquals("请点击获取验证", toastAfterClick(screen, R.id.change_phone_btn));
        // A number another account uses gets no code.
        type(screen, R.id.edit_phone_number, "13703000199");
        toastAfterClick(screen, R.id.get_Message);
        waitForToast("当前用户存在");
        assertNull(server.lastVerifyCode("13703000199"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void descriptionStopsAtThirtyCharacters() throws Exception {
        ChangeUserDescription screen = Robolectric.buildActivity(ChangeUserDescription.class,
                new Intent().putExtra("description", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八")).setup().get();
        EditText field = (EditText) screen.findViewById(R.id.et_description);
        assertEquals("2", text(screen, R.id.tv_num));
        for (String typed : new String[] {"九", "十", "多"}) {
            field.getText().insert(field.getSelectionEnd(), typed);
        }
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", field.getText().toString());
        assertEquals("0", text(screen, R.id.tv_num));
    }

    // ---- helpers ----

    /** A new account (phone 137030000nn, xddId setnn) logged in by phone on the login screen; its "me" tab. */
    private MainActivity meTab(int n) throws Exception {
        // n = 5 gives phone "13703000005" and xddId "set05"; %02d keeps n to two digits up to 99.
        String phone = String.format("137030000%02d", n);
        userId = server.createUser(phone, String.format("set%02d", n), "pw1234");
        MainActivity main = next(logIn(phone, "pw1234"), MainActivity.class);
        main.findViewById(R.id.btn_setting).performClick();
        idleFor(100);
        return main;
    }

    /** 个人设置 opened from the me tab, once the user/findOne answer is shown. */
    private static MySettingActivity mySettings(MainActivity main) throws Exception {
        // Cleared first so xdd_number can only be filled by the new answer, which the wait below
        // depends on.
        SharedPreUtils.putString("settingUserXddId", "");
        main.findViewById(R.id.lineerlay).performClick();
        MySettingActivity settings = next(main, MySettingActivity.class);
        waitFor(() -> text(settings, R.id.xdd_number).length() > 0);
        return settings;
    }

    /** Opens an edit screen from its row, types the value, saves and waits for the screen to close. */
    private static void edit(MySettingActivity settings, int row, Class<? extends Activity> screenClass,
                             int field, int save, String value) throws Exception {
        settings.findViewById(row).performClick();
        Activity screen = next(settings, screenClass);
        type(screen, field, value);
        screen.findViewById(save).performClick();
        waitFor(() -> screen.isFinishing());
    }

    /** Installed app and the downloaded archive get these signers. */
    private static File archive(Activity app, Signature installed, Signature archived) {
        PackageManager pm = app.getPackageManager();
        // Sets the installed package's signer; the archive at the download path is then registered
        // with its own signer.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {installed};
        File file = new File(Environment.getExternalStorageDirectory(), "xdd.apk");
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[] {archived};
        shadowOf(pm).setPackageArchiveInfo(file.getPath(), info);
        return file;
    }

    /** Checks for an update (the server offering version 2), accepts it; the installer started, or null. */
    private static Intent download(MainActivity main, byte[] apk) throws Exception {
        // Version 2 is offered for this call only; finally puts back version 1 so later tests find
        // no update.
        server.setLatestVersion(2, apk);
        try {
            main.findViewById(R.id.my_collection).performClick();
            waitFor(() -> "发现新版本,是否更新？".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] started = new Intent[1];
            // The wait ends when either the installer has started or the failure toast has shown;
            // in the second case null is returned.
            waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                    || "更新失败".equals(lastToast()));
            return started[0];
        } finally {
            server.setLatestVersion(1, "placeholder apk, version 1".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String message(AlertDialog dialog) {
        // Null when there is no dialog or no message, so it can be polled before the dialog
        // appears.
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static String toastAfterClick(Activity activity, int id) {
        // Reset first so the toast returned is one raised by this click.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        return lastToast();
    }

    private static boolean isRed(int color) {
        // Thresholds leave room for scaling and decoding: red above 200, green and blue below 60.
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }
}
