// Stand-in for the QR scanning view library (not served). The camera is a device: this view shows
// no preview and decodes nothing; a scanned text reaches the screen through the a_2 delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    protected a_2 delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    /** Starts the camera. */
    public void c() {
    }

    /** Starts scanning. */
    public void h() {
    }

    /** Stops the camera. */
    public void d() {
    }

    /** Stops scanning. */
    public void f() {
    }

    /** Releases the view. */
    public void k() {
        delegate = null;
    }

    public interface a_2 {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
