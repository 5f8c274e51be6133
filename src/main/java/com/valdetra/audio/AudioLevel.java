/*
 * Computes a scaled root-mean-square level of the first readSize signed bytes in a buffer.
 */
package com.valdetra.audio;

public final class AudioLevel {
	private static int scale = 100;


	public static float computeRms(final byte[] buffer, final int readSize) {
		if (readSize > 0) {
			double rms = 0;
			for (int i = 0; i < readSize; i++) {
				rms += buffer[i] * buffer[i];
			}

			rms /= readSize;
			rms = Math.sqrt(rms);
			// Samples that all equal 50 give an RMS of 50, which is returned as 0.5.
			rms = (rms / scale);

			return (float) rms;
		}
		return 0.0f;
	}
}
