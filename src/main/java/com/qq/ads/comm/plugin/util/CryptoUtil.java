/*
 * Packs and unpacks byte payloads: encodeData compresses the data, encrypts it, and prefixes a
 * 4-byte header; decodeData checks that header and reverses the steps. Each cipher is built lazily
 * once under the class lock and cached. encrypt and decrypt are static synchronized, so doFinal
 * calls on the shared Cipher objects never overlap. Cipher failures raise KeyCipherException,
 * which the public methods wrap as PayloadException.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil
{
  private static final byte[] magicHeader = { 91, -62 };
  public static final String transformation = String.format(StringDecoder2.decode(new byte[] {}, 109), StringDecoder2.decode(new byte[] {}, 41));
  /**
   * Null until the first successful init; if init throws, the field stays null and the next call
   * tries again.
   */
  private static Cipher encryptCipher;
  private static Cipher decryptCipher;
  /**
   * Base64-decoded with flags 0 (Base64.DEFAULT) from the same decoded string that is formatted
   * into transformation.
   */
  public static final byte[] key = Base64.decode(StringDecoder2.decode(new byte[] {}, 41), 0);

  private static Cipher getDecryptCipher()
    throws CryptoUtil.KeyCipherException
  {
    Cipher cipher;
    // The class lock makes creation happen at most once; mode 2 is Cipher.DECRYPT_MODE.
    synchronized (CryptoUtil.class)
    {
      cipher = decryptCipher;
      if (cipher == null)
        try
        {
          cipher = Cipher.getInstance(transformation);
          cipher.init(2, new SecretKeySpec(getKey(), StringDecoder.decode(new byte[] {}, 191)));
          decryptCipher = cipher;
        }
        catch (Exception e)
        {
          throw new KeyCipherException(StringDecoder2.decode(new byte[] {}, 184), e);
        }
    }
    return cipher;
  }

  /**
   * Holds the same class lock as getDecryptCipher; doFinal resets the cipher, which is what lets
   * the cached instance serve the next call.
   */
  private static synchronized byte[] decrypt(byte[] data)
    throws CryptoUtil.KeyCipherException
  {
    Cipher cipher = getDecryptCipher();
    try
    {
      return cipher.doFinal(data);
    }
    catch (Exception e)
    {
      throw new KeyCipherException(StringDecoder.decode(new byte[] {}, 243), e);
    }
  }

  @SuppressLint({ "TrulyRandom" })
  private static Cipher getEncryptCipher()
    throws CryptoUtil.KeyCipherException
  {
    Cipher cipher;
    synchronized (CryptoUtil.class)
    {
      cipher = encryptCipher;
      if (cipher == null)
        try
        {
          cipher = Cipher.getInstance(transformation);
          // Mode 1 is Cipher.ENCRYPT_MODE.
          cipher.init(1, new SecretKeySpec(getKey(), StringDecoder2.decode(new byte[] {}, 89)));
          encryptCipher = cipher;
        }
        catch (Exception e)
        {
          throw new KeyCipherException(StringDecoder.decode(new byte[] {}, 43), e);
        }
    }
    return cipher;
  }

  private static synchronized byte[] encrypt(byte[] data)
    throws CryptoUtil.KeyCipherException
  {
    Cipher cipher = getEncryptCipher();
    try
    {
      return cipher.doFinal(data);
    }
    catch (Exception e)
    {
      throw new KeyCipherException(StringDecoder2.decode(new byte[] {}, 12), e);
    }
  }

  private static byte[] getKey()
  {
    return key;
  }

  // Layout: 2-byte magic header, version bytes 1 and 2, then the encrypted compressed payload.
  public static byte[] encodeData(byte[] data)
    throws CryptoUtil.PayloadException
  {
    // close flushes the DataOutputStream before toByteArray reads the buffer; a 10-byte ciphertext
    // gives a 14-byte result. Any exception, KeyCipherException included, becomes a
    // PayloadException.
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    DataOutputStream dataStream = new DataOutputStream(byteStream);
    try
    {
      dataStream.write(magicHeader);
      dataStream.writeByte(1);
      dataStream.writeByte(2);
      dataStream.write(encrypt(compress(data)));
      dataStream.close();
      return byteStream.toByteArray();
    }
    catch (Exception e)
    {
      throw new PayloadException(StringDecoder.decode(new byte[] {}, 19), e);
    }
  }

  @TargetApi(9)
  public static byte[] decodeData(byte[] data)
    throws CryptoUtil.PayloadException
  {
    // Anything shorter than the 4-byte header is rejected before parsing.
    if ((data == null) || (data.length < 4)) {
      throw new PayloadException(StringDecoder.decode(new byte[] {}, 102), null);
    }
    try
    {
      DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(data));
      byte[] header = new byte[4];
      // All four header bytes must match; the rest is copied and decrypted, then decompressed, so
      // a 20-byte input passes 16 bytes to decrypt.
      if ((dataStream.read(header) >= 4) && (magicHeader[0] == header[0]) && (magicHeader[1] == header[1]) && (1 == header[2]) && (2 == header[3]))
        return decompress(decrypt(Arrays.copyOfRange(data, 4, data.length)));
      // Thrown inside the try, so the catch below wraps it in a second PayloadException with this
      // one as the cause.
      throw new PayloadException(StringDecoder.decode(new byte[] {}, 138), null);
    }
    catch (Exception e)
    {
      throw new PayloadException(StringDecoder.decode(new byte[] {}, 13), e);
    }
  }

  private static byte[] decompress(byte[] data)
  {
    return CompressUtil.decompress(data);
  }

  private static byte[] compress(byte[] data)
  {
    return CompressUtil.compress(data);
  }

  /**
   * Thrown by the private cipher helpers; in the code here only encodeData and decodeData catch
   * it, wrapping it as PayloadException.
   */
  public static class KeyCipherException extends Exception
  {

    public KeyCipherException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }

  public static class PayloadException extends Exception
  {

    public PayloadException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }
}
