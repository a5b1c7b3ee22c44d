/*
 * Exercises the update check end to end: a local HTTP server returns whatever version text the
 * test puts in served, AutoUpdateVars.CheckForUpdates fetches it through the URL in the system
 * property and sets the static isUpdate flag, and a menu activity built afterwards shows a dialog
 * whose buttons the test presses.
 */
package com.cyrevan.guesspic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Serves the update file on this machine and points the update check at it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	HttpServer server;
	/**
	 * Read by the handler at request time, so each test must set it before calling
	 * CheckForUpdates.
	 */
	String served;
	/**
	 * Captured before serve overrides the property, so stop can put it back.
	 */
	String setting = System.getProperty("guesspic.update.url");

	@Before
	public void serve() throws IOException {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/GuessPicAndroidUpdate.txt", exchange -> {
			byte[] body = served.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("guesspic.update.url",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/GuessPicAndroidUpdate.txt");
	}

	@After
	public void stop() {
		server.stop(0);
		System.setProperty("guesspic.update.url", setting);
		// isUpdate is static, so without this reset one test's result would carry into the next.
		AutoUpdateVars.isUpdate = false;
	}

	/**
	 * Idling the main looper runs the work the click posted before the dismissal is asserted.
	 */
	static AlertDialog answer(Activity menu, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void newVersionPromptsAndUpdateOpensTheMarket() {
		// Since 1.3 gives no prompt in the last test, 1.4 counts as newer.
		served = "1.4\n";
		AutoUpdateVars.CheckForUpdates();
		assertTrue(AutoUpdateVars.isUpdate);

		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		answer(menu, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.cyrevan.guesspic",
				shadowOf(menu).getNextStartedActivity().getDataString());
		assertFalse(AutoUpdateVars.isUpdate);
	}

	@Test
	public void laterKeepsThePrompt() {
		served = "2.0\n";
		AutoUpdateVars.CheckForUpdates();

		MainMenu2 menu = Robolectric.buildActivity(MainMenu2.class).setup().get();
		answer(menu, AlertDialog.BUTTON_NEGATIVE);
		// Later starts nothing and leaves the flag set, so the prompt can show again.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertTrue(AutoUpdateVars.isUpdate);
	}

	@Test
	public void sameVersionShowsNoPrompt() {
		served = "1.3\n";
		AutoUpdateVars.CheckForUpdates();
		assertFalse(AutoUpdateVars.isUpdate);

		Robolectric.buildActivity(MainMenu.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
