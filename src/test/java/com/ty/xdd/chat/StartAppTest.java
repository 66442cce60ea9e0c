/*
 * Follows a first launch from whichever activity the manifest names as launcher. It passes through
 * the guide and the login screen to the main screen, printing each screen's texts along the way.
 * next() picks up each activity the previous one started, so the steps must run in this order. At
 * the end the test checks that the app's API host is the test server's URL.
 */
package com.ty.xdd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ty.xdd.chat.myactivity.StartActivity;
import com.ty.xdd.chat.ui.LoginActivity;
import com.ty.xdd.chat.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher intent of the manifest, on a first launch, through the guide and login
 * to the main screen, printing what each screen shows.
 */
public class StartAppTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void firstLaunchShowsGuideThenLoginThenMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DemoApplication);
        // The launcher comes from the manifest through the package manager rather than from a
        // named class, so the test follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        show("splash", splash);
        // Lets 1600 ms of scheduled time pass so the splash has started the guide before next()
        // looks for it.
        idleFor(1600);

        StartActivity guide = next(splash, StartActivity.class);
        show("guide", guide);
        guide.findViewById(R.id.into_mainactivity).performClick();

        LoginActivity login = next(guide, LoginActivity.class);
        show("login", login);
        // The account is created on the server only now, right before the credentials are typed.
        server.createUser("13900000001", "starter", "secret1");
        ((EditText) login.findViewById(R.id.username)).setText("starter");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        // login is called directly with a null view instead of clicking a button.
        login.login(null);
        // The login screen finishing marks a successful login, after which it has started
        // MainActivity.
        waitFor(() -> login.isFinishing());

        MainActivity main = next(login, MainActivity.class);
        show("main: videos tab", main);
        main.findViewById(R.id.btn_setting).performClick();
        idleFor(100);
        show("main: me tab", main);
        main.findViewById(R.id.btn_address_list).performClick();
        idleFor(100);
        show("main: contacts tab", main);
        // Confirms that the app's compiled API host is the test server, so every request above
        // went there.
        assertEquals(server.apiUrl(), com.ty.api.Constant.HTTP_HOST);
    }

    /**
     * Prints a heading with the screen's class name, followed by the texts gathered from its decor
     * view.
     */
    private static void show(String name, Activity activity) {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==");
        System.out.print(texts(activity.getWindow().getDecorView()));
    }
}
