/*
 * Shows a three-item bottom sheet where the user can take a photo with the camera, pick one from
 * the gallery, or cancel, and launches the matching activity for a result. The camera path checks
 * camera permission in the sheet, then SD card state and storage permission in takePhoto, and
 * starts capture only when all of them pass. A missing permission only triggers a request, so the
 * caller must start the flow again after the grant. takePhoto leaves the target Uri in the public
 * mPhotoUri of the shared instance for the code that handles the result, which may then pass it to
 * beginCrop.
 */
package com.torvatix.topstockrights.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import com.base.myandroidlibrary.util.PermissionHelper;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.util.Utility;
import com.base.myandroidlibrary.view.ActionSheetDialog;
import com.torvatix.topstockrights.R;

/**
 * 我的弹窗工具类
 *
 */

public class ActionSheetDialogUtil {


    public static final String KEY_TYPE = "type";
    /**
     * Created eagerly at class load, so every caller shares the same instance and therefore the
     * same mPhotoUri.
     */
    private static ActionSheetDialogUtil instance = new ActionSheetDialogUtil();

    public static ActionSheetDialogUtil getInstance() {
        return instance;
    }


    /**
     * Default request codes used when callers pass -1; the result handler can tell the camera,
     * album and crop flows apart by these values.
     */
    public static final int START_ACTIVITY_REQ_CODE_TAKE_PHOTO = 1;
    public static final int START_ACTIVITY_REQ_CODE_OPEN_ALBUM = 2;
    public static final int START_ACTIVITY_REQ_CODE_CUT_PHOTO  = 3;
    public static final int dialogMenuIndexStep = 1;


    /**
     * Set only by takePhoto, just before the camera starts; if capture is never launched it keeps
     * its previous value, which may point at an earlier photo.
     */
    public Uri mPhotoUri;


    /**
     * Passes -1, so both sheet items fall back to the default request codes 1 and 2.
     */
    public void showActionDialog(final Activity context) {
        showActionDialog(context, -1, 0);
    }

    /**
     * When reqCode is not -1 it replaces the default request code for whichever item is tapped;
     * for example, 7 makes both camera and album results arrive with code 7. step is not read
     * here.
     */
    public void showActionDialog(final Activity context, final int reqCode, int step) {
        new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(context.getResources().getString(R.string.label_take_photo), ActionSheetDialog.SheetItemColor.GreenBlue
                        , new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            public void onClick(int which) {

                                // If camera permission is missing, the tap only asks for it, and
                                // nothing here calls takePhoto again after the user answers.
                                boolean lacksPermission = PermissionHelper.isPermissionDenied(context, Manifest.permission.CAMERA);
                                if (lacksPermission) {
                                    ActivityCompat.requestPermissions(context, new String[]{
                                            Manifest.permission.CAMERA}, PermissionHelper.Code.CAMERA);
                                } else {

                                    takePhoto(context, reqCode);


                                }
                            }
                        })
                .addSheetItem(context.getResources().getString(R.string.label_photo_album), ActionSheetDialog.SheetItemColor.GreenBlue
                        , new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // 从相册获取照片
                                openAlbum(context, reqCode);

                            }
                        })

                .addSheetItem(context.getResources().getString(R.string.cancel), ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                            }
                        })

                .show();
    }


    /**
     * Sends the system crop action for source, asking for a square 1:1 selection scaled to 260×260
     * pixels and returned as data in the result Intent rather than written to a file; the result
     * arrives under request code 3.
     */
    public void beginCrop(     Uri source, Activity context) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 260);
        intent.putExtra("outputY", 260);
        intent.putExtra("return-data", true);
        context.startActivityForResult(intent, START_ACTIVITY_REQ_CODE_CUT_PHOTO);
    }


    public void openAlbum(Activity context, int reqCode){
        if (context!=null){
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            context.startActivityForResult(intent, reqCode==-1?START_ACTIVITY_REQ_CODE_OPEN_ALBUM:reqCode);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void takePhoto(Activity context){
        takePhoto( context, -1);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void takePhoto(Activity context, int reqCode){

        // With no usable SD card the user sees a toast and no capture starts; storage permission
        // is checked only after this test passes.
        if (!Utility.isSDcardOK()) {
            ToastUtil.shortShow(context, context.getResources().getString(R.string.please_make_sure_sdcard));
        } else {
            boolean lacksPermission = PermissionHelper.isPermissionDenied(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (lacksPermission) {
                // Uses the literal request code 101 rather than a PermissionHelper code, so the
                // permission result must be matched on 101.
                ActivityCompat.requestPermissions(context, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {

                // 从相机里获取照片
                Uri photoUri = context.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                // Inserting an empty ContentValues row creates a new gallery entry and returns its
                // Uri; if the provider returns null, the camera is simply not started.
                if (photoUri != null) {
                    mPhotoUri = photoUri;
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full-size image into the inserted
                    // entry, so the result Intent does not need to carry the picture.
                    i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    context.startActivityForResult(i, reqCode==-1?START_ACTIVITY_REQ_CODE_TAKE_PHOTO:reqCode);
                }
            }
        }

    }

    /**
     * Callback pair a host can implement to react to the take-photo and open-album choices.
     */
    public interface DialogActionListener{

        public void toTakePhoto();

        public void toOpenAlbum();
    }
}
