/*
 * Decodes GIF data from an asset, a byte array or a stream into an Android AnimationDrawable, with
 * one BitmapDrawable frame per image descriptor. readStream parses the header and logical screen
 * into GlobalArgs, then readContents walks the block sequence. Graphic control extensions fill one
 * LocalArgs that applies to every following image until the next extension. readImage draws each
 * frame over a running ARGB_4444 canvas bitmap, decodes its LZW data through readPX, and updates
 * that canvas by the frame's disposal method. An IOException anywhere in decoding is logged and
 * gives null, as does a bad header.
 */
package com.duowan.auk.ui.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.duowan.auk.util.L;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable {
    /**
     * Size of the LZW prefix and suffix tables; GIF codes are at most 12 bits, so there are at
     * most 4096 of them.
     */
    private static final int MaxStackSize = 4096;

    /**
     * Returns null when the asset cannot be opened or decoded; the IOException is logged with the
     * path.
     */
    public static AnimationDrawable createFromAssets(Resources res, String path) {
        AnimationDrawable anim = null;
        try {
            AssetManager assets = res.getAssets();
            InputStream is = assets.open(path);
            anim = createFromStream(res,is);
            is.close();
        } catch (IOException e) {
            L.error(path,e);
        }
        return anim;
    }

    public static AnimationDrawable createFromByte(Resources res, byte[] data) {
        return readByte(res, data);
    }

    public static AnimationDrawable createFromStream(Resources res, InputStream is) {
        return readStream(res, is);
    }

    /**
     * Reads one GIF sub-block: a length byte, then that many bytes. At end of stream the length
     * reads as -1 and becomes 0, so callers see an empty block, which they treat as the
     * terminator. If the stream ends partway through a block, the rest of the array stays zero.
     */
    private static byte[] readBlock(InputStream is) throws IOException {
        int blockSize = is.read();
        if (blockSize < 0) {
            blockSize = 0;
        }
        byte[] block = new byte[blockSize];
        int n = 0;
        while (n < blockSize) {
            int count = is.read(block, n, blockSize - n);
            if (count == -1)
                break;
            n += count;
        }
        return block;

    }

    private static AnimationDrawable readByte(Resources res, byte[] data) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        AnimationDrawable anim = readStream(res, bais);
        try {
            bais.close();
        } catch (IOException e) {
            L.error(bais,e);
        }
        return anim;
    }

    /**
     * Each entry is three bytes R, G, B packed as an opaque ARGB int; for example 0x10, 0x20, 0x30
     * becomes 0xFF102030. A read past the end gives -1, which masks to 255.
     */
    private static int[] readColorTable(InputStream is, int ncolors) throws IOException {
        int[] table = new int[ncolors];
        for (int i = 0; i < table.length; i++) {
            int r = is.read() & 0xff;
            int g = is.read() & 0xff;
            int b = is.read() & 0xff;
            table[i] = 0xff << 24 | r << 16 | g << 8 | b;
        }
        return table;
    }

    /**
     * Dispatches on each introducer byte: 0x21 for an extension, 0x2c for an image, and a stray
     * 0x00 is ignored. Any other value, including -1 at end of stream, stops the loop and keeps
     * the frames read so far. The save bitmap starts fully transparent at logical screen size.
     */
    private static AnimationDrawable readContents(Resources res, InputStream is, GlobalArgs gArgs) throws IOException {
        AnimationDrawable anim = new AnimationDrawable();
        LocalArgs lArgs = new LocalArgs();
        Bitmap save = Bitmap.createBitmap(gArgs.size[0], gArgs.size[1], Bitmap.Config.ARGB_4444);
        boolean done = false;
        while (!done) {
            int code = is.read();
            switch (code) {
                case 0x21:
                    code = is.read();
                    switch (code) {
                        case 0xf9:
                            readGraphicControlExt(is, lArgs);
                            break;
                        default:
                            skipBlock(is);
                    }
                    break;
                case 0x2c:
                    readImage(res, is, gArgs, lArgs, save, anim);
                    // readPX stops once it has enough pixels, so the remaining data sub-blocks and
                    // their zero terminator are consumed here.
                    skipBlock(is);
                    break;
                case 0x00:
                    break;
                case 0x3b:
                default:
                    // trailer, end of stream or unknown block
                    done = true;
                    break;
            }
        }
        return anim;

    }

    /**
     * Extension layout is a block size byte, the packed flags, a two-byte delay in hundredths of a
     * second, the transparent index, and a terminator. Disposal is bits 2 to 4, and the delay is
     * scaled to milliseconds, so 5 gives 50.
     */
    private static void readGraphicControlExt(InputStream is, LocalArgs lArgs) throws IOException {
        is.skip(1);
        int packed = is.read();
        lArgs.dispose = (packed & 0x1c) >> 2;
        lArgs.transparency = ((packed & 1) != 0);
        lArgs.delay = readShort(is) * 10;
        lArgs.transparentIndex = is.read();
        is.skip(1);
    }

    /**
     * Only the "GIF" prefix of the six-byte signature is checked. The dimensions must be positive
     * and their product must fit an int, because readImage allocates width times height ints; an
     * end-of-stream readShort gives -1 and is rejected here. The pixel aspect byte is skipped, and
     * a global table of 2 << n entries is read, so n = 7 gives 256.
     */
    private static GlobalArgs readHeader(InputStream is) throws IOException {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) is.read();
        }
        if (!id.startsWith("GIF")) {
            return null;
        }
        GlobalArgs gArgs = new GlobalArgs();
        gArgs.size[0] = readShort(is);
        gArgs.size[1] = readShort(is);
        if (gArgs.size[0] <= 0 || gArgs.size[1] <= 0 || (long) gArgs.size[0] * gArgs.size[1] > Integer.MAX_VALUE) {
            return null;
        }
        int packed = is.read();
        boolean gctFlag = (packed & 0x80) != 0;
        gArgs.backgroundColorIndex = is.read();
        is.skip(1);
        if (gctFlag) {
            gArgs.colorTable = readColorTable(is, 2 << (packed & 0x07));
        }
        return gArgs;

    }

    private static void readImage(Resources res, InputStream is, GlobalArgs gArgs, LocalArgs lArgs, Bitmap save, AnimationDrawable anim) throws IOException {
        // each frame starts from the canvas left by the previous frames
        Bitmap image = Bitmap.createBitmap(save);
        // Snapshot of the canvas, used below to fill pixels the frame leaves transparent.
        int[] pixels = new int[gArgs.size[0] * gArgs.size[1]];

        image.getPixels(pixels, 0, gArgs.size[0], 0, 0, gArgs.size[0], gArgs.size[1]);
        int ix = readShort(is);
        int iy = readShort(is);
        int iw = readShort(is);
        int ih = readShort(is);
        // The IOException reaches readStream, so one out-of-bounds frame makes the whole result
        // null.
        if (ix < 0 || iy < 0 || iw < 0 || ih < 0 || ix + iw > gArgs.size[0] || iy + ih > gArgs.size[1]) {
            throw new IOException("image descriptor outside of logical screen");
        }
        int packed = is.read();
        boolean lctFlag = (packed & 0x80) != 0;
        boolean interlace = (packed & 0x40) != 0;
        int lctSize = 2 << (packed & 0x07);
        // Padding to 256 entries makes every byte index valid; with no table at all, every color
        // is 0 and so shows the canvas through.
        int[] colorTable = toFullColorTable(lctFlag ? readColorTable(is, lctSize) : gArgs.colorTable);
        if (lArgs.transparency && lArgs.transparentIndex >= 0 && lArgs.transparentIndex < colorTable.length) {
            colorTable[lArgs.transparentIndex] = 0;
        }
        int size = iw * ih;
        byte[] px = readPX(is, size);
        int[] wPixels = new int[size];
        int pass = 0;
        int wPass = 0;
        int wPassIncrement = 8;
        // Interlaced trace for ih = 10: pass 0 stores rows 0 and 8, pass 1 row 4, pass 2 rows 2
        // and 6, pass 3 rows 1, 3, 5, 7 and 9, which is ten rows in total.
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                // rows are stored in four passes: every 8th from 0, every 8th from 4, every 4th from 2, every 2nd from 1
                while (pass >= ih && wPass < 3) {
                    switch (++wPass) {
                        case 1:
                            pass = 4;
                            break;
                        case 2:
                            pass = 2;
                            wPassIncrement = 4;
                            break;
                        case 3:
                            pass = 1;
                            wPassIncrement = 2;
                            break;
                    }
                }
                line = pass;
                pass += wPassIncrement;
            }
            for (int j = 0; j < iw; j++) {
                // px is read in storage order i, but the result is written to display row line.
                int color = colorTable[px[i * iw + j] & 0xff];
                // A zero color, meaning the transparent index or an index past the real table,
                // keeps the canvas pixel at the same screen position.
                if (color == 0)
                    color = pixels[(iy + line) * gArgs.size[0] + (ix + j)];
                wPixels[line * iw + j] = color;

            }
        }
        try {
            image.setPixels(wPixels, 0, iw, ix, iy, iw, ih);
        } catch (ArrayIndexOutOfBoundsException e) {
            L.error(image, "e:%s|length:%s|width:%s|height:%s", e, size, iw, ih);
        }

        // The frame is added before disposal changes save, so disposal affects only the frames
        // after it.
        anim.addFrame(new BitmapDrawable(res,image), lArgs.delay);
        switch (lArgs.dispose) {
            case 2:
                // restore the frame area to the background color
                pixels = new int[size];
                int background = (gArgs.backgroundColorIndex >= 0 && gArgs.backgroundColorIndex < colorTable.length)
                        ? colorTable[gArgs.backgroundColorIndex] : 0;
                for (int i = 0; i < pixels.length; i++)
                    pixels[i] = background;
                try {
                    save.setPixels(pixels, 0, iw, ix, iy, iw, ih);
                } catch (ArrayIndexOutOfBoundsException e) {
                    L.error(image, "e:%s|length:%s|width:%s|height:%s", e, size, iw, ih);
                }
                break;
            case 3:
                // restore to previous: the saved canvas stays unchanged
                break;
            // Copies the whole composed frame into the canvas so the next frame builds on it.
            default:
                image.getPixels(pixels, 0, gArgs.size[0], 0, 0, gArgs.size[0], gArgs.size[1]);
                save.setPixels(pixels, 0, gArgs.size[0], 0, 0, gArgs.size[0], gArgs.size[1]);
                break;
        }

    }

    /**
     * Always returns a fresh array, so clearing the transparent entry in readImage never changes
     * gArgs.colorTable.
     */
    private static int[] toFullColorTable(int[] table) {
        int[] full = new int[256];
        if (table != null) {
            System.arraycopy(table, 0, full, 0, Math.min(table.length, full.length));
        }
        return full;
    }

    // LZW decoding of the image data
    private static byte[] readPX(InputStream is, int size) throws IOException {
        // Starts with the minimum code size byte; a value outside 0 to 11 returns all zero
        // indices. For 8: clear code 256, end code 257, first free code 258, code width 9.
        byte[] pixels = new byte[size];
        int dataSize = is.read();
        if (dataSize < 0 || dataSize > 11) {
            return pixels;
        }
        int cc = 1 << dataSize;
        int eoiCode = cc + 1;
        int availableCode = cc + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        short[] prefix = new short[MaxStackSize];
        byte[] suffix = new byte[MaxStackSize];
        byte[] pixelStack = new byte[MaxStackSize + 1];
        // Seeds the root codes, each decoding to its own single byte.
        for (int code = 0; code < cc; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int first = 0;
        int top = 0;
        int pi = 0;
        int i = 0;
        int datum = 0;
        int bits = 0;
        byte[] block = {0};
        int blockSize = 0;
        int bi = 0;
        // When the pixel stack is empty, either a byte is added to the bit buffer datum or one
        // code is taken from its low bits; otherwise one stacked byte is output.
        while (i < size) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (blockSize == 0) {
                        block = readBlock(is);
                        blockSize = block.length;
                        if (blockSize <= 0)
                            break;
                        bi = 0;
                    }
                    datum += (((int) block[bi]) & 0xff) << bits;
                    bits += 8;
                    bi++;
                    blockSize--;
                } else {
                    int code = datum & codeMask;
                    datum >>= codeSize;
                    bits -= codeSize;
                    // A code beyond the next free one cannot be valid, so decoding stops here as
                    // it does at the end code.
                    if (code > availableCode || code == eoiCode)
                        break;
                    else if (code == cc) {
                        codeSize = dataSize + 1;
                        codeMask = (1 << codeSize) - 1;
                        availableCode = cc + 2;
                        oldCode = -1;
                    } else if (oldCode == -1) {
                        pixelStack[top++] = suffix[code];
                        first = code;
                        oldCode = code;
                    } else {
                        int inCode = code;
                        // A code not yet defined decodes to the previous string plus that string's
                        // first byte.
                        if (code == availableCode) {
                            pixelStack[top++] = (byte) first;
                            inCode = oldCode;
                        }
                        // Pushes the suffixes while following the prefix chain; popping the stack
                        // later puts them back in order.
                        while (inCode > cc) {
                            pixelStack[top++] = suffix[inCode];
                            inCode = prefix[inCode];
                        }
                        first = suffix[inCode] & 0xff;
                        // A full table stops decoding, and the remaining pixels stay 0.
                        if (availableCode >= MaxStackSize)
                            break;
                        pixelStack[top++] = (byte) first;
                        prefix[availableCode] = (short) oldCode;
                        suffix[availableCode] = (byte) first;
                        availableCode++;
                        // The code width grows when the next free code reaches 2^codeSize: at 9
                        // bits the mask is 511, 512 & 511 is 0, so the width becomes 10 and the
                        // mask 1023. It never exceeds 12 bits.
                        if ((availableCode & codeMask) == 0 && availableCode < MaxStackSize) {
                            codeSize++;
                            codeMask += availableCode;
                        }
                        oldCode = code;
                    }
                }
            } else {
                top--;
                pixels[pi++] = pixelStack[top];
                i++;
            }
        }
        for (i = pi; i < size; i++)
            pixels[i] = 0;
        return pixels;
    }

    /**
     * Little-endian; bytes 0x40, 0x01 give 320.
     */
    private static int readShort(InputStream is) throws IOException {
        return is.read() | (is.read() << 8);
    }

    /**
     * A null stream gives null.
     */
    private static AnimationDrawable readStream(Resources res, InputStream is) {
        if (is == null) {
            return null;
        }
        AnimationDrawable am = null;
        try {
            GlobalArgs gArgs = readHeader(is);
            if (gArgs == null) {
                return null;
            }
            am = readContents(res, is, gArgs);
        } catch (IOException e) {
            L.error(is, e);
        }
        return am;

    }

    /**
     * Reads sub-blocks until an empty one, which is the terminator or end of stream.
     */
    private static void skipBlock(InputStream is) throws IOException {
        byte[] block = readBlock(is);
        while (block.length != 0) {
            block = readBlock(is);
        }
    }

    /**
     * size[0] is the width and size[1] the height; colorTable stays null without a global table.
     */
    private static class GlobalArgs {
        public int backgroundColorIndex;
        public int[] colorTable;
        public int[] size = new int[2];
    }

    /**
     * Holds the latest graphic control values: delay in milliseconds, disposal method, the
     * transparency flag, and the transparent palette index.
     */
    private static class LocalArgs {
        public int delay;
        public int dispose;
        public boolean transparency;
        public int transparentIndex;


    }

}
