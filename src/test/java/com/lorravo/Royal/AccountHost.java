package com.lorravo.Royal;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account screens show a user: toasts, dialogs and popups, waited for while the server answers. */
public abstract class AccountHost extends AppHost {
	private int toastsSeen;

	/** Waits for the next toast and answers its text. */
	protected String toast() {
		until(() -> ShadowToast.shownToastCount() > toastsSeen, 5000);
		toastsSeen = ShadowToast.shownToastCount();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a dialog with that message and answers it. */
	protected AlertDialog dialog(String message) {
		until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		}, 5000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !message.equals(String.valueOf(shadowOf(d).getMessage())))
			throw new AssertionError("no dialog \"" + message + "\"");
		return d;
	}

	/** The view of the popup window opened last. */
	protected static ViewGroup popup() {
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
