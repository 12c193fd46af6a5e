// Stand-in for the Gprinter printer SDK (com.gprinter), which no registry serves; the printer is a device not rebuilt here.
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

/** Appends ESC/POS bytes; text is encoded as GB2312. */
public class EscCommand {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final Charset GB2312 = Charset.forName("GB2312");

    public enum JUSTIFICATION {
        LEFT, CENTER, RIGHT
    }

    public enum FONT {
        FONTA, FONTB
    }

    public enum ENABLE {
        OFF, ON
    }

    private final Vector<Byte> command = new Vector<>();

    private void add(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }

    /** The same vector keeps growing with later commands. */
    public Vector<Byte> getCommand() {
        return command;
    }

    public void addInitializePrinter() {
        add(ESC, '@');
    }

    public void addSelectDefualtLineSpacing() {
        add(ESC, '2');
    }

    public void addSetLineSpacing(byte n) {
        add(ESC, '3', n);
    }

    public void addPrintAndFeedLines(byte n) {
        add(ESC, 'd', n);
    }

    public void addPrintAndLineFeed() {
        add('\n');
    }

    public void addHorTab() {
        add('\t');
    }

    public void addSelectJustification(JUSTIFICATION justification) {
        add(ESC, 'a', justification.ordinal());
    }

    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int mode = font == FONT.FONTB ? 0x01 : 0;
        mode |= emphasized == ENABLE.ON ? 0x08 : 0;
        mode |= doubleHeight == ENABLE.ON ? 0x10 : 0;
        mode |= doubleWidth == ENABLE.ON ? 0x20 : 0;
        mode |= underline == ENABLE.ON ? 0x80 : 0;
        add(ESC, '!', mode);
    }

    public void addText(String text) {
        if (text != null) {
            for (byte b : text.getBytes(GB2312)) {
                command.add(b);
            }
        }
    }

    public void addSetHorAndVerMotionUnits(byte x, byte y) {
        add(GS, 'P', x, y);
    }

    public void addSetAbsolutePrintPosition(short n) {
        add(ESC, '$', n & 0xFF, (n >> 8) & 0xFF);
    }

    public void addSetLeftMargin(short n) {
        add(GS, 'L', n & 0xFF, (n >> 8) & 0xFF);
    }

    public void addSetRightSideCharacterSpacing(byte n) {
        add(ESC, ' ', n);
    }

    public void addGeneratePlus(LabelCommand.FOOT foot, byte t1, byte t2) {
        add(ESC, 'p', foot == LabelCommand.FOOT.F5 ? 1 : 0, t1, t2);
    }

    /**
     * Scales the bitmap to width dots (rounded down to whole bytes) and sends it as a GS v 0
     * raster; dark, opaque pixels print.
     */
    public void addRastBitImage(Bitmap bitmap, int width, int mode) {
        if (bitmap == null) {
            return;
        }
        int w = width / 8 * 8;
        int h = Math.max(1, bitmap.getHeight() * w / Math.max(1, bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        int rowBytes = w / 8;
        add(GS, 'v', '0', mode, rowBytes & 0xFF, (rowBytes >> 8) & 0xFF, h & 0xFF, (h >> 8) & 0xFF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < rowBytes; x++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int p = pixels[y * w + x * 8 + bit];
                    int gray = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
                    if (Color.alpha(p) >= 128 && gray < 128) {
                        b |= 0x80 >> bit;
                    }
                }
                add(b);
            }
        }
    }
}
