package com.galrelia.incomemanager.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

@SuppressLint("NewApi")
public class PermissionModelUtil {
	
	private SharedPreferences sharedPrefs;
	private static final String PERMISSION_CHECK_PREF = "marshmallow_permission_check";
	private static Context context;
	public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
	public static final String[] NECESSARY_PERMISSIONS = {
    		Manifest.permission.INTERNET,
    		Manifest.permission.ACCESS_NETWORK_STATE,
    		Manifest.permission.ACCESS_WIFI_STATE
	};

	/**
	 * Uses the static context field, the screen last passed to checkPermission, and request code
	 * 1, not the code declared above.
	 */
	public static void requestPermissions() {
		((AppCompatActivity)context).requestPermissions(NECESSARY_PERMISSIONS, 1);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static boolean checkPermission(final Context context) {
		PermissionModelUtil.context = context;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (((AppCompatActivity)context).checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

				// Should we show an explanation?
				if (((AppCompatActivity)context).shouldShowRequestPermissionRationale(
						Manifest.permission.READ_EXTERNAL_STORAGE)) {

					// Show an explanation to the user *asynchronously* -- don't block
					// this thread waiting for the user's response! After the user
					// sees the explanation, try again to request the permission.
					new SweetAlertDialog(context , SweetAlertDialog.NORMAL_TYPE)
							.setContentText("external_storage_and_camera_permission_are_necessary")
							.setCancelText("Yes")
							.showCancelButton(false)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									((Activity)context).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
											MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
								}
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
								}
							}).show();

				}
				// Returns false whenever the permission is missing, whether or not a dialog was
				// shown. Callers must check again after the user answers.
				return false;
			}else {
				return true;

			}
		}else {
			return true;
		}
	}
}
