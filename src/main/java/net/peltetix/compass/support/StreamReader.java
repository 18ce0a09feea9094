/*
 * Parses the header line by line until three numbers are read, picking up the offset and scale
 * comments on the way, then reads width times height signed shorts into one array. heightAt maps a
 * location to fractional grid coordinates and blends the four surrounding samples, read back as
 * unsigned values.
 */
package net.peltetix.compass.support;

import android.location.Location;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The EGM2008 geoid model read whole from a stream, in the PGM form its grids are published in: a
 * text header ("P5", "# Offset" and "# Scale" comments, width, height, maximum value), then
 * big-endian 16-bit samples (height = offset + scale * sample), rows from 90° N to 90° S and
 * columns eastward from 0°. Heights between grid points are interpolated bilinearly.
 */
public final class StreamReader implements GeoidModel {
    public final int width;
    public final int height;
    public final double offset;
    public final double scale;
    public final short[] samples;

    @SuppressWarnings("deprecation")
    public StreamReader(InputStream stream) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(stream))) {
            double offset = 0.0, scale = 1.0;
            int[] numbers = new int[3];
            int count = 0;
            // The three numbers may share one line or sit on separate lines; only the first two
            // size the grid.
            while (count < 3) {
                // A stream that ends before three numbers makes readLine return null, and the trim
                // call then throws.
                String line = in.readLine().trim();
                if (line.startsWith("# Offset ")) {
                    // "# Offset " is 9 characters long, so substring(9) is the number after it; "#
                    // Scale " is 8.
                    offset = Double.parseDouble(line.substring(9).trim());
                } else if (line.startsWith("# Scale ")) {
                    scale = Double.parseDouble(line.substring(8).trim());
                } else if (!line.startsWith("#") && !line.startsWith("P5")) {
                    for (String number : line.split("\\s+")) {
                        numbers[count++] = Integer.parseInt(number);
                    }
                }
            }
            this.offset = offset;
            this.scale = scale;
            this.width = numbers[0];
            this.height = numbers[1];
            // Example: a 360 by 181 grid holds 65,160 samples.
            this.samples = new short[width * height];
            for (int i = 0; i < samples.length; i++) {
                // readShort reads big-endian pairs as the format stores them; an early end of
                // stream raises EOFException, which is wrapped below.
                samples[i] = in.readShort();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public double heightAt(Location location) {
        // Longitude is folded into [0, 360) first, so -90 becomes 270, which is x = 270 on a
        // 360-column grid.
        double x = ((location.getLongitude() % 360.0 + 360.0) % 360.0) * width / 360.0;
        // Latitude 90 maps to row 0 and -90 to the last row, with values outside clamped; with
        // height 181, latitude 45 gives y = 45.
        double y = Math.min(Math.max((90.0 - location.getLatitude()) * (height - 1) / 180.0, 0.0), height - 1.0);
        // y0 is capped at height - 2 so a row below always exists; at the south pole y0 = height -
        // 2 and fy = 1, so the bottom row alone counts.
        int x0 = (int) x, y0 = Math.min((int) y, height - 2);
        double fx = x - x0, fy = y - y0;
        double top = sample(x0, y0) * (1 - fx) + sample(x0 + 1, y0) * fx;
        double bottom = sample(x0, y0 + 1) * (1 - fx) + sample(x0 + 1, y0 + 1) * fx;
        // Example: samples 100 and 200 side by side with fx = 0.25 blend to 125 before the offset
        // and scale are applied.
        return offset + scale * (top * (1 - fy) + bottom * fy);
    }

    private int sample(int x, int y) {
        // x % width wraps the column past the last one back to column 0, so interpolation joins
        // across the 360° seam; & 0xFFFF reads each sample as unsigned, from 0 to 65535.
        return samples[y * width + x % width] & 0xFFFF;
    }
}
