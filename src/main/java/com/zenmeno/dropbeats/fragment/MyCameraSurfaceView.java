/*
 * Shows a live camera preview on a SurfaceView and manages the torch for a Camera handed in by the
 * caller. The surface callbacks drive the camera's life. surfaceCreated starts the preview;
 * surfaceChanged picks a focus mode, turns flash off, restarts the preview and posts
 * MediaRecorderReady; surfaceDestroyed stops and releases the camera. turnTorchOnOff locks the
 * camera, changes the flash mode, unlocks it again and records the outcome in flashOn.
 */
package com.zenmeno.dropbeats.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.events.MediaRecorderReady;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * True only after a torch-on request was applied; every failure path in turnTorchOnOff resets
     * it to false.
     */
    public boolean flashOn = false;

    public MyCameraSurfaceView(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Marks the surface as filled by an outside producer, the camera.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Skips setup when there is no surface yet, when surfaceDestroyed has already released the
        // camera, or when the shared UserManager reports viewingTracks.
        if (mHolder.getSurface() == null || mCamera == null || UserManager.sharedManager().viewingTracks) {
            return;
        }

        // lock reclaims the camera before parameters are changed, in case it was unlocked, for
        // example by turnTorchOnOff.
        mCamera.lock();

        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters != null) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // Samsung devices try infinity focus first. For example, a Samsung camera offering
            // infinity and continuous-video modes gets infinity, while another maker's camera with
            // the same list gets continuous-video.
            if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                    mCamera.setParameters(parameters);
                } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    mCamera.setParameters(parameters);
                } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                    mCamera.setParameters(parameters);
                }

                // Flash is forced off on every surface change when the device supports that mode.
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(parameters);
                }
            } else {
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    mCamera.setParameters(parameters);
                } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                    mCamera.setParameters(parameters);
                }

                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(parameters);
                }
            }
        }

        // Any exception while attaching or starting the preview is ignored, and MediaRecorderReady
        // is posted regardless.
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
        }

        EventBus.getDefault().post(new MediaRecorderReady());
    }

    public void turnTorchOnOff(Boolean isOn) {
        Camera.Parameters parameters;

        if (mCamera != null) {
            // The camera is locked for the parameter change and unlocked again on every later exit
            // path, including the failure paths.
            mCamera.lock();
            parameters = mCamera.getParameters();
        } else {
            flashOn = false;
            return;
        }

        if (parameters == null) {
            flashOn = false;
            mCamera.unlock();
            return;
        }

        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) {
            flashOn = false;
            mCamera.unlock();
            return;
        }

        // Stays true unless a supported mode for the request is found. Asking for on when the
        // device lists only off and auto leaves it true, so nothing is applied and flashOn becomes
        // false. Asking for off with only auto listed selects auto.
        Boolean flashNotGood = true;
        if (isOn) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                flashNotGood = false;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
        } else {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                flashNotGood = false;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                flashNotGood = false;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
        }

        if (!flashNotGood) {
            flashOn = isOn;
            mCamera.setParameters(parameters);
            mCamera.unlock();
        } else {
            flashOn = false;
            mCamera.unlock();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        if (holder != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
            }
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing and nulling the camera makes later surfaceChanged calls return early and makes
        // turnTorchOnOff report flashOn false.
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }
}
