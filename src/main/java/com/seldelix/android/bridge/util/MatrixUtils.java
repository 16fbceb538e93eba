/*
 * Reads values out of an Android Matrix and maps points using its scale and translation entries
 * alone.
 */
package com.seldelix.android.bridge.util;

import android.graphics.Matrix;

public class MatrixUtils {

	public static float[] getScale(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		// Entries 0 and 4 are the x and y scale factors.
		return new float[] { values[0], values[4] };
	}

	public static float[] getValues(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values;
	}

	public static void mapPoints(Matrix matrix, float[] arrayFloat) {
		float[] matrixValues = new float[9];
		matrixValues[0] = 0.0F;
		matrixValues[1] = 0.0F;
		matrixValues[2] = 0.0F;
		matrixValues[3] = 0.0F;
		matrixValues[4] = 0.0F;
		matrixValues[5] = 0.0F;
		matrixValues[6] = 0.0F;
		matrixValues[7] = 0.0F;
		matrixValues[8] = 0.0F;
		matrix.getValues(matrixValues);
		// Skew and perspective entries are ignored; e.g. scale 2 and x offset 10 map x 5 to 20. An
		// array of length four is two points; for any other length only the first point is mapped.
		arrayFloat[0] = (arrayFloat[0] * matrixValues[0] + matrixValues[2]);
		arrayFloat[1] = (arrayFloat[1] * matrixValues[4] + matrixValues[5]);
		if (arrayFloat.length == 4) {
			arrayFloat[2] = (matrixValues[0] * arrayFloat[2] + matrixValues[2]);
			arrayFloat[3] = (matrixValues[4] * arrayFloat[3] + matrixValues[5]);
		}
	}
}
