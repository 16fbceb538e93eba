/*
 * Turns a preset number into a fresh list of GPUImage filters: sharpen and saturation with fixed
 * strengths, tone curves read from raw curve resources, grayscale, vignette, and blend filters
 * whose second image is a bitmap decoded from a raw resource. Every call builds new filter objects
 * and decodes its bitmaps again, so nothing is shared between calls or presets. Preset 0 gives
 * null, presets 1 to 15 each give a filled list, and any other number gives an empty list. The
 * private helper only supplies bitmaps to the blend filters.
 */
package com.seldelix.android.biz.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldelix.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Holds no state, so any instance gives the same result for the same preset.
 */
public class FilterFactory {

    /**
     * With inScaled set to false, the bitmap keeps the pixel size stored in the resource instead
     * of being resized for screen density. decodeStream returns null if the data cannot be
     * decoded, and that null is passed on to the caller.
     */
    private Bitmap getRawBimap(int id, Context context) {
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false; // 禁止缩放
        InputStream is = context.getResources().openRawResource(id);
        bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            // The stream is closed once decoding ends; a failure to close is only printed, and the
            // decoded bitmap is still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 滤镜选择
     */
    public ArrayList<GPUImageFilter> getFilter(int type, Context context) {
        // The list is built in the order shown in each case and returned in that order. A missing
        // raw resource makes openRawResource throw Resources.NotFoundException.
        ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        switch (type) {
            case 0:
                // Preset 0 replaces the list with null instead of an empty list, so a caller must
                // tell null apart from an empty result.
                filters = null;
                break;
            case 1: {
                // Preset 1 makes three filters: sharpen 0.3, saturation 1.6, then one tone curve.
                GPUImageSharpenFilter filter1 = new GPUImageSharpenFilter();
                filter1.setSharpness(0.3f);
                filters.add(filter1);
                GPUImageSaturationFilter filter2 = new GPUImageSaturationFilter();
                filter2.setSaturation(1.6f);
                filters.add(filter2);
                GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
                // The curve points come from the raw resource's stream, which is handed to the
                // filter to read.
                filter3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.lvxing));
                filters.add(filter3);

            }

            break;
            case 2: {
                // Preset 2 makes four filters: sharpen, a tone curve, then an overlay and a
                // soft-light blend. Both blends use the bai_30 resource, but it is decoded twice,
                // so each filter gets its own Bitmap.
                GPUImageSharpenFilter filter1 = new GPUImageSharpenFilter();
                filter1.setSharpness(0.3f);
                filters.add(filter1);
                GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
                filter3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.meibai));
                filters.add(filter3);
                GPUImageOverlayBlendFilter filter5 = new GPUImageOverlayBlendFilter();
                filter5.setBitmap(getRawBimap(R.raw.bai_30, context));
                filters.add(filter5);
                GPUImageSoftLightBlendFilter filter6 = new GPUImageSoftLightBlendFilter();
                filter6.setBitmap(getRawBimap(R.raw.bai_30, context));
                filters.add(filter6);
            }

            break;
            case 3: {
                // Preset 3 makes six filters: sharpen, two tone curves, an overlay with red_50,
                // grayscale, then a vignette.
                GPUImageSharpenFilter sharpness1 = new GPUImageSharpenFilter();
                sharpness1.setSharpness(0.3f);
                filters.add(sharpness1);

                GPUImageToneCurveFilter filtercurve2 = new GPUImageToneCurveFilter();
                filtercurve2.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.hesai));
                filters.add(filtercurve2);
                GPUImageToneCurveFilter filtercurve3 = new GPUImageToneCurveFilter();
                filtercurve3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.hesai2));
                filters.add(filtercurve3);
                GPUImageOverlayBlendFilter overlay2 = new GPUImageOverlayBlendFilter();
                overlay2.setBitmap(getRawBimap(R.raw.red_50, context));
                filters.add(overlay2);
                GPUImageGrayscaleFilter grayscale = new GPUImageGrayscaleFilter();
                // Grayscale comes after the overlay here, so in list order the colour tint
                // precedes it.
                filters.add(grayscale);
                GPUImageVignetteFilter gv = new GPUImageVignetteFilter();
                // The vignette's start and end are 0.2 and 0.85; preset 10 reuses the same pair.
                gv.setVignetteStart(0.2f);
                gv.setVignetteEnd(0.85f);
                filters.add(gv);
            }
            break;

            case 4: {
                // Preset 4 has no sharpen. It makes two tone curves, a red_50 overlay and
                // grayscale, the same shape as preset 5 minus its sharpen.
                GPUImageToneCurveFilter filtercurve2 = new GPUImageToneCurveFilter();
                filtercurve2.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.yadangshi1));
                filters.add(filtercurve2);

                GPUImageToneCurveFilter filtercurve3 = new GPUImageToneCurveFilter();
                filtercurve3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.yadangshi2));
                filters.add(filtercurve3);

                GPUImageOverlayBlendFilter overlay = new GPUImageOverlayBlendFilter();
                overlay.setBitmap(getRawBimap(R.raw.red_50, context));
                filters.add(overlay);
                GPUImageGrayscaleFilter grayscale = new GPUImageGrayscaleFilter();
                filters.add(grayscale);
            }

            break;
            case 5: {
                // Preset 5 makes five filters: sharpen, two tone curves, a red_50 overlay, then
                // grayscale last.
                GPUImageSharpenFilter sharpness1 = new GPUImageSharpenFilter();
                sharpness1.setSharpness(0.3f);
                filters.add(sharpness1);

                GPUImageToneCurveFilter filtercurve2 = new GPUImageToneCurveFilter();
                filtercurve2.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.shensan1));
                filters.add(filtercurve2);
                GPUImageToneCurveFilter filtercurve3 = new GPUImageToneCurveFilter();
                filtercurve3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.shensan2));
                filters.add(filtercurve3);

                GPUImageOverlayBlendFilter overlay = new GPUImageOverlayBlendFilter();
                overlay.setBitmap(getRawBimap(R.raw.red_50, context));
                filters.add(overlay);
                GPUImageGrayscaleFilter grayscale = new GPUImageGrayscaleFilter();
                filters.add(grayscale);
            }
            break;

            case 6: {

                // Preset 6 makes four filters: sharpen, one tone curve, an overlay with cheng_40,
                // and grayscale last.
                GPUImageSharpenFilter sharpness1 = new GPUImageSharpenFilter();
                sharpness1.setSharpness(0.3f);
                filters.add(sharpness1);

                GPUImageToneCurveFilter filtercurve2 = new GPUImageToneCurveFilter();
                filtercurve2.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.kuaipai));
                filters.add(filtercurve2);

                GPUImageOverlayBlendFilter overlay = new GPUImageOverlayBlendFilter();
                overlay.setBitmap(getRawBimap(R.raw.cheng_40, context));

                filters.add(overlay);

                GPUImageGrayscaleFilter grayscale = new GPUImageGrayscaleFilter();
                filters.add(grayscale);

            }

            break;
            case 7: {
                // Preset 7 places grayscale between the tone curve and the huang_20 overlay,
                // whereas presets 3 to 6 keep the overlay before grayscale.
                GPUImageToneCurveFilter filtercurve2 = new GPUImageToneCurveFilter();
                filtercurve2.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.huihui));
                filters.add(filtercurve2);
                GPUImageGrayscaleFilter grayscale = new GPUImageGrayscaleFilter();
                filters.add(grayscale);

                GPUImageOverlayBlendFilter overlay = new GPUImageOverlayBlendFilter();
                overlay.setBitmap(getRawBimap(R.raw.huang_20, context));
                filters.add(overlay);

            }

            break;
            case 8: {
                // Preset 8 makes six filters: two tone curves, grayscale, overlays with kafei_25
                // and hei_35, and finally a normal blend.
                GPUImageToneCurveFilter filtercurve2 = new GPUImageToneCurveFilter();
                filtercurve2.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.shiban1));
                filters.add(filtercurve2);
                GPUImageToneCurveFilter filtercurve3 = new GPUImageToneCurveFilter();
                filtercurve3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.shiban2));
                filters.add(filtercurve3);
                GPUImageGrayscaleFilter grayscale = new GPUImageGrayscaleFilter();
                filters.add(grayscale);

                GPUImageOverlayBlendFilter overlay1 = new GPUImageOverlayBlendFilter();
                overlay1.setBitmap(getRawBimap(R.raw.kafei_25, context));
                filters.add(overlay1);

                GPUImageOverlayBlendFilter overlay2 = new GPUImageOverlayBlendFilter();
                overlay2.setBitmap(getRawBimap(R.raw.hei_35, context));
                filters.add(overlay2);

                // The normal blend with the shiban bitmap is the last entry, after every colour
                // step.
                GPUImageNormalBlendFilter normal = new GPUImageNormalBlendFilter();

                normal.setBitmap(getRawBimap(R.raw.shiban, context));
                filters.add(normal);

            }
            break;

            case 9: {
                // Preset 9 makes three filters: sharpen, a tone curve, then an exclusion blend
                // with fen_20.
                GPUImageSharpenFilter sharpness1 = new GPUImageSharpenFilter();
                sharpness1.setSharpness(0.3f);
                filters.add(sharpness1);

                GPUImageToneCurveFilter filtercurve2 = new GPUImageToneCurveFilter();
                filtercurve2.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.jiaopian));
                filters.add(filtercurve2);

                GPUImageExclusionBlendFilter filter2 = new GPUImageExclusionBlendFilter();
                filter2.setBitmap(getRawBimap(R.raw.fen_20, context));
                filters.add(filter2);
            }

            break;
            case 10: {
                // Preset 10 has no sharpen. It makes a tone curve, the same bai_30 overlay and
                // soft-light pair as preset 2, and the vignette from preset 3.
                GPUImageToneCurveFilter filtercurve = new GPUImageToneCurveFilter();
                filtercurve.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.baolilai));
                filters.add(filtercurve);
                GPUImageOverlayBlendFilter overlay2 = new GPUImageOverlayBlendFilter();
                overlay2.setBitmap(getRawBimap(R.raw.bai_30, context));
                filters.add(overlay2);
                GPUImageSoftLightBlendFilter filter7 = new GPUImageSoftLightBlendFilter();
                filter7.setBitmap(getRawBimap(R.raw.bai_30, context));
                filters.add(filter7);
                GPUImageVignetteFilter gv = new GPUImageVignetteFilter();
                gv.setVignetteStart(0.2f);
                gv.setVignetteEnd(0.85f);
                filters.add(gv);
            }

            break;
            case 11: {

                // Preset 11 makes three filters: sharpen, a tone curve, then an overlay with
                // cheng_40.
                GPUImageSharpenFilter filter1 = new GPUImageSharpenFilter();
                filter1.setSharpness(0.3f);
                filters.add(filter1);

                GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
                filter3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.keda));
                filters.add(filter3);

                GPUImageOverlayBlendFilter filter5 = new GPUImageOverlayBlendFilter();
                filter5.setBitmap(getRawBimap(R.raw.cheng_40, context));
                filters.add(filter5);
            }
            break;
            case 12: {
                // Preset 12 makes four filters: sharpen, two tone curves, then a colour-dodge
                // blend with bai_30.
                GPUImageSharpenFilter filter1 = new GPUImageSharpenFilter();
                filter1.setSharpness(0.3f);
                filters.add(filter1);
                GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
                filter3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.xqx1));
                filters.add(filter3);
                GPUImageToneCurveFilter filter4 = new GPUImageToneCurveFilter();
                filter4.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.xqx2));
                filters.add(filter4);
                GPUImageColorDodgeBlendFilter filter10 = new GPUImageColorDodgeBlendFilter();
                filter10.setBitmap(getRawBimap(R.raw.bai_30, context));
                filters.add(filter10);

            }

            break;
            case 13: {
                // Preset 13 makes three filters: sharpen, a tone curve, and a soft-light blend
                // with lan_50, despite the overlay2 name.
                GPUImageSharpenFilter filter1 = new GPUImageSharpenFilter();
                filter1.setSharpness(0.3f);
                filters.add(filter1);
                GPUImageToneCurveFilter filtercurve2 = new GPUImageToneCurveFilter();
                filtercurve2.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.wenyi));
                filters.add(filtercurve2);
                GPUImageSoftLightBlendFilter overlay2 = new GPUImageSoftLightBlendFilter();
                overlay2.setBitmap(getRawBimap(R.raw.lan_50, context));
                filters.add(overlay2);

            }

            break;
            case 14: {

                // Preset 14 puts saturation 1.6 before sharpen, the reverse of preset 1, and ends
                // with its tone curve; it uses no bitmap.
                GPUImageSaturationFilter filter2 = new GPUImageSaturationFilter();
                filter2.setSaturation(1.6f);
                filters.add(filter2);

                GPUImageSharpenFilter filter1 = new GPUImageSharpenFilter();
                filter1.setSharpness(0.3f);
                filters.add(filter1);

                GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
                filter3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.dibaohe));
                filters.add(filter3);
            }

            break;
            case 15: {
                // Preset 15 makes four filters: sharpen, a tone curve, a cheng_40 overlay, then a
                // normal blend with louguang_pic as the final entry.
                GPUImageSharpenFilter filter1 = new GPUImageSharpenFilter();
                filter1.setSharpness(0.3f);
                filters.add(filter1);
                GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
                filter3.setFromCurveFileInputStream(context.getResources().openRawResource(
                        R.raw.louguang));
                filters.add(filter3);

                GPUImageOverlayBlendFilter overlay2 = new GPUImageOverlayBlendFilter();
                overlay2.setBitmap(getRawBimap(R.raw.cheng_40, context));
                filters.add(overlay2);

                GPUImageNormalBlendFilter filter4 = new GPUImageNormalBlendFilter();
                filter4.setBitmap(getRawBimap(R.raw.louguang_pic, context));
                filters.add(filter4);

            }

            break;

        }
        // For a number outside 0 to 15, no case matches, so the empty list created at the top is
        // returned.
        return filters;
    }

}
