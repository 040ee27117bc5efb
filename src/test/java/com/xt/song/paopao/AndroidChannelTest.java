/*
 * Checks how the channel module finds the app's distribution channel and the OAID, and that both
 * calls wait for privacy consent. The channel tests write a real APK to a temp file and point the
 * app's sourceDir at it. The search order they check is: a numeric zip comment, then the JSON
 * entry in the APK Signing Block, then the manifest meta-data. The OAID tests register a content
 * provider under the authority the module queries, and hold the provider's answer on a latch to
 * test the five-second limit.
 */
package com.xt.song.paopao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.xt.song.paopao.testing.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AndroidChannelTest {
  private static final String MODULE = "CloseFriendAndroidChannel";

  @Test
  public void channelNeedsConsentThenFallsBackToTheManifest() throws Exception {
    ReactHost host = new ReactHost(true);
    // Both calls reject with the same code until consent is given.
    assertEquals("PRIVACY_NOT_ACCEPTED", host.call(MODULE, "getOAID").await().code);
    assertEquals("PRIVACY_NOT_ACCEPTED", host.call(MODULE, "getPackageChannel").await().code);
    host.call(MODULE, "acceptPrivacyConsent").await();
    assertEquals("1001", channel(host));
  }

  @Test
  public void channelComesFromHumeThenWalleThenNothing() throws Exception {
    ReactHost host = new ReactHost(true);
    host.call(MODULE, "acceptPrivacyConsent").await();
    // When the zip comment is a number, it wins over the signing-block JSON.
    installApk(host, "2002", "{\"channel\":\"3003\"}");
    assertEquals("2002", channel(host));
    // A comment that isn't a number leaves the search to Walle.
    installApk(host, "beta", "{\"channel\":\"3003\"}");
    assertEquals("3003", channel(host));
    // A Walle value that isn't a number ends the search with "0", before the manifest.
    installApk(host, null, "{\"channel\":\"huawei\"}");
    assertEquals("0", channel(host));

    // With neither source in the APK, the manifest meta-data answers. Once the meta-data is
    // removed, the result is "0".
    installApk(host, null, null);
    assertEquals("1001", channel(host));
    shadowOf(host.context.getPackageManager())
        .getInternalMutablePackageInfo(host.context.getPackageName()).applicationInfo.metaData = null;
    assertEquals("0", channel(host));
  }

  @Test
  public void oaidIsTheDevicesOrEmpty() throws Exception {
    ReactHost host = new ReactHost(true);
    host.call(MODULE, "acceptPrivacyConsent").await();
    // When no provider answers, the OAID resolves to an empty string rather than rejecting.
    assertEquals("", host.call(MODULE, "getOAID").await().value);

    OaidProvider.answer = "oaid-1234";
    Robolectric.setupContentProvider(OaidProvider.class, "com.vivo.vms.IdProvider");
    assertEquals("oaid-1234", host.call(MODULE, "getOAID").await().value);
  }

  @Test
  public void oaidIsEmptyAfterFiveSeconds() throws Exception {
    ReactHost host = new ReactHost(true);
    host.call(MODULE, "acceptPrivacyConsent").await();
    OaidProvider.answer = "late";
    // The provider's query now blocks until the latch opens, so the lookup cannot finish by
    // itself.
    OaidProvider.release = new CountDownLatch(1);
    Robolectric.setupContentProvider(OaidProvider.class, "com.vivo.vms.IdProvider");
    ReactHost.Reply reply = host.call(MODULE, "getOAID");
    // Just under five seconds of main-looper time leaves the promise pending; the last millisecond
    // reaches the limit.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4999));
    assertEquals(0, reply.settled);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
    // The late answer is released after the timeout, and the sleep gives it time to arrive. The
    // promise must still hold the timeout's empty value and must not settle a second time.
    OaidProvider.release.countDown();
    Thread.sleep(100);
    assertEquals("resolve ", reply.toString());
    assertEquals(1, reply.settled);
    // The static latch is reset so that later providers answer at once.
    OaidProvider.release = null;
  }

  private static Object channel(ReactHost host) throws Exception {
    return host.call(MODULE, "getPackageChannel").await().value;
  }

  /** Writes an APK whose zip comment and APK Signing Block hold the given channels. */
  private static void installApk(ReactHost host, String comment, String walleJson) throws Exception {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry("classes.dex"));
      out.write(new byte[] {1, 2, 3});
      out.closeEntry();
      // setComment places the comment at the end of the end-of-central-directory record.
      if (comment != null) out.setComment(comment);
    }
    ByteBuffer apk = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    // That record is 22 bytes plus the comment and ends the file. Each comment here is ASCII, so
    // its length in characters equals its length in bytes.
    int eocd = apk.limit() - 22 - (comment == null ? 0 : comment.length());
    // Offset 16 of the record holds the byte offset where the central directory starts.
    int centralDirectory = apk.getInt(eocd + 16);
    byte[] block = new byte[0];
    if (walleJson != null) {
      byte[] value = walleJson.getBytes(StandardCharsets.UTF_8);
      // The signing block is laid out as an 8-byte size, one pair (8-byte length, 4-byte id,
      // value), then the 8-byte size again and the 16-byte magic, hence 8 + 12 + value + 24 bytes.
      ByteBuffer signingBlock = ByteBuffer.allocate(8 + 12 + value.length + 24).order(ByteOrder.LITTLE_ENDIAN);
      // The size field counts everything after itself; a 20-byte value gives capacity 64 and size
      // 56.
      long size = signingBlock.capacity() - 8;
      // The pair's length covers its id and value, so it is 4 + value bytes.
      signingBlock.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(size);
      signingBlock.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
      block = signingBlock.array();
      // Inserting the block pushes the central directory later, so its offset grows by the block's
      // length.
      apk.putInt(eocd + 16, centralDirectory + block.length);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The bytes are written in this order: entries, then the signing block, then the central
    // directory and end record. The block sits right before the central directory, as the
    // signing-block format expects.
    bytes.write(apk.array(), 0, centralDirectory);
    bytes.write(block);
    bytes.write(apk.array(), centralDirectory, apk.limit() - centralDirectory);
    File file = File.createTempFile("app", ".apk");
    Files.write(file.toPath(), bytes.toByteArray());
    // Each call replaces the previous APK, because sourceDir now names this file.
    host.context.getApplicationInfo().sourceDir = file.getPath();
  }

  /** The device's identifier provider; it holds its answer back while release is closed. */
  public static class OaidProvider extends ContentProvider {
    /**
     * These fields are static so the test can set them without a handle on the provider instance.
     * They are volatile because the query may run on another thread.
     */
    static volatile String answer;
    static volatile CountDownLatch release;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      try {
        // The query blocks only while a latch is set; with none, it answers at once.
        if (release != null) release.await();
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      // The cursor has one row and one column, named value, holding the answer.
      MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
      cursor.addRow(new Object[] {answer});
      return cursor;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}
