/*
 * Replacement for the Walle channel reader (no registry serves it): reads the "channel" field of
 * the JSON that packaging put into the APK Signing Block of the app's own APK, under id 0x71777777.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
  private static final int CHANNEL_BLOCK_ID = 0x71777777;
  private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
  private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

  private WalleChannelReader() {}

  /** The channel, or null where the APK holds none or can't be read. */
  public static String getChannel(Context context) {
    try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
      String json = readChannelBlock(apk);
      return json == null ? null : new JSONObject(json).optString("channel", null);
    } catch (Exception e) {
      return null;
    }
  }

  private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws Exception {
    byte[] bytes = new byte[length];
    file.seek(offset);
    file.readFully(bytes);
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
  }

  private static String readChannelBlock(RandomAccessFile apk) throws Exception {
    // The end-of-central-directory record sits in the last 22 bytes plus a comment of up to 64 KiB.
    long length = apk.length();
    int tailLength = (int) Math.min(length, 22 + 0xFFFF);
    ByteBuffer tail = read(apk, length - tailLength, tailLength);
    int eocd = -1;
    for (int i = tailLength - 22; i >= 0; i -= 1) {
      if (tail.getInt(i) == END_OF_CENTRAL_DIRECTORY) {
        eocd = i;
        break;
      }
    }
    if (eocd < 0) return null;
    long centralDirectory = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
    if (centralDirectory < 24) return null;

    // The signing block ends right before the central directory: its size, then the magic.
    ByteBuffer footer = read(apk, centralDirectory - 24, 24);
    byte[] magic = new byte[16];
    footer.position(8);
    footer.get(magic);
    if (!java.util.Arrays.equals(magic, SIGNING_BLOCK_MAGIC)) return null;
    long blockSize = footer.getLong(0);
    long blockStart = centralDirectory - blockSize - 8;
    if (blockSize < 24 || blockStart < 0) return null;

    // Between the two size fields: pairs of (8-byte length, 4-byte id, value).
    ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
    while (pairs.remaining() >= 12) {
      long pairLength = pairs.getLong();
      if (pairLength < 4 || pairLength > pairs.remaining()) return null;
      int id = pairs.getInt();
      byte[] value = new byte[(int) pairLength - 4];
      pairs.get(value);
      if (id == CHANNEL_BLOCK_ID) return new String(value, StandardCharsets.UTF_8);
    }
    return null;
  }
}
