/*
 * Builds the launcher activity with setup and visible so its window is attached and laid out, then
 * walks the view tree for button texts and renders the decor view into a PNG file.
 */
package com.cyrevan.guesspic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here (see README): the host creates
 * MyApplicationController from the manifest, then this starts the launcher activity, prints the
 * texts of its buttons and of a dialog that it shows, and draws the screen to target/screen.png. It is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// visible() attaches the window, so the decor view gets a nonzero size for the bitmap
		// below.
		Activity screen = Robolectric.buildActivity(MainMenu.class, launcher).setup().visible().get();
		System.out.println(app.getClass().getSimpleName() + " started " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		// The latest dialog is null when the start shows none.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
		}

		View view = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The target directory must already exist, since FileOutputStream does not create it; PNG
		// is lossless, so the quality value of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen drawn to target/screen.png");
	}

	static void print(View view) {
		// Only visible buttons print, while ViewGroups are descended whatever their own
		// visibility.
		if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
