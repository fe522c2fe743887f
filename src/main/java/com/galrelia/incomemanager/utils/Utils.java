/*
 * Holds app-wide static state shared between screens, such as flags, selected bank and month
 * strings, record ids and an image, alongside constant strings used as keys, plus standalone
 * helpers. The helpers build a date-based random file name, test for mounted external storage,
 * show a one-button alert, animate a view's height shut or open, and play the default notification
 * sound. None of the helpers read the static fields, and the static values last only as long as
 * the process.
 */
package com.galrelia.incomemanager.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class Utils {

	/**
	 * These file and Uri fields start as null and no method in this class assigns them.
	 */
	public static File MY_IMG_DIR;
	public static File Paste_Target_Location;
	public static File Copy_sourceLocation;
	public static Uri uri;
	public static final int CAMERA_PICTURE = 1;
	public static final int GALLERY_PICTURE = 2;
	public static Intent pictureActionIntent = null;
	/**
	 * These three strings start as the text "NA" rather than null.
	 */
	public static String imagePathFromDB = "NA";
	public static String merchantNameFromDB = "NA";
	public static String noteFromDB = "NA";
	public static File Default_DIR;
	public static final String EXTRA_CACHE_PACKAGE = "extra_cache_package";
	public static final String THUMB_PACKAGE = "thumb_package";
	public static final String SYSTEM_PACKAGE = "system_package";
	public static final String EMPTY_FOLDER_PACKAGE = "empty_folder_package";
	public static final String PACKAGE_INSTALL_UNINSTALL = "com.android.packageinstaller";
	public static final String PACKAGE_GOOGLE_PLAY_STORE = "com.android.vending";
	public static final String PACKAGE_SETTING = "com.android.settings";
	/**
	 * Mutable flags kept only in memory; any screen can set them and every other screen sees the
	 * change until the process ends.
	 */
	public static boolean PLAY_ANIM = false, EMI_MANAGEMENT_CLICK = false;
	public static boolean BUTTON_PLACE_CLICK = false;
	public static boolean EMI_REMAINDER_CLICK = false;
	public static boolean FLAG_EMI_MANAGEMENT = false;
	public static boolean FLAG_AFTER_TIME_PICKER_EMI = false;
	/**
	 * Unlike the final keys further down, this and the following key strings are not final, so an
	 * assignment anywhere changes the key used from then on.
	 */
	public static String KEY_IS_EMI_SET = "key_is_emi_set";
	public static String SELECTED_BANK_NAME_FROM_EMI_LOAN;
	public static String SELECTED_NEAREST_PLACE_VALUE;
	public static String SELECTED_MONTH_YEAR_FROM_CREDIT;
	public static String SELECTED_MONTH_YEAR_FROM_DEBIT;
	public static String SELECTED_BANK_NAME_FROM_CREDIT;
	public static String SELECTED_BANK_NAME_FROM_DEBIT;
	public static String REMINDER_TIME_AMPM_BILL = "reminder_time_ampm_bill";
	public static String REMINDER_TIME_HOUR = "user_hour_for_reminder";
	public static String REMINDER_TIME_MINUTE = "user_minute_for_reminder";
	public static String REMINDER_TIME_IN_MILLS = "reminder_time_in_mills";
	public static String REMINDER_TIME_AMPM_EMI = "reminder_time_ampm_emi";
	public static String REMINDER_TIME_HOUR_EMI = "reminder_time_hour_emi";
	public static String REMINDER_TIME_MINUTE_EMI = "reminder_time_minute_emi";

	public static String BANK_NAME = "bank_name";
	public static String BANK_NAME_DISP = "bank_name_disp";
	public static String BANK_ACC_NUM = "bank_acc_no";
	public static String BILLER_NAME = "biller_name";
	public static String SETUP_ACCOUNT = "setup_account";
	public static String BANKNAME = "bankname";
	public static String BANKACCNO = "bankaccno";
	public static int BANK_ID;
	public static Bitmap IMAGE;
	public static int EXPENSE_DATA_ID;
	public static int INCOME_DATA_ID;
	public static final String EXPENSE_ALERT_RANGE = "expense_alert_range";
	public static String DEBITCARD_BANK_NAME_CLICKED;
	public static boolean VIEW_DASHBOARD_BY_START = false;
	public static boolean DISMISSDIALOG = false;
	public static boolean VIEW_DASHBOARD_BY_SKIP = false;
	public static boolean VIEW_ASYNC_TASK_STATUS = false;
	public static boolean CONFIRM_EMI_REFRESH_STATUS = false;
	public static double DEBITCARD_EXPENSE_AMOUNT = 0.0;
	public static int SMS_COUNT = 0;

	public static final String SHOW_USER_MANUAL = "show_user_manual";
	public static final String KEY_IS_REMAINDER_SET = "key_is_remainder_set";
	public static final String KEY_PASSWORD_STATE = "key_password_state";
	public static final String KEY_PASSWORD_FIRST_TIME = "key_password_first_time";
	public static final String KEY_PASSWORD_SHARE = "key_password_share";
	public static final String KEY_IS_LOCK_SET = "key_is_lock_set";
	public static final String KEY_RECOVERY_QUESTION = "recovery_question";
	public static final String KEY_RECOVERY_EMAIL = "recovery_email";
	public static final String KEY_RECOVERY_ANSWER = "recovery_answer";
	public static final String KEY_SET_FIRST_TIME = "key_set_first_time";
	public static String autostart_app_name;

	public static boolean SET_EMI_REMAINDER_DIALOG = false;

	public static boolean FROM_ONPOST_READ_SMS = false;

	public static boolean FIFTHDEBITCARDUNLINKEDSTATUS = false;
	public static boolean FIRSTDEBITCARDUNLINKEDSTATUS = false;
	public static boolean SECONDDEBITCARDUNLINKEDSTATUS = false;
	public static boolean THIRDDEBITCARDUNLINKEDSTATUS = false;
	public static boolean FORTHDEBITCARDUNLINKEDSTATUS = false;

	static String aTime;
	static String timeset;

	/**
	 * The empty string forces text concatenation: without it day + month + year would be summed as
	 * ints. Calendar.MONTH is zero-based, and fields are not padded, so day 1 with month 11 and
	 * day 11 with month 1 both give the prefix "111"; only the Math.random() suffix keeps names
	 * apart.
	 */
	public static String Get_Random_File_Name() {
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		return day + "" + month + year + "_" + Math.random();
	}


	/**
	 * True only for the exact MEDIA_MOUNTED state; a card mounted read-only reports a different
	 * state and gives false.
	 */
	public static boolean isSDcardPresent() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Shows a non-blocking dialog titled "ok" whose single "ok" button just dismisses it.
	 */
	public static void  alertDialogShow(Context context,String value) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setMessage(value);
		alertDialog.setTitle("ok");
		alertDialog.setIcon(android.R.drawable.ic_lock_silent_mode_off);
		alertDialog.setButton("ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
	public static void collapse(final View v) {
		// Uses the height from the last measure pass; a view never measured gives 0 and so a
		// zero-length animation. Duration is height in dp as milliseconds, e.g. 300 px at density
		// 2.0 gives 150 ms.
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the view is hidden rather than set to height 0, and its layout
				// height is left at the last computed value, which expand later overwrites.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					// Example: initialHeight 300 at interpolatedTime 0.25 gives 300 - 75 = 225 px.
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				// Tells the framework this animation changes the view's bounds, so layout is
				// redone on each frame.
				return true;
			}
		};

		// Collapse speed of 1dp/ms
		a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}
	/**
	 * Measures v's full height at its parent's width, then grows it from 1px to that height.
	 */
	public static void expand(final View v) {
		// Height is measured UNSPECIFIED so the full content height is found regardless of current
		// layout params; a parent not yet laid out reports width 0, and the height is then
		// measured for zero width.
		v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Duration follows the same 1dp/ms rule as collapse, e.g. 240 px at density 3.0 gives 80
		// ms.
		final int targetHeight = v.getMeasuredHeight();

		// Shrinking to 1 px before making the view visible means it first appears nearly closed,
		// and the animation then raises the height.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Example: targetHeight 200 at interpolatedTime 0.5 gives 100 px; the final frame
				// switches to WRAP_CONTENT so later content changes can still resize the view.
				v.getLayoutParams().height = interpolatedTime == 1
						? LayoutParams.WRAP_CONTENT
						: (int)(targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// Expansion speed of 1dp/ms
		a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * Plays the default notification sound once. Any failure is only printed and releases the
	 * player, so the caller gets no sound and no error.
	 */
	public static void playSound(Context c) {
		Uri defaultRingtoneUri  = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Final so the completion listener can release this same player.
		final MediaPlayer pl = new MediaPlayer();
		try {
			pl.setDataSource(c, defaultRingtoneUri);
			pl.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			// prepare() is the blocking form and must succeed before start() is called.
			pl.prepare();

			// Registered before start() so the player is freed once playback ends.
			pl.setOnCompletionListener ( new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					pl.release();
				}
			});

			pl.start();
		} catch (IllegalArgumentException e) {
			// In every catch branch playback never began, so the completion listener will not run
			// and the player is released here instead.
			e.printStackTrace();
			pl.release();
		} catch (SecurityException e) {
			e.printStackTrace();
			pl.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			pl.release();
		} catch (IOException e) {
			e.printStackTrace();
			pl.release();
		}
	}

}
