/*
 * Pairs a Camera with a byte array of its frame data.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.hardware.Camera;

public class CameraFrame {
    public Camera camera;
    public byte[] data;
}
