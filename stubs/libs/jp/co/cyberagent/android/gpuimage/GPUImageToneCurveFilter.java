// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: reads and keeps the curves
// of a Photoshop .acv file (16-bit big-endian: version, curve count, then per curve a point count
// and (y, x) pairs, 0..255), kept as points scaled to 0..1. A stream that is not such a file
// throws IllegalArgumentException, so a bad curve resource is noticed.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    private List<PointF[]> curves = new ArrayList<PointF[]>();

    public GPUImageToneCurveFilter() {
    }

    public void setFromCurveFileInputStream(InputStream input) {
        if (input == null) {
            throw new IllegalArgumentException("no curve stream");
        }
        try {
            DataInputStream in = new DataInputStream(input);
            int version = in.readShort();
            if (version < 1 || version > 4) {
                throw new IOException("unknown .acv version " + version);
            }
            int count = in.readShort();
            if (count < 1 || count > 64) {
                throw new IOException("bad .acv curve count " + count);
            }
            List<PointF[]> read = new ArrayList<PointF[]>(count);
            for (int c = 0; c < count; c++) {
                int points = in.readShort();
                if (points < 1 || points > 256) {
                    throw new IOException("bad .acv point count " + points + " in curve " + c);
                }
                PointF[] curve = new PointF[points];
                for (int p = 0; p < points; p++) {
                    int y = in.readShort();
                    int x = in.readShort();
                    if (x < 0 || x > 255 || y < 0 || y > 255) {
                        throw new IOException("bad .acv point (" + x + ", " + y + ")");
                    }
                    curve[p] = new PointF(x / 255f, y / 255f);
                }
                read.add(curve);
            }
            curves = read;
        } catch (IOException e) {
            throw new IllegalArgumentException("not a readable .acv curve file", e);
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
                // nothing more to do with a stream that will not close
            }
        }
    }
}
