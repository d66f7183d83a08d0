/*
 * Full-screen camera screen that captures one pet photo and hands the bitmap to a listener. start
 * launches it with a guide image and two texts as extras. The static bitmapTriggerListener, set
 * through setBitmapClickAdapterListener, receives the result. The surface callbacks open,
 * configure and release the camera, and the capture button calls takePicture, whose JPEG callback
 * rotates, resizes and delivers the photo, then finishes.
 */
package com.solnevex.community.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.ActivityCameraOverlayPetBinding;
import com.solnevex.community.request.Utils;

import java.io.IOException;

public class CameraOverlayPet extends AppCompatActivity implements SurfaceHolder.Callback {
    private SurfaceHolder cameraSurfaceHolder = null;

    private Camera camera = null;
    private boolean previewing = false;
    ActivityCameraOverlayPetBinding mBinding;
    /**
     * Static, so every instance shares one listener and the last one set receives each photo; it
     * must be set before a capture because the JPEG callback calls it without a null check.
     */
    public static TriggerListener<Bitmap> bitmapTriggerListener;

    /**
     * This is an instance method, so a caller needs an existing CameraOverlayPet object to launch
     * a new one; the extra keys match those read in onCreate.
     */
    public void start(Context context, int resId, String title, String subTitle) {
        Intent starter = new Intent(context, CameraOverlayPet.class);
        starter.putExtra("res", resId);
        starter.putExtra("message", title);
        starter.putExtra("subMessage", subTitle);
        context.startActivity(starter);
    }

    public void setBitmapClickAdapterListener(TriggerListener<Bitmap> bitmapClickAdapterListener){
        CameraOverlayPet.bitmapTriggerListener = bitmapClickAdapterListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding=DataBindingUtil.setContentView(this,R.layout.activity_camera_overlay_pet);

        // Without a "res" extra, the layout's own guide image and texts stay unchanged.
        if (getIntent().hasExtra("res")){
            mBinding.imgDirection.setImageResource(getIntent().getIntExtra("res", R.drawable.pet_front));
            mBinding.direction.setText(getIntent().getStringExtra("message"));
            mBinding.numbering.setText(getIntent().getStringExtra("subMessage"));
        }

        cameraSurfaceHolder = mBinding.surfaceView.getHolder();
        cameraSurfaceHolder.addCallback(this);
        // The null check ignores taps while no camera is open.
        mBinding.capture.setOnClickListener((view)-> { if (camera != null) camera.takePicture(cameraShutterCallback, cameraPictureCallbackRaw,
                cameraPictureCallbackJpeg); });
    }

    Camera.PictureCallback cameraPictureCallbackJpeg = (Camera.PictureCallback) (data, camera1) -> {
        Bitmap datas = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Unlike CameraOverlay, the bitmap is rotated before it is resized, here to 480 by 680.
        Bitmap currentBitmap = Utils.rotateBitmap(datas, ExifInterface.ORIENTATION_ROTATE_90);

        currentBitmap = Utils.getResizedBitmap(currentBitmap, 480, 680);

        // The bitmap is delivered before finish() is called, so the listener gets it while this
        // activity is still open.
        bitmapTriggerListener.onTriggerListener(currentBitmap);
        finish();
    };


    Camera.ShutterCallback cameraShutterCallback = (Camera.ShutterCallback) () -> {
    };
    Camera.PictureCallback cameraPictureCallbackRaw = (Camera.PictureCallback) (data, camera12) -> {
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Open the camera

        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(getApplicationContext(), "Device camera  is not working properly, please try after sometime.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The camera could not be opened
        if (camera == null) {
            return;
        }
        // The preview is stopped before the parameters and display change; previewing records
        // whether there is a preview to stop.
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }

        try {

            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(640, 480);
            parameters.setPictureSize(640, 480);
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(90);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(cameraSurfaceHolder);
            camera.startPreview();
            previewing = true;
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        // Releasing and nulling camera lets surfaceCreated reopen it, and capture taps are ignored
        // in the meantime.
        camera.release();
        camera = null;
        previewing = false;
    }
}
