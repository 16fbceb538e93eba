// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: a filter
// only keeps its values. Progress: setProgress(int) is the live value the slider moves,
// saveProgress(int) commits a value (and makes it live), getProgress() returns the committed one.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    private int progress;
    private int savedProgress;

    public GPUImageFilter() {
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void saveProgress(int progress) {
        this.savedProgress = progress;
        this.progress = progress;
    }

    public int getProgress() {
        return savedProgress;
    }
}
