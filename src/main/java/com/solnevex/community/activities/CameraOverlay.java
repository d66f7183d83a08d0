/*
 * Full-screen camera preview that takes one photo for a six-slot picture form held in
 * AddPets.facilityClaimForm. The static actionCmd and tmpID are read as shared state and pick the
 * mode: "add" fills the next slot counted by startPic, and anything else replaces the slot at
 * tmpID. The SurfaceHolder callbacks open, configure and release the camera, and the capture
 * button calls takePicture. Its JPEG callback resizes, rotates and encodes the image, writes it
 * into the form's parallel bitmap and string lists and refreshes the form's adapter.
 */
package com.solnevex.community.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevex.community.R;
import com.solnevex.community.fragment.AddPets;
import com.solnevex.community.request.Utils;

import java.io.IOException;

public class CameraOverlay extends Activity implements SurfaceHolder.Callback {

    private Camera camera = null;

    private SurfaceView cameraSurfaceView = null;

    private SurfaceHolder cameraSurfaceHolder = null;

    private boolean previewing = false;
    private Button btnCapture = null;
    /**
     * Slot index to overwrite when actionCmd is not "add"; it also picks the guide text and image,
     * e.g. tmpID 2 shows arrayMsg[2] and "3/6".
     */
    public static int tmpID;
    /**
     * Compared case-insensitively with "add"; the empty default selects the replace path.
     */
    public static String actionCmd = "";

    RelativeLayout relativeLayout;

    Camera.ShutterCallback cameraShutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    Camera.PictureCallback cameraPictureCallbackRaw = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    Camera.PictureCallback cameraPictureCallbackJpeg = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap datas = BitmapFactory.decodeByteArray(data, 0, data.length);
            // finish() only schedules the activity to close, so the form updates below still run
            // in this callback.
            finish();
            if (actionCmd.equalsIgnoreCase("add")) {
                AddPets.facilityClaimForm.currentBitmap = Utils.getResizedBitmap(datas, 480, 780);

                    AddPets.facilityClaimForm.currentBitmap = Utils.rotateBitmap(AddPets.facilityClaimForm.currentBitmap, ExifInterface.ORIENTATION_ROTATE_90);

                // arrayList and arrayListStr are kept in step: the bitmap and its Base64 string
                // are appended at the same index.
                AddPets.facilityClaimForm.arrayList.add(AddPets.facilityClaimForm.currentBitmap);

                AddPets.facilityClaimForm.currentBase64Bitmap = Utils.bitmapToBase64String(AddPets.facilityClaimForm.currentBitmap);
                AddPets.facilityClaimForm.arrayListStr.add(AddPets.facilityClaimForm.currentBase64Bitmap);

                AddPets.facilityClaimForm.imageAdapter.notifyDataSetChanged();
                // startPic counts filled slots; when the sixth photo raises it to 6, the upload
                // button is hidden, matching the "/6" numbering set in onCreate.
                AddPets.facilityClaimForm.startPic++;
                if (AddPets.facilityClaimForm.startPic >= 6) {
                    AddPets.facilityClaimForm.view.findViewById(R.id.btn_upload).setVisibility(View.GONE);

                }

            } else {
                try {
                    AddPets.facilityClaimForm.currentBitmap = Utils.getResizedBitmap(datas, 480, 780);

                    AddPets.facilityClaimForm.currentBitmap = Utils.rotateBitmap(AddPets.facilityClaimForm.currentBitmap, ExifInterface.ORIENTATION_ROTATE_90);

                    // set replaces an existing entry and throws IndexOutOfBoundsException if tmpID
                    // is outside the list, e.g. tmpID 3 with three photos; the catch turns any
                    // such failure into a toast.
                    AddPets.facilityClaimForm.arrayList.set(tmpID, AddPets.facilityClaimForm.currentBitmap);

                    AddPets.facilityClaimForm.currentBase64Bitmap = Utils.bitmapToBase64String(AddPets.facilityClaimForm.currentBitmap);
                    AddPets.facilityClaimForm.arrayListStr.set(tmpID, AddPets.facilityClaimForm.currentBase64Bitmap);
                    AddPets.facilityClaimForm.imageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "You inpus the image", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The no-title request comes before setContentView, which the window API requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.preview);
        relativeLayout = findViewById(R.id.containerImg);
        relativeLayout.setDrawingCacheEnabled(true);
        cameraSurfaceView = findViewById(R.id.surfaceView1);
        cameraSurfaceHolder = cameraSurfaceView.getHolder();
        cameraSurfaceHolder.addCallback(this);

        // startPic and tmpID index arrayMsg and arrayImg directly, so those arrays need an entry
        // for every slot shown; with startPic 0 the label reads "1/6".
        if (actionCmd.equalsIgnoreCase("add")) {
            TextView message = findViewById(R.id.direction);
            message.setText(AddPets.facilityClaimForm.arrayMsg[AddPets.facilityClaimForm.startPic]);

            TextView t = findViewById(R.id.numbering);
            t.setText(AddPets.facilityClaimForm.startPic + 1 + "/6");

            ((ImageView) findViewById(R.id.img_direction)).setImageResource(AddPets.facilityClaimForm.arrayImg[AddPets.facilityClaimForm.startPic]);
        } else {
            TextView message = findViewById(R.id.direction);
            message.setText(AddPets.facilityClaimForm.arrayMsg[tmpID]);

            TextView t = findViewById(R.id.numbering);
            t.setText(tmpID + 1 + "/6");

            ((ImageView) findViewById(R.id.img_direction)).setImageResource(AddPets.facilityClaimForm.arrayImg[tmpID]);

        }
        btnCapture = findViewById(R.id.button1);
        findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // camera is null when Camera.open failed or the surface was destroyed, so the tap
                // is ignored.
                if (camera == null) {
                    return;
                }
                camera.takePicture(cameraShutterCallback, cameraPictureCallbackRaw,
                        cameraPictureCallbackJpeg);

            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // The camera could not be opened
        if (camera == null) {
            return;
        }
        // If preview is running, stop it before configuring parameters
        if (previewing) {
            // previewing tracks whether a preview was started, so stopPreview runs only on a
            // running preview before the parameters change.
            camera.stopPreview();
            previewing = false;
        }

        try {
            // Get camera parameters
            Camera.Parameters parameters = camera.getParameters();
            // Preview and picture size are both fixed at 640x480, whatever width and height the
            // surface reports.
            parameters.setPreviewSize(640, 480);
            parameters.setPictureSize(640, 480);

            // If not in landscape mode, rotate the output from the camera by 90
            // degrees
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                // setDisplayOrientation turns only the on-screen preview, not the captured JPEG
                // bytes.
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
    public void surfaceCreated(SurfaceHolder holder) {
        // Open the camera

        try {
            // If the camera is in use or unavailable, open throws and camera stays null, which the
            // other callbacks and the capture tap check for.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(getApplicationContext(), "Device camera  is not working properly, please try after sometime.", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        // The fields are reset after release so a new surface starts from a closed state and
        // surfaceChanged does not stop a released camera.
        camera.stopPreview();
        camera.release();
        camera = null;
        previewing = false;
    }
}
