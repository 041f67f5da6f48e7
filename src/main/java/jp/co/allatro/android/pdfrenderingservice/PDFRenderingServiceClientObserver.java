/*
 * Callback a client gets once the rendering service is connected.
 */
package jp.co.allatro.android.pdfrenderingservice;

public interface PDFRenderingServiceClientObserver {
    public void serviceConnected();
}
